/*
 * Lists ComContactEntity items with a phone, a name and an add button on each row. Tapping the
 * button toggles that row's position in selectedPositions and swaps the icon between anniu_8 and
 * anniu_9. getSelectedContacts turns the stored positions back into contacts. Selection is keyed
 * by index rather than by contact, so the same indexes stay marked if the list changes.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.ComContactEntity;

import java.util.ArrayList;
import java.util.List;

public class PassengerSelectAdapter extends BaseAdapter {


    private List<ComContactEntity> contacts;

    private LayoutInflater inflater;
    /**
     * Holds each selected index at most once, because add only runs after contains returns false.
     */
    private List<Integer> selectedPositions;

    public PassengerSelectAdapter(Context mContext, List<ComContactEntity> contacts) {
        super();
        try {
            inflater = LayoutInflater.from(mContext);
        } catch (Exception e) {
            inflater = null;
        }
        this.contacts = contacts;
        selectedPositions = new ArrayList<>();
    }

    /**
     * Walks 0 to size-1 and keeps the indexes found in selectedPositions, so the result follows
     * list order rather than tap order. For example, taps on 2 then 0 give contact 0 then contact
     * 2. Stored indexes at or past the current size are skipped.
     */
    public List<ComContactEntity> getSelectedContacts() {
        List<ComContactEntity> result = new ArrayList<>();
        int count = contacts.size();
        for (int i = 0; i < count; i++) {
            if (selectedPositions.contains(i))
                result.add(this.contacts.get(i));
        }
        return result;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        if (view == null) {
            holder = new ViewHolder2();

            view = inflater.inflate(R.layout.item_select_passenger, null);
            //手机号
            holder.phoneView = (TextView) view.findViewById(R.id.dianhuahaoma);
            //员工类型
            holder.staffTypeView = (TextView) view.findViewById(R.id.yuangongleixing);
            //姓名
            holder.nameView = (TextView) view.findViewById(R.id.xingming);
            //性别
            holder.genderView = (TextView) view.findViewById(R.id.xiebie);
            holder.idTitleView = (TextView) view.findViewById(R.id.id_tv_idcard_title);
            holder.idCardView = (TextView) view.findViewById(R.id.id_tv_idcard);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        ComContactEntity contact = (ComContactEntity) getItem(position);
        holder.phoneView.setText(contact.getContactsphone());
        // Fields this list does not fill are cleared on every bind, so a recycled row shows no
        // leftover text.
        holder.staffTypeView.setText("");
        holder.nameView.setText(contact.getContactsname());
        holder.genderView.setText("");
        holder.idTitleView.setText("");
        holder.idCardView.setText("");

        // Looked up on every bind and reset from selectedPositions, so a recycled row shows the
        // state of its new position.
        final ImageView addButton = (ImageView) view.findViewById(R.id.id_iv_add);
        addButton.setImageResource(selectedPositions.contains(position) ? R.drawable.anniu_9 : R.drawable.anniu_8);
        //判断添加或删除
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPositions.contains(position)) {
                    addButton.setImageResource(R.drawable.anniu_8);
                    // The cast to Integer makes remove(Object) drop the value instead of the
                    // element at that index.
                    selectedPositions.remove((Integer) position);
                } else {
                    addButton.setImageResource(R.drawable.anniu_9);
                    selectedPositions.add(position);
                }
            }
        });
        return view;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder2 {
        //手机号
        TextView phoneView;
        //员工类型
        TextView staffTypeView;
        //姓名
        TextView nameView;
        //性别
        TextView genderView;
        //证件类型
        TextView idTitleView;
        TextView idCardView;

    }
}

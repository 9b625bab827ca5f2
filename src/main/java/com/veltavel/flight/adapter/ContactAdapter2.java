/*
 * Shows the order's contacts one per row: a title that only the first row displays, the contact's
 * name, and a combined phone and email text. Rows are recycled through a ViewHolder2 stored on the
 * view tag. Because isEnabled returns false, rows do not respond to taps.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.ContactEntity;

import java.util.List;

public class ContactAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;

    private List<ContactEntity> contacts;

    public ContactAdapter2(Context context, List<ContactEntity> contacts) {
        this.contacts = contacts;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;

        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_orderdetail_contact_info, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_contactname_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.xingming);
            holder.phoneView = (TextView) convertView.findViewById(R.id.shoujihao);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        ContactEntity contact = contacts.get(position);
        // INVISIBLE rather than GONE keeps the title's space, so names in later rows line up under
        // the first row's name. The visibility is set on every bind, so a recycled row always gets
        // the state for its new position.
        holder.titleView.setVisibility((position == 0 ? View.VISIBLE : View.INVISIBLE));
        holder.nameView.setText(contact.getPername());
        if (!contact.getSendemail().equals("")) {
            holder.phoneView.setText((!"0".equals(contact.getPhone()) ? contact.getPhone()
                    + "\n" + contact.getSendemail() : ""));
        } else {
            holder.phoneView.setText((!"0".equals(contact.getPhone()) ? contact.getPhone() : ""));
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ViewHolder2 {
        TextView titleView;
        TextView nameView;
        TextView phoneView;
    }
}

/*
 * Binds ContactEntity items to confrim_contact_layout rows that show a name and phone number.
 * Recycled rows are reused through a ViewHolder2 stored as the row's tag, so child lookups happen
 * only on first inflate.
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

public class ContactAdapter extends BaseAdapter {
    private List<ContactEntity> contacts;
    private LayoutInflater inflater;

    public ContactAdapter(Context context,List<ContactEntity> contacts){
        inflater = LayoutInflater.from(context);
        // Kept by reference, so the caller's later edits show after notifyDataSetChanged.
        this.contacts = contacts;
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
        View vie = convertView;
        ViewHolder2 viewHolder2;
        if (vie == null) {
            viewHolder2 = new ViewHolder2();
            // With a null root the XML root's layout params are dropped, and the ListView supplies
            // its defaults.
            vie = inflater.inflate(R.layout.confrim_contact_layout, null);
            viewHolder2.nameView = (TextView) vie.findViewById(R.id.contactName_confirmorder);
            viewHolder2.phoneView = (TextView) vie.findViewById(R.id.contactPhoneNum_confirmorder);
            vie.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) vie.getTag();
        }
        // getItem returns the list element, which is cast back from Object.
        ContactEntity entity = (ContactEntity)getItem(position);
        viewHolder2.nameView.setText(entity.getPername());
        viewHolder2.phoneView.setText(entity.getPhone());
        return vie;
    }

    class ViewHolder2 {
        //姓名
        TextView nameView;
        //电话
        TextView phoneView;

    }
}

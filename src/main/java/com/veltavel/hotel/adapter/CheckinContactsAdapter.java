/*
 * Shows the check-in contacts of a hotel order as list rows, one row per entry with the name and a
 * mobile line. The ListView asks getCount for the row count and calls getView per position.
 * getView inflates a row only when no recycled view is given, and keeps the row's child views in a
 * ContactViewHolder stored as the view's tag, so reused rows skip the findViewById lookups.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.hotel.entities.WineOrderDetaileContacts;

import java.util.List;

/**
 * 酒店订单，入住联系人
 */
public class CheckinContactsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<WineOrderDetaileContacts> contacts;

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to that list appear after
     * notifyDataSetChanged.
     */
    public CheckinContactsAdapter(Context context, List<WineOrderDetaileContacts> contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never asked for a position and the
        // null list is not dereferenced.
        if (contacts != null && contacts.size() > 0) {
            return contacts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ContactViewHolder holder;
        if (view == null) {
            holder = new ContactViewHolder();
            view = inflater.inflate(R.layout.actvity_wine_detail_checkin_people_layout, viewGroup, false);
            holder.nameText = (TextView) view.findViewById(R.id.wine_detaile_list_checkIn_name);
            holder.checkButton = (ImageButton) view.findViewById(R.id.wine_detaile_list_isbeleve);
            holder.infoText = (TextView) view.findViewById(R.id.id_activity_approve_order_order_price_title);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        WineOrderDetaileContacts contact = contacts.get(i);

        holder.nameText.setText(contact.getName());
        // Made visible on every bind, so the row shows the mobile line whatever visibility the
        // reused view had before.
        holder.infoText.setVisibility(View.VISIBLE);
        holder.infoText.setText("手机号/" + contact.getMobile());

        return view;
    }

    class ContactViewHolder {
        TextView nameText;//联系人姓名
        ImageButton checkButton;
        TextView infoText;//手机号
    }
}

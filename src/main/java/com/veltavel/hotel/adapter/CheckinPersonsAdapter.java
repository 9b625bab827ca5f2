/*
 * Shows the people checking in under a hotel order detail as list rows, using the same row layout
 * as the contacts list. getView reuses recycled rows through a PersonViewHolder kept in the view's
 * tag and fills in the name. Only entries whose getStopService() is 1 show the button and an ID
 * card line; the rest hide both.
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
import com.veltavel.hotel.entities.WineOrderDetailePersons;

import java.util.List;

/**
 * 酒店订单详情 - 入住人
 */
public class CheckinPersonsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<WineOrderDetailePersons> persons;

    /**
     * Holds the caller's list by reference; edits to it show after notifyDataSetChanged.
     */
    public CheckinPersonsAdapter(Context context, List<WineOrderDetailePersons> persons) {
        this.context = context;
        this.persons = persons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView never reads the list in that case.
        if (persons != null && persons.size() > 0) {
            return persons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Always null, and getItemId is always 0; the entry for a row is read straight from the
        // list passed in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PersonViewHolder holder;
        if (view == null) {
            holder = new PersonViewHolder();
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // ListView without being added to it, since the ListView adds the row itself.
            view = inflater.inflate(R.layout.actvity_wine_detail_checkin_people_layout, viewGroup, false);
            holder.nameText = (TextView) view.findViewById(R.id.wine_detaile_list_checkIn_name);
            holder.checkButton = (ImageButton) view.findViewById(R.id.wine_detaile_list_isbeleve);
            holder.infoText = (TextView) view.findViewById(R.id.id_activity_approve_order_order_price_title);
            view.setTag(holder);
        } else {
            holder = (PersonViewHolder) view.getTag();
        }

        WineOrderDetailePersons person = persons.get(i);

        holder.nameText.setText(person.getName());

        // The else branch hides the button and card text, so a recycled row that showed one of these
        // entries does not keep them for an entry without the flag.
        if (person.getStopService() == 1) {
            holder.checkButton.setVisibility(View.VISIBLE);
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText("身份证/" + person.getCardNo());
        } else {
            holder.checkButton.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.GONE);
            // Clearing the text as well leaves no card number from an earlier entry in the hidden
            // view.
            holder.infoText.setText("");
        }
        return view;
    }

    class PersonViewHolder {
        TextView nameText;//入住人姓名
        ImageButton checkButton;
        TextView infoText;//证件类型/证件号码
    }
}

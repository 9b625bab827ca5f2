/*
 * Shows the passengers in an order's details. Each row gives the name, card type and card number,
 * plus an optional mobile section and an optional ticket-number section. getView reuses rows
 * through a ViewHolder2 stored on the tag. It then binds the passenger at that position and shows
 * or hides each optional layout depending on whether its text is empty. Every row is disabled
 * through isEnabled, so tapping a row does nothing.
 */
package com.veltavel.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.flight.entities.AirTicketEntity;

import java.util.List;

public class OrderPassengerAdapter extends BaseAdapter {

    private List<PassengerEntity> passengers;

    private LayoutInflater inflater;

    private Context context;

    private String title = "";
    private ListView listView;

    public OrderPassengerAdapter(Context context, String title, List<PassengerEntity> passengers, ListView
            listView) {
        this.passengers = passengers;
        this.title = title;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // With no recycled view, a fresh row is inflated and all its child views are looked up
        // once and kept on the tag; otherwise the holder stored earlier is reused.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_orderdetal_passenger_info, null);

            holder.titleLabel = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_username_title);
            holder.name = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_username);
            holder.idCardType = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_idcardtype);
            holder.idCardNo = (TextView) convertView.findViewById(R.id.zhengjianhaoma);
            holder.mobileLayout = (LinearLayout) convertView.findViewById(R.id.mobileNumLayout);
            holder.mobile = (TextView) convertView.findViewById(R.id.mobileNum_orderDetail);
            holder.ticketLayout = (LinearLayout) convertView.findViewById(R.id.piaohaoLayout);
            holder.ticketNoTitle = (TextView) convertView.findViewById(R.id.id_tv_orderNumTV);
            holder.orderNum = (TextView) convertView.findViewById(R.id.orderNumTV);
            holder.mobileTitle = (TextView) convertView.findViewById(R.id.mobileTV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        PassengerEntity passenger = passengers.get(position);
        // Rows after the first hide the title with INVISIBLE rather than GONE, so the title's
        // space is kept and names stay aligned under the first row's title.
        if (position != 0) {
            holder.titleLabel.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(passenger.getPsgname());
        holder.idCardType.setText(passenger.getCardtypename());

        // The card number gets a " : " prefix so that it reads on from the card type text; the
        // mobile number below uses the same prefix.
        holder.idCardNo.setText(" : " + passenger.getCardno());
        // The mobile and ticket sections are shown for a passenger who has a value and hidden
        // otherwise, so a reused row does not keep stale text visible.
        if (!passenger.getMobilephone().equals("")) {
            holder.mobileLayout.setVisibility(View.VISIBLE);
            holder.mobile.setText(" : " + passenger.getMobilephone());
        } else {
            holder.mobileLayout.setVisibility(View.GONE);
        }
        // Every non-empty ticket number across the passenger's tickets is appended with a slash
        // after it. Tickets "111", "" and "222" give "111/222/", trailing slash kept. The loop
        // calls equals on each number, so a null ticket number throws.
        StringBuilder ticketNs = new StringBuilder();
        for (AirTicketEntity ticket : passenger.getAirtickets()) {
            if (!ticket.getTktno().equals("")) {
                ticketNs.append(ticket.getTktno() + "/");
            }
        }
        // An empty result means no ticket had a number, and in that case the whole ticket layout
        // is hidden.
        if (!ticketNs.toString().equals("")) {
            holder.ticketLayout.setVisibility(View.VISIBLE);
            holder.ticketNoTitle.setText(ticketNs.toString());
        } else {
            holder.ticketLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps passenger rows from being clicked or
        // highlighted.
        return false;
    }

    /**
     * Holds the row's views, found once when the row is inflated, so that later binds of a
     * recycled row skip findViewById.
     */
    class ViewHolder2 {
        TextView titleLabel;
        TextView mobileTitle;
        TextView ticketNoTitle;
        TextView orderNum;
        TextView name;
        TextView idCardType;
        TextView idCardNo;
        TextView mobile;
        LinearLayout mobileLayout;
        LinearLayout ticketLayout;
    }

}

/*
 * Lists passengers for order confirmation and shows each one's name and card number in a
 * confrim_passenger_layout row. getView inflates a row only when no recycled view is passed in and
 * caches both text views in a ViewHolder2 on the tag. It then rebinds whichever passenger sits at
 * that position.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.entities.PassengerEntity;

import java.util.List;

public class ConfirmPassengerAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PassengerEntity> passengers;

    public ConfirmPassengerAdapter(Context context, List<PassengerEntity> passengers) {
        inflater = LayoutInflater.from(context);
        this.passengers = passengers;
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
        // The position doubles as the id. Rows stay enabled because isEnabled is not overridden
        // here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;

        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.confrim_passenger_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.passengerName_confirmorder);
            holder.cardNumView = (TextView) convertView.findViewById(R.id.passengerCardNum_confirmorder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        PassengerEntity passenger = passengers.get(position);

        // Both texts are overwritten on every bind, so a recycled row never shows an earlier
        // passenger's values.
        holder.nameView.setText(passenger.getPsgname());
        holder.cardNumView.setText(passenger.getCardno());
        return convertView;
    }

    class ViewHolder2 {
        TextView nameView;
        TextView cardNumView;
    }
}

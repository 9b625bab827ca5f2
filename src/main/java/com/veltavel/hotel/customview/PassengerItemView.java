/*
 * Row view for one passenger on the hotel payment order: it inflates
 * hotel_pay_order_passenger_item into itself and exposes the passenger text, contact name and
 * divider line as public fields for the caller to fill.
 */
package com.veltavel.hotel.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

public class PassengerItemView extends LinearLayout {
    private LayoutInflater inflater;
    public TextView passengerItem;
    public TextView contactName;

    public View line;

    public PassengerItemView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.hotel_pay_order_passenger_item, this, true);
        passengerItem = (TextView) findViewById(R.id.pay_order_passenger_item);
        contactName = (TextView) findViewById(R.id.contactName_payOrder);
        line = findViewById(R.id.pay_order_line_item);
    }


}

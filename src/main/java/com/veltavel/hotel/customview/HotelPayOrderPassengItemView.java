/*
 * Inflates hotel_pay_order_passenger_item into this row and exposes its two text views and its
 * divider as public fields, which the caller fills or hides after construction.
 */
package com.veltavel.hotel.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

public class HotelPayOrderPassengItemView  extends LinearLayout{

	private LayoutInflater inflater;
	
	public TextView payOrderPassengerItemValues;
	public TextView payOrderPassengerItem;
	public View line;
	public HotelPayOrderPassengItemView(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		// Inflating with this view as root and attach set to true means the findViewById calls
		// below look only inside this row.
		this.inflater.inflate(R.layout.hotel_pay_order_passenger_item, this, true);
		
		payOrderPassengerItemValues = (TextView) findViewById(R.id.pay_order_passenger_item);
		payOrderPassengerItem = (TextView) findViewById(R.id.contactName_payOrder);
	    this.line = findViewById(R.id.pay_order_line_item);
	}

}

/*
 * One room-rate row: the constructor inflates item_roomstyle_layout into this LinearLayout and
 * binds four text views and two image views to public fields, so callers set text and click
 * handlers on them directly after construction.
 */
package com.veltavel.hotel.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

public class HotelRoomStyle extends LinearLayout {
	
	public TextView policyNameTV, payStyleTV,priceOfRoomTV,cancelStyleTV;
	public ImageView noStopImg,bookingBtn;

	public HotelRoomStyle(Context context) {
		super(context);
		// Every lookup below depends on this inflate having attached the layout to this view.
		LayoutInflater.from(context).inflate(R.layout.item_roomstyle_layout, this, true);
		policyNameTV = (TextView) findViewById(R.id.policeNameTV_roomstyle);
		noStopImg = (ImageView) findViewById(R.id.noStop_roomstyle);
		payStyleTV = (TextView) findViewById(R.id.pay_roomstyle);
		priceOfRoomTV = (TextView) findViewById(R.id.hotelPriceTV_roomstyle);
		cancelStyleTV = (TextView) findViewById(R.id.cancelstyle_roomstyle);
		bookingBtn = (ImageView) findViewById(R.id.roomBookingBtn);
	}
}

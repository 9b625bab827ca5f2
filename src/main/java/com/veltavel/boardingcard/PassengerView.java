/*
 * Inflates the passenger row layout into itself and exposes its name TextView, which the adapter
 * fills and reads back when building a check-in request.
 */
package com.veltavel.boardingcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

/**
 * 乘机人
 *
 */
public class PassengerView extends LinearLayout{
	public TextView  passengerName;
	public PassengerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.boardingcard_psg_layout, this,true);
		passengerName=(TextView) findViewById(R.id.psgName_boardingcard);
	}

}

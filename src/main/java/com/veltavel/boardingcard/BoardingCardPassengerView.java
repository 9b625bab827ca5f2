/*
 * A LinearLayout that inflates the boarding-card passenger layout into itself and exposes its name
 * TextView.
 */
package com.veltavel.boardingcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

public class BoardingCardPassengerView extends LinearLayout{
	public TextView psgNameTV;
	public BoardingCardPassengerView(Context context) {
		super(context);
		// Because attachToRoot is true, the children join this view, so the findViewById call
		// below finds them.
		LayoutInflater.from(context).inflate(R.layout.boardingcard_psg_layout,this, true);
		psgNameTV = (TextView)findViewById(R.id.psgName_boardingcard);
	}
}

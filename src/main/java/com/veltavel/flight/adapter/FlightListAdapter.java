/*
 * Shows the flights of an order on the pay-confirm screen: flight number, aircraft code in
 * parentheses, date with weekday, and a button that opens a rule dialog. When exactly two flights
 * are listed, rows get a direction label by position. The context must be a PayConfirmActivity,
 * because the button's handler casts it to that type to show the dialog and to find the dialog's
 * anchor view.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.flight.activities.PayConfirmActivity;
import com.veltavel.flight.dialog.FlightHelper;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.FlightTuiGaiEntity;

import java.util.Date;
import java.util.List;

public class FlightListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AirOrderFlightEntity> flights;
	public FlightListAdapter(Context context, List<AirOrderFlightEntity> flights) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The list is stored as given; unlike the other adapters' constructors, null is not
		// replaced.
		this.flights = flights;
	}

	@Override
	public int getCount() {
		return flights.size();
	}

	@Override
	public Object getItem(int position) {
		return flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightViewHolder holder;
		if(convertView == null) {
			holder = new FlightViewHolder();
			convertView = inflater.inflate(R.layout.pay_confirm_item, null);
			holder.flightNumText = (TextView) convertView.findViewById(R.id.flightNum_payconfirm);
			holder.styleText = (TextView) convertView.findViewById(R.id.flightStyle_payconfirm);
			holder.timeText = (TextView) convertView.findViewById(R.id.flightTime_payConfirm);
			holder.directionText = (TextView)convertView.findViewById(R.id.goOrbackTag);
			holder.refundButton = (TextView) convertView.findViewById(R.id.tuigaiBtn_payconfirm);
			convertView.setTag(holder);
		} else {
			holder = (FlightViewHolder) convertView.getTag();
		}
		final AirOrderFlightEntity flight = (AirOrderFlightEntity) getItem(position);
		// With two flights, position 0 gets the outbound label and position 1 the return label;
		// any other count hides the label, which also clears it on recycled rows.
		if(getCount() == 2) {
			holder.directionText.setVisibility(View.VISIBLE);
			holder.directionText.setText(position == 0 ? "去程: " : "回程: ");
		} else {
			holder.directionText.setVisibility(View.GONE);
		}
		holder.flightNumText.setText(flight.getFlightno());
		holder.styleText.setText("(" + flight.getAircraftcode() + ")");
		// The raw fltdate string is shown as is, followed by the weekday name computed from its
		// parsed Date.
		Date date = DateUtils.parseDate(flight.getFltdate());
		holder.timeText.setText(flight.getFltdate() + " " + DateUtils.getWeekdayName(date));
		
		holder.refundButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a rule entity from this flight only: type 3, the class code copied into
				// both classcodetype and code, and the price and seat fields set to empty strings.
				final FlightTuiGaiEntity tuigai = new FlightTuiGaiEntity();
				tuigai.setClasscodetype(flight.getClasscode());
				tuigai.setJiJianPrice("");
				tuigai.setRanYouPrice("");
				tuigai.setSeatPrice("");
				tuigai.setType(3);
				tuigai.setSeatType("");
				tuigai.setEndorsement(flight.getEndorsement());
				tuigai.setRefund(flight.getRefundmemo());
				tuigai.setEi(flight.getEi());
				tuigai.setCode(flight.getClasscode());
				// The dialog is anchored to pay_confirm_layout in the hosting activity, and the
				// last argument is null.
				FlightHelper.showRuleDialog((PayConfirmActivity)context, tuigai, ((PayConfirmActivity)context).findViewById(R.id.pay_confirm_layout), null);
			}
		});
		return convertView;
	}
	
	class FlightViewHolder {
		TextView flightNumText, styleText, timeText, directionText, refundButton;
	}
 
}

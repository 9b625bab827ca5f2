/*
 * Binds flight segments to confirmation rows. Each row shows the flight number with aircraft code,
 * the departure date plus weekday, the departure and arrival times, and the boarding and arrival
 * city, airport and terminal. getView reuses row views through a ViewHolder and refills every
 * field on each call, so recycled rows carry nothing over. A stop icon is chosen from the
 * segment's viaport count.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.helper.UtilDateHelper;
import com.veltavel.flight.entities.AirOrderFlightEntity;

import java.util.Date;
import java.util.List;

public class ConfirmAirLineAdapter extends BaseAdapter {
	private List<AirOrderFlightEntity> mList;
	private LayoutInflater inflater;

	public ConfirmAirLineAdapter(Context context, List<AirOrderFlightEntity> mList) {
		this.inflater = LayoutInflater.from(context);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.confirm_airline_layout, null);

			holder.planeTypeTV = (TextView) convertView.findViewById(R.id.plane_type_confirm);
			holder.startDateTV = (TextView) convertView.findViewById(R.id.order_to_date_confirm);
			holder.startTimeTV = (TextView) convertView.findViewById(R.id.order_from_time_confirm);
			holder.endTimeTV = (TextView) convertView.findViewById(R.id.order_to_time_confirm);
			holder.fromStaTV = (TextView) convertView.findViewById(R.id.order_from_station_confirm);
			holder.fromBuildTV = (TextView) convertView.findViewById(R.id.order_from_building_confirm);
			holder.toStaTV = (TextView) convertView.findViewById(R.id.order_to_station_confirm);
			holder.toBuildTV = (TextView) convertView.findViewById(R.id.order_to_building_confirm);
			holder.add_confirmOrder_img = (ImageView) convertView.findViewById(R.id.add_confirmOrder_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AirOrderFlightEntity entity = mList.get(position);

		// Aircraft code follows the flight number after one space.
		holder.planeTypeTV.setText(entity.getFlightno() + " " + entity.getAircraftcode());
		// The flight date string is parsed by UtilDateHelper. The same string is shown with the
		// weekday, which the helper derives from the parsed Date, appended after a space.
		Date departureDate = UtilDateHelper.toChangeStringToDate(entity.getFltdate());
		holder.startDateTV.setText(entity.getFltdate() + " " + UtilDateHelper.getWeekDayByDate(departureDate));
		// Times are expected in hhmm form with at least four characters: "0835" becomes "08:35",
		// and a shorter string makes substring throw.
		holder.startTimeTV.setText(entity.getFlttime().substring(0, 2) + ":" + entity.getFlttime().substring(2, 4));
		holder.endTimeTV.setText(entity.getArrivaltime().substring(0, 2) + ":" + entity.getArrivaltime().substring(2, 4));
		holder.fromStaTV.setText(entity.getBoardcityname());
		// Airport name and terminal are joined with a space at each end of the trip.
		holder.fromBuildTV.setText(entity.getBoardname() + " " + entity.getBoardpointat());
		holder.toStaTV.setText(entity.getOffcityname());
		holder.toBuildTV.setText(entity.getOffname() + " " + entity.getOffpointat());

		// viaport must parse as an integer, or parseInt throws. "0" selects the hblb_zhifeiicon
		// drawable, and any value of 1 or more selects hblb_jingtingicon.
		if (Integer.parseInt(entity.getViaport()) < 1) {
			holder.add_confirmOrder_img.setImageResource(R.drawable.hblb_zhifeiicon);
		} else {
			holder.add_confirmOrder_img.setImageResource(R.drawable.hblb_jingtingicon);
		}

		return convertView;
	}

	class ViewHolder {
		TextView planeTypeTV;
		TextView startDateTV;
		TextView startTimeTV;
		TextView endTimeTV;
		TextView fromStaTV;
		TextView fromBuildTV;
		TextView toStaTV;
		TextView toBuildTV;
		ImageView add_confirmOrder_img;
	}
}

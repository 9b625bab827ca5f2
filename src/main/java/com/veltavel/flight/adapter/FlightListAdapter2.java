/*
 * Binds flight query results to rows of item_query_ticket, reusing row views through a ViewHolder
 * stored as the row tag. For each row, getView formats the departure and arrival times and builds
 * the flight number, using a cached airline alias when one exists. It then picks a direct or stop
 * icon and puts the row in one of three states: sold out, choose mode or price shown. setFlights
 * only replaces the list reference and does not call notifyDataSetChanged.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.flight.entities.FlightQueryEntity;

import java.util.List;

/**
 * 机票查询列表
 * 
 */
public class FlightListAdapter2 extends BaseAdapter {
	private static final String[] SORT_TYPES = new String[] {"time", "price"};
	private List<FlightQueryEntity> flights;

	private LayoutInflater inflater;
	/**
	 * Used only in getView, to read row background colors.
	 */
	private Context context;
	// 是否为选择模式
	private boolean chooseMode;

	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView startTime;
		TextView arriveTime;
		ImageView isStartIcon;
		TextView flightNo;
		TextView startStation;
		TextView arriveStation;
		TextView planeType;
		TextView price;
		TextView discount;
		TextView ticketNumber;
		TextView portBuild;
		TextView fuelCharge;
		RelativeLayout wholeLayout;
		LinearLayout priceLayout;
		LinearLayout chooseLayout;
		TextView soldOut;
	}

	/**
	 * check fixes choose mode for the adapter's lifetime; inflater stays null if
	 * LayoutInflater.from throws.
	 */
	public FlightListAdapter2(Context context,
			List<FlightQueryEntity> flightList, boolean check) {
		this.context = context;
		flights = flightList;
		chooseMode = check;

		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;

		}
	}

	/*
	 * 转换价格显示格式
	 */
	public String formatPrice(String price) {
		// Without a "|" the string is returned unchanged; otherwise only the part before the first
		// "|" is kept, so "120.00|x" gives "120" and "120.50|x" gives "120.50".
		if (price.indexOf("|") == -1) {
			return price;
		}
		String unit = price.substring(0, price.indexOf("|"));
		if (unit.indexOf(".") > -1) {
			// The digits after the point are parsed as an integer, so "00" counts as zero and is
			// dropped together with the point.
			if (Integer.parseInt(unit.substring(unit.indexOf(".") + 1)) > 0) {
				return unit;
			}
			unit = unit.substring(0, unit.indexOf("."));

		}
		return unit;
	}

	/**
	 * 设置机票查询列表
	 * 
	 * @param flightList
	 */
	public void setFlights(List<FlightQueryEntity> flightList) {
		flights = flightList;
	}

	/**
	 * 转换时间格式
	 * 
	 * @param time
	 * @return
	 */
	private String formatTime(String time) {
		// Expects at least four characters in hour-minute form, so "0930" becomes "09:30".
		return time.substring(0, 2) + ":" + time.substring(2, 4);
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate the layout and look up views; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_query_ticket, null);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.id_start_time);
			holder.arriveTime = (TextView) convertView
					.findViewById(R.id.id_arrive_time);
			holder.flightNo = (TextView) convertView
					.findViewById(R.id.id_air_number);
			holder.isStartIcon = (ImageView) convertView
					.findViewById(R.id.id_is_start);
			holder.startStation = (TextView) convertView
					.findViewById(R.id.id_start_station);
			holder.arriveStation = (TextView) convertView
					.findViewById(R.id.id_arrive_station);
			holder.planeType = (TextView) convertView
					.findViewById(R.id.id_plane_type);
			holder.price = (TextView) convertView.findViewById(R.id.id_price);
			holder.discount = (TextView) convertView
					.findViewById(R.id.id_discount);
			holder.ticketNumber = (TextView) convertView
					.findViewById(R.id.id_ticket_number);
			holder.portBuild = (TextView) convertView
					.findViewById(R.id.id_port_build);
			holder.fuelCharge = (TextView) convertView
					.findViewById(R.id.id_fuel_charge);
			holder.wholeLayout = (RelativeLayout) convertView
					.findViewById(R.id.flightWholeLayout);
			holder.priceLayout = (LinearLayout) convertView
					.findViewById(R.id.flightPriceLayout);
			holder.chooseLayout = (LinearLayout) convertView
					.findViewById(R.id.chooseFlightTVLayout);
			holder.soldOut = (TextView) convertView.findViewById(R.id.soldOutTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FlightQueryEntity flight = flights.get(position);
		holder.startTime.setText(formatTime(flight.getDepartureTime()));
		holder.arriveTime.setText(formatTime(flight.getArrivalTime()));
		String flightno = flight.getCarrierSName();
		// The airline cache is keyed by carrier code; when an entry exists, its alias replaces the
		// carrier short name as the prefix of the flight number.
		if (CommonUtils.airlineCache.containsKey(flight.getCarrier())) {
			flightno = CommonUtils.airlineCache.get(flight.getCarrier())
					.getAlias()
					+ flight.getFlightNo();
		} else {
			flightno += flight.getFlightNo();
		}
		holder.flightNo.setText(flightno);
		// 是否为经停,显示不同的图标
		if (Integer.parseInt(flight.getViaPort()) < 1) {
			// viaPort is parsed as an integer, and a value below 1 gets the direct-flight icon,
			// while any other value gets the stop icon.
			holder.isStartIcon.setImageResource(R.drawable.hblb_zhifei_icon);
		} else {
			holder.isStartIcon.setImageResource(R.drawable.hblb_jingting_icon);
		}
		// Every "--" is removed from the terminal strings, so a "--" terminal adds nothing after
		// the airport name.
		holder.startStation.setText(flight.getDepAirportName()
				+ flight.getBoardPointAT().replace("--", ""));
		holder.arriveStation.setText(flight.getArrAirportName()
				+ flight.getOffPointAT().replace("--", ""));
		holder.planeType.setText("| " + flight.getAircraftName());

		// A minimum price that is empty, "0" or "--" marks the flight as sold out: only the
		// sold-out label is shown, and the row takes the background4 color.
		if (flight.getMinprice().equals("")
				|| flight.getMinprice().equals("0")
				|| flight.getMinprice().equals("--")) {
			// 卖完
			holder.soldOut.setVisibility(View.VISIBLE);
			holder.chooseLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.wholeLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.background4));
		} else {
			// In choose mode, a flight that is not sold out shows the choose layout in place of
			// its price.
			if (chooseMode) {
				holder.soldOut.setVisibility(View.GONE);
				holder.chooseLayout.setVisibility(View.VISIBLE);
				holder.priceLayout.setVisibility(View.GONE);
			} else {
				holder.soldOut.setVisibility(View.GONE);
				holder.chooseLayout.setVisibility(View.GONE);
				holder.priceLayout.setVisibility(View.VISIBLE);
				holder.price.setText(formatPrice(flight.getMinprice()));
			}

			// Every branch sets all three visibilities and the background, so a recycled row never
			// keeps the look of the flight it showed before.
			holder.wholeLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.White));
		}

		// The discount text is cleared on every bind.
		holder.discount.setText("");
		holder.ticketNumber.setText(flight.getSeat());
		holder.portBuild.setText(flight.getAirportTaxa());
		holder.fuelCharge.setText(flight.getFuelsurTaxa());
		return convertView;
	}

}

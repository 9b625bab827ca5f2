/*
 * Binds flight query results to list rows and reuses each inflated row through a holder stored as
 * the view's tag. getView fills one row from a FlightQueryEntity with formatted times, airline
 * name plus flight number, a stop icon, stations, aircraft, taxes and seats. It then shows exactly
 * one of three states: a price, a choose-flight prompt, or a sold-out label. setFlightList can
 * swap the backing list, while ifChangeFlight is fixed at construction.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.flight.entities.FlightQueryEntity;

import java.util.List;

public class QueryResultAdapter extends BaseAdapter {

	/**
	 * Caches every subview of a row so findViewById runs only when a row is first inflated;
	 * recycled rows reach their views through the tag.
	 */
	class ListViewHolder {
		TextView tv_start_time;
		TextView tv_arrive_time;
		TextView tv_air_number;
		ImageView tv_is_start;
		TextView tv_start_station;
		TextView tv_arrive_station;
		TextView tv_plane_type;
		TextView tv_price;
		TextView tv_discount;
		TextView tv_ticket_number;
		TextView tv_port_build;
		TextView tv_fuel_charge;
		RelativeLayout flightWholeLayout;
		LinearLayout flightPriceLayout;
		LinearLayout chooseFlightTVLayout;
		TextView soldOutTV;
	}

	private static final String[] sortClumns = { "time", "price" };
	private Context context;
	private List<FlightQueryEntity> flightList;
	private LayoutInflater inflater;
	/**
	 * When true, rows that have a price show chooseFlightTVLayout instead of the price block.
	 */
	private boolean ifChangeFlight;

	public QueryResultAdapter(Context context, List<FlightQueryEntity> list, boolean ifChangeFlight) {
		this.context = context;
		flightList = list;
		this.ifChangeFlight = ifChangeFlight;
		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
	}

	@Override
	public int getCount() {
		return flightList.size();
	}

	@Override
	public Object getItem(int position) {
		return flightList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only replaces the reference; rows already on screen keep their content until the list view
	 * calls getView again, for example after notifyDataSetChanged.
	 */
	public void setFlightList(List<FlightQueryEntity> list){
		flightList = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// holder is attached as the tag; otherwise the tag set here is read back.
		if (convertView == null) {
			holder = new ListViewHolder();
			convertView = inflater.inflate(R.layout.item_query_ticket, null);
			holder.tv_start_time = (TextView) convertView.findViewById(R.id.id_start_time);
			holder.tv_arrive_time = (TextView) convertView.findViewById(R.id.id_arrive_time);
			holder.tv_air_number = (TextView) convertView.findViewById(R.id.id_air_number);
			holder.tv_is_start = (ImageView) convertView.findViewById(R.id.id_is_start);
			holder.tv_start_station = (TextView) convertView.findViewById(R.id.id_start_station);
			holder.tv_arrive_station = (TextView) convertView.findViewById(R.id.id_arrive_station);
			holder.tv_plane_type = (TextView) convertView.findViewById(R.id.id_plane_type);
			holder.tv_price = (TextView) convertView.findViewById(R.id.id_price);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.id_discount);
			holder.tv_ticket_number = (TextView) convertView.findViewById(R.id.id_ticket_number);
			holder.tv_port_build = (TextView) convertView.findViewById(R.id.id_port_build);
			holder.tv_fuel_charge = (TextView) convertView.findViewById(R.id.id_fuel_charge);
			holder.flightWholeLayout = (RelativeLayout) convertView.findViewById(R.id.flightWholeLayout);
			holder.flightPriceLayout = (LinearLayout) convertView.findViewById(R.id.flightPriceLayout);
			holder.chooseFlightTVLayout = (LinearLayout) convertView.findViewById(R.id.chooseFlightTVLayout);
			holder.soldOutTV = (TextView) convertView.findViewById(R.id.soldOutTV);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		final FlightQueryEntity entity = flightList.get(position);
		holder.tv_start_time.setText(formatTime(entity.getDepartureTime()));
		holder.tv_arrive_time.setText(formatTime(entity.getArrivalTime()));
		String _airLineName = "";
		// Prefers the alias from the shared airline map keyed by carrier code and falls back to
		// the entity's short carrier name when the code is absent.
		if(CommonMethods.airLineDetails.containsKey(entity.getCarrier())){
			_airLineName = CommonMethods.airLineDetails.get(entity.getCarrier()).getAlias();
		}else{
			_airLineName = entity.getCarrierSName();
		}
		holder.tv_air_number.setText(_airLineName+entity.getFlightNo()); 
		// viaPort is parsed as an integer: "0" gives the hblb_zhifei_icon image and "1" or more
		// gives hblb_jingting_icon.
		if (Integer.parseInt(entity.getViaPort()) < 1) {
			holder.tv_is_start.setImageResource(R.drawable.hblb_zhifei_icon);
		} else {
			holder.tv_is_start.setImageResource(R.drawable.hblb_jingting_icon);
		}
		// Removes every "--" from the terminal text, so a terminal of "--" leaves only the airport
		// name.
		holder.tv_start_station.setText(entity.getDepAirportName()	+ entity.getBoardPointAT().replace("--", ""));
		holder.tv_arrive_station.setText(entity.getArrAirportName() + entity.getOffPointAT().replace("--", ""));
		holder.tv_plane_type.setText("| "+entity.getAircraft());
		
		// An empty string, "0" or "--" as minprice all count as no tickets; any other value counts
		// as available.
		if(!entity.getMinprice().equals("") && !entity.getMinprice().equals("0")&& !entity.getMinprice().equals("--")){
			// 有票情况下
			if(ifChangeFlight){
				// 改签页面
				holder.soldOutTV.setVisibility(View.GONE);
				holder.chooseFlightTVLayout.setVisibility(View.VISIBLE);
				holder.flightPriceLayout.setVisibility(View.GONE);
			}else{
				holder.soldOutTV.setVisibility(View.GONE);
				holder.chooseFlightTVLayout.setVisibility(View.GONE);
				holder.flightPriceLayout.setVisibility(View.VISIBLE);
				holder.tv_price.setText(formatPrice(entity.getMinprice()));
			}
			// The background is set on both branches because a recycled row would otherwise keep
			// the colour of whatever flight it showed before.
			holder.flightWholeLayout.setBackgroundColor(context.getResources().getColor(R.color.White));
		}else{
			// 无票情况下
			holder.soldOutTV.setVisibility(View.VISIBLE);
			holder.chooseFlightTVLayout.setVisibility(View.GONE);
			holder.flightPriceLayout.setVisibility(View.GONE);
			holder.flightWholeLayout.setBackgroundColor(context.getResources().getColor(R.color.background4));
		}
		holder.tv_discount.setText("6.1折");
		holder.tv_ticket_number.setText(entity.getSeat());
		holder.tv_port_build.setText(entity.getAirportTaxa());
		holder.tv_fuel_charge.setText(entity.getFuelsurTaxa());
		return convertView;
	}

	/**
	 * Expects at least four characters in HHmm form, so "0835" becomes "08:35".
	 */
	private String formatTime(String time) {
		return time.substring(0, 2) + ":" + time.substring(2, 4);
	}

	/**
	 * Only when a "|" is present: keeps the text before the first "|" and drops an all-zero
	 * fractional part. "850.00|x" gives "850" and "850.5|x" stays "850.5"; text without "|" is
	 * returned unchanged.
	 */
	public String formatPrice(String minprice){
		String s = minprice;
		if(minprice.indexOf("|") != -1){
			s = minprice.substring(0, minprice.indexOf("|"));
			if(s.indexOf(".") >- 1){
				String xiaoshu = s.substring(s.indexOf(".")+1);
				int xs = Integer.parseInt(xiaoshu);
				// drop a zero fractional part
				if(xs <= 0){
					s = s.substring(0, s.indexOf("."));
				}
			}
		}
		return s;
	}
	
}

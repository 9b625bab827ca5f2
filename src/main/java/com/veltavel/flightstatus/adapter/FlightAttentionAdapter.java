/*
 * List adapter for the flights a user follows. getView binds each FlightStateInfo row, showing the
 * flight number and date, the airline name, the departure and arrival airports, the planned times
 * and a status icon. Each row has a cancel-follow button that calls cancelAttention, which posts
 * the request to the server. On a success reply, cancelAttention removes the matching entry from
 * the same list the adapter displays, refreshes the view, and notifies the listener once that list
 * is empty.
 */
package com.veltavel.flightstatus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.entities.FlightStartSelectEntity;
import com.veltavel.flightstatus.entities.FlightStateInfo;
import com.veltavel.flightstatus.listeners.FlightRefreshListener;

import java.util.List;

public class FlightAttentionAdapter extends BaseAdapter {
	public String labelText;
	public String hintText;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored by reference and passed to cancelAttention as its list, so a removal there changes
	 * what getCount and getView report.
	 */
	private List<FlightStateInfo> flightStates;
	private FlightRefreshListener emptyListener;

	public FlightAttentionAdapter(Context context,
			List<FlightStateInfo> flightStates,
			FlightRefreshListener emptyListener) {
		this.context = context;
		this.flightStates = flightStates;
		this.emptyListener = emptyListener;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the code PEK, NAY, SHA or PVG unchanged, mapping the four airport names below, then
	 * falls back to a database lookup. Matching is case-insensitive but the input is not
	 * uppercased: "pek" comes back as "pek". When the lookup gives null or "", the result is a
	 * message string rather than a code, so callers cannot detect failure by null or empty.
	 */
	private String toAirportCode(String name) {

		if (!"PEK".equalsIgnoreCase(name) && !"NAY".equalsIgnoreCase(name)
				&& !"SHA".equalsIgnoreCase(name) && !"PVG".equalsIgnoreCase(name)) {
			if ("首都国际机场".equalsIgnoreCase(name))
				return "PEK";
			if ("南苑机场".equalsIgnoreCase(name))
				return "NAY";
			if ("浦东机场".equalsIgnoreCase(name))
				return "PVG";
			if ("虹桥机场".equalsIgnoreCase(name))
				return "SHA";
			String com = TravelDatabase.getInstance().getAirportCode(name);
			if (com != null && com.length() != 0)
				return com;
			name = "无法获取到" + name + "的机场代码!";
		}
		return name;
	}

	/**
	 * Any status not listed, including "", gets the zhangchang icon; a null status throws when
	 * status.equals is called.
	 */
	public void setStatusIcon(String status, ImageView view) {
		view.setImageResource(status.equals("备降") ? R.drawable.zhuangtai_beijiang
				: status.equals("返航") ? R.drawable.zhuangtai_fanhang
						: status.equals("到达") ? R.drawable.zhuangtai_jiangluo
								: status.equals("起飞") ? R.drawable.zhuangtai_qifei
										: status.equals("取消") ? R.drawable.zhuangtai_quxiao
												: status.equals("延误") ? R.drawable.zhuangtai_yanwu
														: R.drawable.zhuangtai_zhangchang);
	}

	/**
	 * Only a response containing "20029" removes the row; errors are ignored and the list is left
	 * as it was. The row is found again by flight number, day and departure code when the reply
	 * arrives, since the bound position may be stale if the list has changed since.
	 */
	public synchronized void cancelAttention(final String deptime,
			final String flightno,final int position,final List list,final String st,final String end,final FlightRefreshListener listener) {
		// Falls back to an empty token when none is stored, and the request is still sent.
		String token = SharedPrefsHelper.getStringOr(context,
				UrlConstants.loginTokenKey, "");
		FlightStartSelectEntity entity = new FlightStartSelectEntity();
		entity.setDepcode(st);
		entity.setArrcode(end);
		entity.setUsertoken(token);
		entity.setFlightno(flightno);
		entity.setFlightdate(deptime);
		new HttpRequestHelper(context,
				CommonUtils.buildUrl(UrlConstants.cancelFlightDynamicPath),
				entity).postString(new StringCallback() {

			@Override
			public void onError(Throwable t) {

			}

			@Override
			public void onSuccess(String o) {
				// Success is judged only by whether the reply text contains "20029" anywhere;
				// other replies and onError leave the list untouched.
				if (o.contains("20029")) {
					// Matches on flight number, the date part before the first space of the
					// planned departure, and departure code. Only the first match is removed.
					for (int i = 0; i < list.size(); i++) {
						FlightStateInfo f = (FlightStateInfo) list.get(i);
						if (flightno.equals(f.getFlightNo())
								&& deptime.equals(f.getFlightDeptimePlanDate().split(" ")[0])
								&& TextUtils.equals(st, f.getFlightDepcode())) {
							list.remove(i);
							break;
						}
					}
					// Runs even when no row matched, and the listener fires only once the shared
					// list has become empty.
					FlightAttentionAdapter.this.notifyDataSetChanged();
					if  (list.size()<=0)
						listener.onRefresh(true);
				}
			}
		});

	}

	@Override
	public int getCount() {

		// Reports 0 for a null list as well as an empty one.
		return (flightStates == null || flightStates.size() <= 0) ? 0
				: flightStates.size();
	}

	@Override
	public Object getItem(int arg0) {

		// No row object or id is exposed here; callers must read flightStates directly.
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		ViewHolder2 holder;
		View view;
		// Views are inflated once and reused, with the looked-up child views cached in the tag, so
		// every bind below must reset each field it uses.
		if (arg1 == null) {
			holder = new ViewHolder2();
			view = inflater.inflate(
					R.layout.activity_flight_state_attention_item, null);
			holder.statusIcon = (ImageView) view
					.findViewById(R.id.flight_state_center_image);
			holder.flightNumber = (TextView) view
					.findViewById(R.id.flight_detail_num);
			holder.airlineName = (TextView) view
					.findViewById(R.id.flight_detail_Airport);
			holder.cityEnd = (TextView) view
					.findViewById(R.id.flight_detail_city_end);
			holder.cityStart = (TextView) view
					.findViewById(R.id.flight_detail_city_start);
			holder.timeEnd = (TextView) view
					.findViewById(R.id.flight_detail_time_end);
			holder.timeStart = (TextView) view
					.findViewById(R.id.flight_detail_time_start);
			holder.attentionButton = (TextView) view
					.findViewById(R.id.flight_state_add_attention);
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (ViewHolder2) view.getTag();
		}
		final FlightStateInfo info = flightStates.get(position);
		holder.flightNumber.setText(info.getFlightNo() + "  "
				+ info.getFlightDeptimePlanDate().split(" ")[0]);
		// The airline key is the first two characters of the flight number, for example "CA1234"
		// gives "CA".
		CommonUtils.initAirLines(context);
		String name = CommonUtils.airlineCache.get(info.getFlightNo()
				.substring(0, 2)).getName();
		holder.airlineName.setText(name);

		// Keeps only the text before "国际"; for example, "首都国际机场" shows as "首都", and a name without
		// "国际" is shown whole.
		int a = info.getFlightDepAirport().indexOf("国际");
		String cityName;
		if (a != -1) {
			cityName = info.getFlightDepAirport().substring(0, a);
		}else {
			cityName = info.getFlightDepAirport();
		}
		holder.cityStart.setText(cityName);

		a = info.getFlightArrAirport().indexOf("国际");
		if (a != -1) {
			cityName = info.getFlightArrAirport().substring(0, a);
		}else {
			cityName = info.getFlightArrAirport();
		}
		holder.cityEnd.setText(cityName);


		// Takes the part after the first space and keeps the first two colon-separated pieces, so
		// "08:30:00" shows as "08:30". A value without a space or a colon throws
		// ArrayIndexOutOfBoundsException.
		String time1_1 = info.getFlightDeptimePlanDate().split(" ")[1]
				.split(":")[0];
		String time1_2 = info.getFlightDeptimePlanDate().split(" ")[1]
				.split(":")[1];
		String time2_1 = info.getFlightArrtimePlanDate().split(" ")[1]
				.split(":")[0];
		String time2_2 = info.getFlightArrtimePlanDate().split(" ")[1]
				.split(":")[1];


		setStatusIcon(info.getFlightState(), holder.statusIcon);
		holder.timeStart.setText(time1_1 + ":" + time1_2);
		holder.timeEnd.setText(time2_1 + ":" + time2_2);
		holder.attentionButton.setText("取消关注");
		holder.attentionButton.setTextColor(context.getResources().getColor(
				R.color.textColor13));
		// Replaced on each bind, so a recycled row acts on the info captured for its current
		// position.
		holder.attentionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelAttention(info.getFlightDeptimePlanDate().split(" ")[0], info.getFlightNo(),position,flightStates,info.getFlightDepcode(),info.getFlightArrcode(),emptyListener);

			}
		});

		return view;
	}

	class ViewHolder2 {
		ImageView statusIcon;
		TextView flightNumber, airlineName, cityStart, cityEnd, timeStart,
				timeEnd, attentionButton;

	}
}

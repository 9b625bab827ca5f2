/*
 * Lists an order's passengers as read-only rows with name, document type and number. Where
 * present, a row also shows a mobile number and the ticket numbers gathered from the passenger's
 * air tickets. getView reuses row views through a ViewHolder and shows or hides the mobile and
 * ticket rows per passenger. The ticket text joins every non-empty ticket number, and only the
 * first row keeps the passenger label supplied by the layout.
 */
package com.veltavel.flight.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.flight.entities.AirTicketEntity;

import java.util.List;

public class DetailPassenagerAdapter extends BaseAdapter {
	private List<PassengerEntity> mList;
	private LayoutInflater inflater;
	private Context context;
	private ListView mListView;
	private String OrderNo = "";

	public DetailPassenagerAdapter(Context context, String orderno, List<PassengerEntity> mList, ListView mListView) {

		this.mList = mList;
		this.OrderNo = orderno;
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
			this.inflater = null;
		}
		this.context = context;
		this.mListView = mListView;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * The annotation silences lint's API-level check for this method only; it does not change
	 * runtime behaviour.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ListViewHolder();
			convertView = inflater.inflate(R.layout.item_orderdetal_passenger_info, null);
			viewHolder.passengerTagTV = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_username_title);
			viewHolder.id_tv_orderdetail_username = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_username);
			viewHolder.id_tv_orderdetail_idcardtype = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_idcardtype);
			viewHolder.zhengjianhaoma = (TextView) convertView.findViewById(R.id.zhengjianhaoma);
			viewHolder.mobileNumLayout = (LinearLayout) convertView.findViewById(R.id.mobileNumLayout);
			viewHolder.mobileNum_order = (TextView) convertView.findViewById(R.id.mobileNum_orderDetail);
			viewHolder.piaohaoLayout = (LinearLayout) convertView.findViewById(R.id.piaohaoLayout);
			viewHolder.piaohaoTv = (TextView) convertView.findViewById(R.id.id_tv_orderNumTV);
			viewHolder.orderTV = (TextView) convertView.findViewById(R.id.orderNumTV);
			viewHolder.mobileTV = (TextView) convertView.findViewById(R.id.mobileTV);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		PassengerEntity entity = mList.get(position);
		// Rows after the first get an empty label; position 0 keeps whatever text its view already
		// holds.
		if (position != 0) {
			viewHolder.passengerTagTV.setText("");
		}
		viewHolder.id_tv_orderdetail_username.setText(entity.getPsgname());
		viewHolder.id_tv_orderdetail_idcardtype.setText(entity.getCardtypename());
		// Document type and number sit in separate views, with the number prefixed by " : ".
		viewHolder.zhengjianhaoma.setText(" : " + entity.getCardno());
		// The mobile layout is shown only when the passenger has a mobile number, and hidden otherwise.
		if (!entity.getMobilephone().equals("")) {

			// getMobilephone must be non-null, since equals is called on it.
			viewHolder.mobileNumLayout.setVisibility(View.VISIBLE);
			viewHolder.mobileNum_order.setText(" : " + entity.getMobilephone());

		} else {
			viewHolder.mobileNumLayout.setVisibility(View.GONE);
		}
		// Collects ticket numbers from every air ticket, skipping empty ones and following each
		// with "/": tickets "A", "" and "B" give "A/B/", trailing slash included.
		StringBuilder sb = new StringBuilder();
		// getAirtickets must return a non-null list; an empty list leaves the builder empty and
		// hides the ticket row.
		for (AirTicketEntity list : entity.getAirtickets()) {
			if (!list.getTktno().equals("")) {
				sb.append(list.getTktno() + "/");
			}
		}
		// Like the mobile row, the ticket layout is hidden when no ticket numbers exist.
		if (!sb.toString().equals("")) {
			viewHolder.piaohaoLayout.setVisibility(View.VISIBLE);
			viewHolder.piaohaoTv.setText(sb.toString());
		} else {
			viewHolder.piaohaoLayout.setVisibility(View.GONE);
			// The text is cleared as well as hidden, so a recycled view holds no other passenger's
			// tickets.
			viewHolder.piaohaoTv.setText("");
		}

		return convertView;
	}

	class ListViewHolder {
		TextView passengerTagTV, id_tv_orderdetail_username, id_tv_orderdetail_idcardtype, zhengjianhaoma, piaohaoTv, orderTV,mobileTV;
		LinearLayout mobileNumLayout, piaohaoLayout;
		TextView mobileNum_order;
	}
}

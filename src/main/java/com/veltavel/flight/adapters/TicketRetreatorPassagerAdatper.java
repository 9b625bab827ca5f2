/*
 * Flattens an order's tickets into one list, every ticket of every passenger in passenger order,
 * and shows one row per ticket: ticket number, PNR, fares, insurance, the tax sum, refund total,
 * passenger name, ID and route. Tapping a row's selection area adds or removes that row's position
 * in stateList and swaps its icon at once. getSelectEntitys turns those positions back into
 * tickets. Selection is kept by position, so it assumes the ticket list does not change after
 * construction.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.flight.entities.AirTicketEntity;
import com.veltavel.flight.entities.OrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class TicketRetreatorPassagerAdatper extends BaseAdapter{

	/**
	 * Filled once in the constructor and never changed afterwards, so positions stay stable for
	 * stateList.
	 */
	private List<AirTicketEntity> airtickets=new ArrayList<AirTicketEntity>();

	private LayoutInflater inflater;

	/**
	 * Holds the positions of selected rows as boxed Integers. contains and remove(Object) compare
	 * them by value.
	 */
	private List<Integer> stateList;
	
	public TicketRetreatorPassagerAdatper(Context context,OrderDetailEntity obj) {
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
		stateList = new ArrayList<Integer>();
		// The order, its passenger list and each passenger's ticket list must be non-null, or the
		// loop throws.
		for (PassengerEntity mEntity : obj.getPassengers()) {
			airtickets.addAll(mEntity.getAirtickets());
		}
	}

	@Override
	public int getCount() {
		return airtickets.size();
	}

	@Override
	public Object getItem(int position) {
		return airtickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<AirTicketEntity> getSelectEntitys() {
		List<AirTicketEntity> ret = new ArrayList<AirTicketEntity>();
		int size = airtickets.size();
		// Scanning positions in order makes the result follow list order, not click order. Taps on
		// row 2 and then row 0 return ticket 0 followed by ticket 2.
		for (int i = 0; i < size; i++) {
			if (stateList.contains(i)) {
				ret.add(airtickets.get(i));
			}
		}
		return ret;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AirTicketEntity ticket = (AirTicketEntity) getItem(position);
		LogUtils.d(ticket.toString());
		ViewHolder mViewHolder;
		if(convertView==null){
			mViewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_tuigai_passager, null);
			//票号
			mViewHolder.id_dialog_tv_ticket_sid=(TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_sid);
			//PNR
			mViewHolder.id_dialog_tv_pnr=(TextView) convertView.findViewById(R.id.id_dialog_tv_pnr);
			//票面价
			mViewHolder.id_dialog_tv_ticket_price=(TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_price);
			//保险费用
			mViewHolder.id_dialog_tv_baoxian=(TextView) convertView.findViewById(R.id.id_dialog_tv_baoxian);
			//机建+燃油
			mViewHolder.id_dialog_tv_ticket_total_price=(TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_total_price);
			//退款总额
			mViewHolder.id_dialog_tv_ticket_total_prices=(TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_total_prices);
			//乘机人名字
			mViewHolder.id_dialog_tv_usernames=(TextView) convertView.findViewById(R.id.id_dialog_tv_usernames);
			//乘机人证件号
			mViewHolder.id_dialog_tv_usersid=(TextView) convertView.findViewById(R.id.id_dialog_tv_usersid);
			//航段
			mViewHolder.id_dialog_tv_ticket_hangduan=(TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_hangduan);
			//选中
			mViewHolder.selectedpassager=(LinearLayout) convertView.findViewById(R.id.selectedpassager);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		mViewHolder.id_dialog_tv_ticket_sid.setText(ticket.getTktno());
		mViewHolder.id_dialog_tv_pnr.setText(ticket.getPnr());
		mViewHolder.id_dialog_tv_ticket_price.setText(ticket.getSellprice());
		// The insurance count is compared as text. An empty string or "0" shows only the insurance
		// total. Otherwise the count is added in brackets, so a total of "30" with a count of "2"
		// shows "30(2份)".
		if(!"".equals(ticket.getInsurancecount()) && !"0".equals(ticket.getInsurancecount())){
			mViewHolder.id_dialog_tv_baoxian.setText(ticket.getInsurancepricetotal()+"("+ticket.getInsurancecount()+"份)");
		}else{
			mViewHolder.id_dialog_tv_baoxian.setText(ticket.getInsurancepricetotal());
		}
		// The tax line is built from the three strings as given, with no arithmetic. Airport tax
		// "50", fuel "0" and total "50" show as "50+0=50".
		mViewHolder.id_dialog_tv_ticket_total_price.setText(ticket.getAirporttax()+"+"+ticket.getFueltex()+"="+ticket.getTaxtotal());
		mViewHolder.id_dialog_tv_ticket_total_prices.setText("￥"+ticket.getAccountreceivable());
		mViewHolder.id_dialog_tv_usernames.setText(ticket.getPsgname());
		mViewHolder.id_dialog_tv_usersid.setText(ticket.getPassengersno());
		mViewHolder.id_dialog_tv_ticket_hangduan.setText(ticket.getAirlinename());

		// Looked up from the row itself on every bind. It is final so that the click listener
		// below can change this row's icon.
		final ImageView iv_selectedpassager = (ImageView) convertView.findViewById(R.id.iv_selectedpassager);
		// The icon is set from stateList on every bind, so a recycled view shows the selection of
		// the position it now holds.
		if(stateList.contains(position)){
			iv_selectedpassager.setImageResource(R.drawable.anniu_9);
		}else{
			iv_selectedpassager.setImageResource(R.drawable.anniu_8);
		}
		// Each bind installs a new listener that replaces the old one. A recycled view therefore
		// toggles its current position, not the one it showed before.
		mViewHolder.selectedpassager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(stateList.contains(position)){
					iv_selectedpassager.setImageResource(R.drawable.anniu_8);
					// The cast to Integer picks remove(Object), which drops the matching value.
					// Without it, remove(int) would drop the element at that index instead.
					stateList.remove((Integer)position);
				}else{
					iv_selectedpassager.setImageResource(R.drawable.anniu_9);
					// The icon is changed directly here, so the row updates without redrawing the
					// list.
					stateList.add(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView id_dialog_tv_ticket_sid;
		TextView id_dialog_tv_pnr;
		TextView id_dialog_tv_ticket_price;
		TextView id_dialog_tv_baoxian;
		TextView id_dialog_tv_ticket_total_price;
		TextView id_dialog_tv_ticket_total_prices;
		TextView id_dialog_tv_usernames;
		TextView id_dialog_tv_usersid;
		TextView id_dialog_tv_ticket_hangduan;
		LinearLayout selectedpassager;
		ImageView iv_selectedpassager;
	}
}

/*
 * Lists every air ticket of an order, one row per ticket, and lets the user tick rows on and off.
 * The constructor flattens the tickets of all the order's passengers into one list, passenger by
 * passenger. Selection is kept as indexes into that list, so row taps in getView and the result of
 * getSelectedTickets work on the same positions. Recycled rows are redrawn from that index list on
 * each bind.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.flight.entities.AirTicketEntity;
import com.veltavel.flight.entities.OrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 机票行程对应的票面乘机人Adaper
 */
public class TicketPassengerAdapter extends BaseAdapter {

	// 所有的机票
	private List<AirTicketEntity> tickets = new ArrayList<AirTicketEntity>();
	
	// 选中的机票索引
	private List<Integer> selectedPositions;
	
	private LayoutInflater inflater;
	
	public TicketPassengerAdapter(Context context, OrderDetailEntity order) {
		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
		// Starts empty, so no ticket is selected until a row is tapped.
		selectedPositions = new ArrayList<Integer>();
		
		// With two passengers holding two tickets and one ticket, the list holds their tickets at
		// positions 0, 1 and 2 in that order.
		List<PassengerEntity> passengers = order.getPassengers();
		for (PassengerEntity passenger : passengers) {
			tickets.addAll(passenger.getAirtickets());
		}
	}
	
	/**
	 * 获取选中的机票
	 */
	public List<AirTicketEntity> getSelectedTickets() {
		// Walks the tickets in list order, so the result follows display order rather than tap
		// order: tapping row 2 and then row 0 yields tickets 0 and 2.
		List<AirTicketEntity> selectedTicket = new ArrayList<AirTicketEntity>();
		int size = tickets.size();
		for (int i = 0; i < size; i++) {
			if (selectedPositions.contains(i)) {
				selectedTicket.add(tickets.get(i));
			}
		}
		return selectedTicket;
	}
	
	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AirTicketEntity ticket = (AirTicketEntity) getItem(position);
		LogUtil.d(ticket.toString());
		ViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.item_tuigai_passager, null);
			holder.ticketNo = (TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_sid);
			holder.pnr = (TextView) convertView.findViewById(R.id.id_dialog_tv_pnr);
			holder.price = (TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_price);
			holder.insurance = (TextView) convertView.findViewById(R.id.id_dialog_tv_baoxian);
			holder.tax = (TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_total_price);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_total_prices);
			holder.userName = (TextView) convertView.findViewById(R.id.id_dialog_tv_usernames);
			holder.passengerNo = (TextView) convertView.findViewById(R.id.id_dialog_tv_usersid);
			holder.airlineName = (TextView) convertView.findViewById(R.id.id_dialog_tv_ticket_hangduan);
			holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.selectedpassager);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2)convertView.getTag();
		}
		
		holder.ticketNo.setText(ticket.getTktno());
		holder.pnr.setText(ticket.getPnr());
		holder.price.setText(ticket.getSellprice());
		// An empty or "0" count shows only the insurance total; otherwise the count is appended,
		// e.g. total "30" and count "2" give "30(2份)".
		if ( "".equals(ticket.getInsurancecount()) ||  "0".equals(ticket.getInsurancecount()) ){
			holder.insurance.setText(ticket.getInsurancepricetotal());
		}else{
			holder.insurance.setText(ticket.getInsurancepricetotal()+"("+ticket.getInsurancecount()+"份)");
		}
		// Builds the tax line as airport tax plus fuel tax equals total, e.g. "50+60=110", from
		// the three values as given.
		holder.tax.setText(ticket.getAirporttax() + "+" + ticket.getFueltex() + "=" + ticket.getTaxtotal());
		holder.totalPrice.setText("¥" + ticket.getAccountreceivable());
		holder.userName.setText(ticket.getPsgname());
		holder.passengerNo.setText(ticket.getPassengersno());
		holder.airlineName.setText(ticket.getAirlinename());
		
		// The icon is looked up on each bind and drawn from selectedPositions, so a recycled row
		// shows the state of its current position, not of the one it showed before.
		final ImageView selectIcon = (ImageView)convertView.findViewById(R.id.iv_selectedpassager);
		selectIcon.setImageResource(selectedPositions.contains(position)?R.drawable.anniu_9:R.drawable.anniu_8);
		
		// The listener is replaced on every bind so that it toggles the position this row now
		// shows.
		holder.selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectedPositions.contains(position)){
					selectIcon.setImageResource(R.drawable.anniu_8);
					// Boxing to Integer makes List.remove drop the matching value; remove(int)
					// would drop the element at that index instead.
					selectedPositions.remove(Integer.valueOf(position));
				}else{
					selectIcon.setImageResource(R.drawable.anniu_9);
					selectedPositions.add(position);
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder2 {
		TextView ticketNo;// 票号
		TextView pnr;// 发编
		TextView price;// 票面价
		TextView insurance; // 保险
		TextView tax; // 机场建设+燃油=总税费
		TextView totalPrice;// 总价
		TextView userName; // 乘机人姓名
		TextView passengerNo; // 证件号码
		TextView airlineName; // 航段名称
		ImageView selectIcon; // 退票
		LinearLayout selectLayout; // 选中
	}
}

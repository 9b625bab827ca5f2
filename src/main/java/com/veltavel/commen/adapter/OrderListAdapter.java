/*
 * Adapts a list of order entities to rows that show only each order's airline. getView inflates
 * the row layout only for a new view and keeps the airline TextView in a tag holder. On recycled
 * views it reuses that holder and only rebinds the text. getItem goes through getOrder, so both
 * return the entity at the position.
 */
package com.veltavel.commen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.OrderListEntity;

import java.util.List;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends BaseAdapter{
	private List<OrderListEntity>orders;
	private Context context;
	private LayoutInflater inflater;
	public OrderListAdapter(Context context,List<OrderListEntity> orders) {
		this.orders=orders;
		this.context=context;
		this.inflater= LayoutInflater.from(context);
	}
	
	public OrderListEntity getOrder(int position){
	  return this.orders.get(position);
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {		
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder orderliHolder;
        View orderli;
        // A null convertView means a new row: it is inflated without a parent and its holder is
        // stored as the tag for later reuse.
        if(convertView==null){
        	orderliHolder=new OrderViewHolder();
        	orderli=inflater.inflate(R.layout.exam_order_list,null);
        	orderliHolder.airlineText=(TextView)orderli.findViewById(R.id.airLine_examOrder);
        	orderli.setTag(orderliHolder);
        }
        else{
        	orderliHolder=(OrderViewHolder)convertView.getTag();
        	orderli=convertView;
        }
        orderliHolder.airlineText.setText(getOrder(position).getAirline());          
        return orderli;
	}
	class OrderViewHolder
	{
	     TextView airlineText;
	}
}

/*
 * Displays an order's operation log as read-only rows. Each row gives the operation date, operator
 * and content exactly as stored in OrderLogEntity. getView inflates item_orderdetail_logs only
 * when no recycled view is offered, and otherwise reuses the ViewHolder kept in the view's tag.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.OrderLogEntity;

import java.util.List;

public class DetailLogAdapter extends BaseAdapter {
	private List<OrderLogEntity> mList;
	private LayoutInflater inflater;

	public DetailLogAdapter(Context context, List<OrderLogEntity> mList) {
		this.mList = mList;
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
			// A failed lookup leaves the inflater null, and new rows then cannot be inflated.
			this.inflater = null;
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ListViewHolder();
			convertView = inflater.inflate(R.layout.item_orderdetail_logs, null);
			viewHolder.operatdate = (TextView) convertView.findViewById(R.id.operatdate);
			viewHolder.operatman = (TextView) convertView.findViewById(R.id.operatman);
			viewHolder.operatcontent = (TextView) convertView.findViewById(R.id.operatcontent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		OrderLogEntity entity = mList.get(position);
		// All three fields are rewritten on every bind, so recycled rows never show another
		// entry's text.
		viewHolder.operatdate.setText(entity.getOperatdate());
		viewHolder.operatman.setText(entity.getOperatman());
		viewHolder.operatcontent.setText(entity.getOperatcontent());
		return convertView;
	}

	class ListViewHolder {
		TextView operatdate;
		TextView operatman;
		TextView operatcontent;
	}
}

/*
 * Shows a string array as grid cells whose highlight comes from a position-to-Boolean map given at
 * construction. Selected cells get a dark background with white text and the others a white
 * background with black text. The map is held by reference, so the caller can change entries and
 * refresh the grid to move the highlight.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;

import java.util.Map;

public class HotelPriceStartAdapter extends BaseAdapter {

	Context mContext;
	String[] listInfo;
	Map<Integer, Boolean> Selected;
	LayoutInflater inflater;

	public HotelPriceStartAdapter(Context mContext, String[] listInfo,
			Map<Integer, Boolean> Selected) {
		this.mContext = mContext;
		this.listInfo = listInfo;
		this.Selected = Selected;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public int getCount() {
		return listInfo.length;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.hotel_price_start_grid_item,
					viewGroup, false);
			viewHolder.tvInfo = (TextView) view
					.findViewById(R.id.hotel_ps_sort_item_tv);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.tvInfo.setText(listInfo[i]);
		// Unboxing needs a Boolean for every index, and a missing key throws; both branches set
		// colors because recycled cells keep their old ones.
		if (Selected.get(i)) {
			viewHolder.tvInfo.setBackgroundResource(R.color.textColor33);
			viewHolder.tvInfo.setTextColor(mContext.getResources().getColor(
					R.color.White));
		} else {
			viewHolder.tvInfo.setBackgroundResource(R.color.White);
			viewHolder.tvInfo.setTextColor(mContext.getResources().getColor(
					R.color.Black));
		}

		return view;
	}

	class ViewHolder {

		TextView tvInfo;
	}

}

/*
 * Shows a single list of place names as either a single-choice or a multi-choice filter.
 * setSeletor sets the mode and, for single choice, the chosen position. setSelectedMap supplies
 * the checked flag for each position in multi-choice mode. Rows are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;

import java.util.Map;

public class AirSortRightSEPlaceAdapter extends BaseAdapter {
	/**
	 * 定义控件与变量
	 */
	private int id = -1;
	// 判断多选还是单选的变量
	private boolean isRadio = true;
	private Map<Integer, Boolean> selecetdMap;
	Context mContext;
	LayoutInflater inflater;
	String[] strInfo;

	public AirSortRightSEPlaceAdapter(String[] strInfo, Context mContext) {
		this.strInfo = strInfo;
		this.mContext = mContext;
		this.inflater = inflater;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (strInfo != null && strInfo.length > 0) {
			return strInfo.length;
		} else
			return 0;
	}

	public void setSeletor(int id, boolean isRadio) {
		this.id = id;
		this.isRadio = isRadio;
		Log.e("position", id + "-----");
	}

	public void setSelectedMap(Map<Integer, Boolean> selecetdMap) {
		this.selecetdMap = selecetdMap;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_part_right_list_item_radio, parent, false);
			viewHolder.btnInfo = (RadioButton) convertView
					.findViewById(R.id.center_item_radio);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both modes set the checked state and text colour for every row, so a reused view carries
		// no old selection into its new position. In single-choice mode only the row at position
		// id is checked; with the default id of -1, no row is.
		if (isRadio) {
			if (id == position) {
				viewHolder.btnInfo.setChecked(true);
				viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.textColor8));
			} else {
				viewHolder.btnInfo.setChecked(false);
				viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.Black));
			}
		} else {
			// Position 0 gets its own drawable, set on every call so that a reused row does not
			// keep the other one.
			if (position == 0) {
				viewHolder.btnInfo
						.setButtonDrawable(R.drawable.danxuan_setting_air);
			} else {
				viewHolder.btnInfo
						.setButtonDrawable(R.drawable.duoxuan_setting_air);
			}
			// An empty map checks only position 0. A non-empty map must hold a flag for every
			// position, because a missing key unboxes null and throws. The map must be set before
			// a multi-choice list is drawn.
			if (selecetdMap.size() <= 0) {
				if (position == 0) {
					viewHolder.btnInfo.setChecked(true);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.textColor8));
				} else {
					viewHolder.btnInfo.setChecked(false);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.Black));
				}
			} else {
				if (selecetdMap.get(position)) {
					viewHolder.btnInfo.setChecked(true);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.textColor8));
				} else {
					viewHolder.btnInfo.setChecked(false);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.Black));
				}
			}
		}

		LogUtils.d("aaaaaa" + mContext.getPackageName());
		viewHolder.btnInfo.setText(strInfo[position]);
		// The button is made non-clickable so a tap goes to the list row instead of toggling the
		// button itself.
		viewHolder.btnInfo.setClickable(false);

		return convertView;
	}

	class ViewHolder {
		RadioButton btnInfo;
	}
}

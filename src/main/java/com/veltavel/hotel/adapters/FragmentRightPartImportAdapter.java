/*
 * Binds a linked list of sort items to radio-button rows, each checked or not according to a
 * position-to-Boolean map handed in through setSelectedMap. The first row gets a single-choice
 * drawable and the others a multi-choice one, and each row shows its item's name.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.veltavel.R;
import com.veltavel.hotel.entities.HotelSortItemEntity;

import java.util.LinkedList;
import java.util.Map;

public class FragmentRightPartImportAdapter extends BaseAdapter {
	private Map<Integer, Boolean> selecetdMap;
	int id = -1;
	LinkedList<HotelSortItemEntity> strInfo;
	Context mContext;
	LayoutInflater inflater;

	public FragmentRightPartImportAdapter(LinkedList<HotelSortItemEntity> listInfo,
			Context mContext) {

		this.strInfo = listInfo;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		if (strInfo != null && strInfo.size() > 0) {
			return strInfo.size();
		}
		return 0;
	}

	public void setSeletor(int id) {

		this.id = id;
		Log.e("position", id + "-----");
	}

	public void setSelectedMap(Map<Integer, Boolean> selectedMap) {

		this.selecetdMap = selectedMap;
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
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_part_right_list_item,
					parent, false);

			viewHolder.btnInfo = (RadioButton) convertView
					.findViewById(R.id.center_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Position 0 shows the single-choice drawable and every other row the multi-choice one;
		// both are set on each bind because rows are recycled.
		if (position == 0) {
			viewHolder.btnInfo.setButtonDrawable(R.drawable.danxuan_setting_air);
		}else{
			viewHolder.btnInfo.setButtonDrawable(R.drawable.duoxuan_setting_air);
		}
		// The Boolean is unboxed, so setSelectedMap must run before the list is drawn and the map
		// needs an entry for every position; a missing one throws.
		if (selecetdMap.get(position)) {
			viewHolder.btnInfo.setChecked(true);
		} else {
			viewHolder.btnInfo.setChecked(false);
		}

		viewHolder.btnInfo.setText(strInfo.get(position).getName());
		viewHolder.btnInfo.setClickable(false);
		return convertView;
	}

	class ViewHolder {
		RadioButton btnInfo;
	}

}

/*
 * Shows passengers as rows with a name, a check box and an avatar, keeping checked rows in
 * checkedMap keyed by position. A tap is applied lazily: setSelectedPosition marks one row, and
 * the next getView for that position flips its state and clears the mark. The list must therefore
 * redraw that row after marking. getSelectedPassengers returns checked passengers in position
 * order.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.StgPassengerEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {
	private List<StgPassengerEntity> passengers = new ArrayList<StgPassengerEntity>();
	/**
	 * Keys are row positions as strings, such as "2", so entries follow positions, not passengers.
	 */
	private HashMap<String, StgPassengerEntity> checkedMap = new HashMap<String, StgPassengerEntity>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 means no toggle is pending.
	 */
	private int selectedPosition = -1;

	public PassengerAdapter(Context context, List<StgPassengerEntity> passengs) {
		this.context = context;
		passengers = passengs;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;

	}

	class ViewHolder {
		TextView nameText;
		ImageView avatarImage;
		CheckBox checkBox;
	}

	// 返回选中的状态全部的乘机人
	public List<StgPassengerEntity> getSelectedPassengers() {
		List<StgPassengerEntity> passengerList = new ArrayList<StgPassengerEntity>();

		// Walks positions 0 to getCount()-1, so keys at or beyond the current count are ignored.
		for (int i = 0; i < getCount(); i++) {
			if (checkedMap.containsKey(i + "")) {
				passengerList.add(checkedMap.get(i + ""));
			}
		}

		return passengerList;
	}

	public StgPassengerEntity getPassenger(int position) {
		return passengers.get(position);
	}

	@Override
	public int getCount() {

		return passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return getPassenger(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final StgPassengerEntity passenger = getPassenger(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_stgpassengers_layout,
					null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.stPassgengerName);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.stPassgengerImg);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.stPassgengerCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(passenger.getPsgname());
		// The box is set from the map first, since a recycled box may still show another row's
		// state.
		holder.checkBox.setChecked(checkedMap.containsKey(position + ""));

		// For example, after setSelectedPosition(2) with row 2 unchecked, getView(2) checks it,
		// stores "2" and resets the mark, so later redraws do not toggle it again.
		if (selectedPosition == position) {
			if (holder.checkBox.isChecked()) {
				holder.checkBox.setChecked(false);
				checkedMap.remove(selectedPosition+"");
			} else {
				holder.checkBox.setChecked(true);
				checkedMap.put(selectedPosition + "", passenger);
			}
			selectedPosition = -1;
		}

		// 设置头像图片
		if (holder.checkBox.isChecked()) {
			// The avatar follows the final check state, using the choose image when checked.
			holder.avatarImage.setImageResource(R.drawable.ddtx_baoxian_choose);
		} else {
			holder.avatarImage.setImageResource(R.drawable.ddtx_baoxian);
		}

		return convertView;
	}

}

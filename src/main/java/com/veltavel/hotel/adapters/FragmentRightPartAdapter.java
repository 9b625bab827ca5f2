/*
 * Adapts a string array into a list of radio-button rows, one per entry, with at most one shown
 * checked. setSeletor stores the chosen position, and getView compares each row's position with it
 * while binding, so the list only shows a new choice once its rows are bound again.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;

public class FragmentRightPartAdapter extends BaseAdapter {

	/**
	 * Checked position; -1 matches no row because positions start at 0, so nothing is checked
	 * until setSeletor is called.
	 */
	int id = -1;
	String[] strInfo;
	Context mContext;
	LayoutInflater inflater;

	public FragmentRightPartAdapter(String[] listInfo, Context mContext) {

		this.strInfo = listInfo;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null array gives zero rows instead of throwing.
		if (strInfo != null && strInfo.length > 0) {
			return strInfo.length;
		}
		return 0;
	}

	public void setSeletor(int id) {

		this.id = id;
		Log.e("position", id + "-----");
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

			viewHolder.btnInfo = (RadioButton) convertView.findViewById(R.id.center_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches are needed because a recycled row keeps the checked state of whatever row
		// it last showed.
		if (id == position) {
			viewHolder.btnInfo.setChecked(true);
		}else{
			viewHolder.btnInfo.setChecked(false);
		}
		LogUtils.d("aaaaaa"+mContext.getPackageName());
		viewHolder.btnInfo.setText(strInfo[position]);
		viewHolder.btnInfo.setClickable(false);
		return convertView;
	}

	class ViewHolder {
		RadioButton btnInfo;
	}

}

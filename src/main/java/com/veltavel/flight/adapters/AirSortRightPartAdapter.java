/*
 * Draws a two-group airport filter list: entries before center belong to the departure city and
 * entries from center on belong to the arrival city. Positions 0 and center each get a header
 * showing their group's city name, and a button drawable that differs from the rest of their
 * group. Selection state comes from the two maps passed to setSelectedMap, which must be called
 * before the list is drawn. getView reads both maps for every row to set its checked state and
 * text colour.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltavel.R;

import java.util.Map;

public class AirSortRightPartAdapter extends BaseAdapter {
	/**
	 * 定义控件
	 */
	int id = -1;
	int id1 = -1;
	Context mContext;
	String[] strInfo;
	LayoutInflater inflater;
	private Map<Integer, Boolean> selecetdMapS;
	private Map<Integer, Boolean> selecetdMapE;
	String strStart;  //出发城市
	String strEnd;   //到达城市
	/**
	 * Example: with five names and center 2, positions 0 and 1 form the departure group and
	 * positions 2 to 4 the arrival group, with headers above rows 0 and 2.
	 */
	int  center;  // 到达机场在列表中的起始位置
	
	public AirSortRightPartAdapter(String[] strInfo, Context mContext,String strStart,String strEnd, int center) {
		this.strInfo = strInfo;
		this.mContext = mContext;
		this.strEnd = strEnd;
		this.strStart = strStart;
		this.center = center;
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
	
	public void setSeletor(int id,int id1) {
		this.id = id;
		this.id1 = id1;
		Log.e("position", id + "-----");
	}
	
	public void setSelectedMap(Map<Integer, Boolean> selecetdMapS,Map<Integer, Boolean> selecetdMapE) {
		this.selecetdMapS = selecetdMapS;
		this.selecetdMapE = selecetdMapE;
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
		// A new row is inflated on each call rather than reused, so the header container starts
		// empty and holds only the headers added for this position.
		ViewHolder viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_part_right_list_item_air, parent, false);
			viewHolder.btnInfo = (RadioButton) convertView
					.findViewById(R.id.center_item_air);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.list_head_air);
			
			convertView.setTag(viewHolder);
		

		if (this.id != position && this.id1 != position) {
			viewHolder.btnInfo.setChecked(false);

		} else {
			viewHolder.btnInfo.setChecked(true);

		}
		if(position == 0){
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(mContext).inflate(R.layout.air_sort_jichang_layout, null);
			TextView tv = (TextView) view.findViewById(R.id.air_sort_jichang_head);
			tv.setText(strStart);
			viewHolder.linearLayout.addView(view);
		}
		if(position == center){
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(mContext).inflate(R.layout.air_sort_jichang_layout, null);
			TextView tv = (TextView) view.findViewById(R.id.air_sort_jichang_head);
			tv.setText(strEnd);
			viewHolder.linearLayout.addView(view);
		}
		viewHolder.btnInfo.setText(strInfo[position]);
		// The button is made non-clickable so a tap goes to the list row instead of toggling the
		// button itself.
		viewHolder.btnInfo.setClickable(false);
		if (position == 0 || position == center ) {
			viewHolder.btnInfo.setButtonDrawable(R.drawable.danxuan_setting_air);
		}else{
			viewHolder.btnInfo.setButtonDrawable(R.drawable.duoxuan_setting_air);
		}
		// While either map is empty, only the first row is checked and highlighted. Once both maps
		// are filled, selecetdMapS must hold every position below center and selecetdMapE every
		// position from center to the end. A missing key unboxes null and throws.
		if (selecetdMapS.size() <= 0|| selecetdMapE.size() <= 0) {
			if(position == 0){
				viewHolder.btnInfo.setChecked(true);
				viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.textColor8));
			}else{
				viewHolder.btnInfo.setChecked(false);
				viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.Black));
			}
		}else{
			if(position >= 0&&position < center){
				if(selecetdMapS.get(position)){
					viewHolder.btnInfo.setChecked(true);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.textColor8));
				}else{
					viewHolder.btnInfo.setChecked(false);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.Black));
				}
			}else{
				if(selecetdMapE.get(position)){
					viewHolder.btnInfo.setChecked(true);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.textColor8));
				}else{
					viewHolder.btnInfo.setChecked(false);
					viewHolder.btnInfo.setTextColor(mContext.getResources().getColor(R.color.Black));
				}
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		RadioButton btnInfo;
		LinearLayout linearLayout;
	}
}

/*
 * Feeds a list of airline names to a wheel picker and puts each entry into the item layout's text
 * view with text style 0. The list must not be null, because the item count and each item's text
 * are read from it directly.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.veltavel.R;

import java.util.ArrayList;
import java.util.List;

public class AirLineAdapter extends AbstractWheelTextAdapter {
	
	private List<String> airLines;

	public AirLineAdapter(Context context, List<String> list) {
		super(context, R.layout.item_airline, R.id.airline_name);
		try{
		this.airLines = list;
		}catch(Exception e){
			new ArrayList<String>();
			
		}
		 super.setTextStyle(0);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		return view;
	}

	@Override
	public int getItemsCount() {
		return airLines.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return airLines.get(index);
	}

}

/*
 * Lists insurance passengers, one row each with a name, a checkbox and an icon, and tracks which
 * rows are chosen. Selection is applied lazily: setSelected only records a position, and the row's
 * entry in selectedPsg flips when getView next binds that position. getSeletedPassengers reads
 * that map back in row order, so a toggle made with setSelected shows up there only after the row
 * has been redrawn.
 */
package com.veltavel.flight.adapters;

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

/**
 *
 * @描述: 保险乘机人适配器
 *
 */
public class StPassengerAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 means no toggle is pending. Any other value is used once and then reset by getView.
	 */
	private int seletedPosition = -1;
	/**
	 * The constructor replaces this empty list with the caller's list itself, so later changes to
	 * that list show on the next redraw.
	 */
	private List<StgPassengerEntity> stgPassengers = new ArrayList<StgPassengerEntity>();
	/**
	 * Keys are row positions written as strings, so row 3 is stored under "3". The value is the
	 * entity that sat at that position when the row was switched on.
	 */
	private HashMap<String, StgPassengerEntity> selectedPsg = new HashMap<String, StgPassengerEntity>();
	public StPassengerAdapter(Context context,
												List<StgPassengerEntity> stgPassengers) {
		this.context = context;
		this.stgPassengers = stgPassengers;
		this.inflater = LayoutInflater.from(context);
	}


	/**
	 * Only one toggle can wait at a time. Two calls before a redraw keep only the later position.
	 */
	public void setSelected(int position){
		seletedPosition=position;
	}

	/**
	 * 描述: 返回已选择的乘机人.
	 *
	 */
	public List<StgPassengerEntity> getSeletedPassengers(){
		List<StgPassengerEntity> temp = new ArrayList<StgPassengerEntity>();
		// Walking positions from 0 up returns passengers in row order, whatever order they were
		// picked in. Keys at or past getCount() are skipped: with the map holding "0" and "5" and
		// three items, only item 0 comes back.
		for (int i = 0; i < getCount(); i++) {
			if(selectedPsg.containsKey(i+"")){
				temp.add(selectedPsg.get(i+""));
			}
		}
		return temp;

	}

	@Override
	public int getCount() {
		return this.stgPassengers.size();
	}

	@Override
	public StgPassengerEntity getItem(int i) {
		return this.stgPassengers.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	class ViewHolder {
		TextView stPassengerNameTV;
		ImageView stPassengerImg;
		CheckBox stPassengerCheckBox;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup viewGroup) {
		final StgPassengerEntity stgPassengerEntity = getItem(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout's root layout parameters are not applied
			// against the list.
			view = inflater.inflate(R.layout.item_stgpassengers_layout, null);
			holder.stPassengerNameTV = (TextView) view.findViewById(R.id.stPassgengerName);
			holder.stPassengerImg = (ImageView) view.findViewById(R.id.stPassgengerImg);
			holder.stPassengerCheckBox = (CheckBox) view.findViewById(R.id.stPassgengerCheckBox);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.stPassengerNameTV.setText(stgPassengerEntity.getPsgname());
		// The first time this row is bound after it is recorded, its entry in the map flips.
		// The checkbox always follows the map.
		if(seletedPosition==position){
			// Reset before flipping so that later rebinds of the same row, for example while
			// scrolling, do not flip it again.
			seletedPosition=-1;
			if(selectedPsg.containsKey(position+"")){
				selectedPsg.remove(position+"");
			}else{
				selectedPsg.put(position+"",stgPassengerEntity);
			}
		}
		holder.stPassengerCheckBox.setChecked(selectedPsg.containsKey(position+""));
		// The icon follows the checkbox, which was set from the map above.
		if(holder.stPassengerCheckBox.isChecked()){
			holder.stPassengerImg.setImageResource(R.drawable.ddtx_baoxian_choose);
		}else{
			holder.stPassengerImg.setImageResource(R.drawable.ddtx_baoxian);
		}
		return view;
	}

}

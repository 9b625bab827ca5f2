/*
 * Lists order passengers by name, with an edit icon and a delete icon on each row. Tapping the
 * name or the icon starts the passenger editor for a result. A confirmed deletion removes the
 * passenger at that row's position, refreshes the adapter and resizes the ListView to fit all
 * rows. getView records its parent as the ListView to resize, so at least one row must be bound
 * before a deletion or a call to adjustListHeight.
 */
package com.veltavel.flight.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.util.ArrayList;
import java.util.List;

public class PassengerListAdapter extends BaseAdapter {
	private List<OrderPassengerParamEntity> passengers;
	private LayoutInflater inflater;
	private Context context;
	private ListView listView;
	private boolean heightFixed = false;

	public PassengerListAdapter(Context context, List<OrderPassengerParamEntity> list) {
		this.context = context;
		// A failure creating the inflater leaves it null instead of failing construction.
		try {
			inflater = LayoutInflater.from(this.context);
		} catch (Exception e) {
			inflater = null;
		}
		// Null becomes an empty list; otherwise the caller's list is shared, so removals here show
		// there too.
		passengers = list == null ? new ArrayList<OrderPassengerParamEntity>() : list;
	}

	private void openEditPassenger(OrderPassengerParamEntity passenger) {
		// Needs an Activity context, since the context is cast to Activity; the result returns
		// under request code 300.
		Intent t = new Intent(inflater.getContext(), AddPassengerActivity.class);
		t.putExtra("passenger", passenger);
		((Activity) inflater.getContext())
				.startActivityForResult(t, 300);
	}

	// Resizes the list view to the total height of its rows.
	public void adjustListHeight() {

		int totalHeight = 0;

		// Each row is inflated anew and measured with an unspecified spec, which gives its natural
		// height.
		for (int i = 0; i < getCount(); i++) {
			View listViewItem = getView(i, null, listView);
			listViewItem.measure(0, 0);
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// Dividers sit only between rows: two 50px rows with a 1px divider give 100 + 1 = 101px.
		layoutParams.height = totalHeight
				+ (listView.getDividerHeight() * (getCount() - 1));
		listView.setLayoutParams(layoutParams);
	}

	public void removePassenger(OrderPassengerParamEntity passenger) {
		passengers.remove(passenger);
		// The height is recomputed after the refresh so it covers the remaining rows.
		notifyDataSetChanged();
		adjustListHeight();
	}

	/**
	 * Holds each row's three views so that recycled rows skip the lookups.
	 */
	public static class PassengerViewHolder {
		TextView nameText;
		ImageView infoIcon;
		ImageView deleteIcon;
	}

	@Override
	public int getCount() {
		return this.passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent must be a ListView; adjustListHeight resizes whichever one was recorded last.
		listView = (ListView) parent;
		PassengerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PassengerViewHolder();
			convertView = inflater.inflate(R.layout.item_passenger_info, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.id_tv_item_passenger_info);
			viewHolder.infoIcon = (ImageView) convertView
					.findViewById(R.id.id_iv_item_passenger_info);
			viewHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.delPassengerImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PassengerViewHolder) convertView.getTag();
		}
		viewHolder.nameText.setText(this.passengers.get(position).getName());
		final OrderPassengerParamEntity passenger = (OrderPassengerParamEntity) getItem(position);
		// The icon and the name both open the editor for the passenger bound to this row.
		viewHolder.infoIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openEditPassenger(passenger);
			}
		});
		viewHolder.nameText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openEditPassenger(passenger);
			}
		});
		viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showConfirm(context, "确定删除?", "确定", "取消",
						new ConfirmCallback() {

							@Override
							public void onConfirm() {
								// Reads the item at the bound position when the dialog is
								// confirmed, not the passenger captured at bind time.
								removePassenger((OrderPassengerParamEntity) getItem(position));
							}

							@Override
							public void onCancel() {
							}
						});
			}
		});
		return convertView;

	}
	
	public interface DeleteCallback {
		public abstract void onConfirm();
	}

}

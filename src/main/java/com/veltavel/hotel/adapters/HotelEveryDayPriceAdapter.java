/*
 * Lists one row per day of a room price breakdown, showing the date part of each entry's timestamp
 * and its sale price followed by the room count. The room count is fixed at construction and is
 * appended as text, not multiplied into the price.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;

import java.util.List;

public class HotelEveryDayPriceAdapter extends BaseAdapter {
	private Context context;
	private int roomNum;
	private LayoutInflater inflater;
	private List<HotelEveryDayPriceResultEntity.PricesEntity> list;

	public HotelEveryDayPriceAdapter(Context context,
			List<HotelEveryDayPriceResultEntity.PricesEntity> list, int roomNum) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.roomNum = roomNum;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; an empty one shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		HotelEveryDayPriceResultEntity.PricesEntity hotelRoomDayPriceEntity = (HotelEveryDayPriceResultEntity.PricesEntity) getItem(i);
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_hotelroomprice_layout, null);
			holder.dateTV = (TextView) view
					.findViewById(R.id.hotelRoomDate_everyday);
			holder.priceTV = (TextView) view.findViewById(R.id.hotelPrice_everyday);
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}

		// Keeps only the text before the first "T"; a date string with no "T" gives indexOf -1 and
		// substring then throws.
		int temp = hotelRoomDayPriceEntity.getRoomDate().indexOf("T");
		holder.dateTV.setText(hotelRoomDayPriceEntity.getRoomDate().substring(0, temp));
		// The int cast truncates the sale price toward zero, so 199.9 with roomNum 2 displays as
		// "199 x 2".
		holder.priceTV.setText(String.valueOf((int)hotelRoomDayPriceEntity.getSalePrice())+" x "+roomNum);
		return view;
	}

	class ViewHolder {
		TextView dateTV;
		TextView priceTV;
	}
}

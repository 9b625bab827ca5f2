/*
 * Shows one row per day of a hotel stay, with the date and that day's price followed by " x " and
 * the room quantity. The caller passes the daily price list and the quantity once, at
 * construction. setShowPromotionPrice picks between the promotion price and the sale price for
 * rows drawn after the call, since nothing here triggers a redraw.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;

import java.util.List;

public class HotelPriceListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Only used as the multiplier text appended after " x " in each row; it is not multiplied into
	 * the price.
	 */
	private int quantity;
	public void setShowPromotionPrice(boolean showPromotionPrice) {
		this.showPromotionPrice = showPromotionPrice;
	}

	/**
	 * Defaults to false, so rows show the sale price until setShowPromotionPrice(true) is called.
	 */
	private boolean showPromotionPrice = false;
	private List<HotelEveryDayPriceResultEntity.PricesEntity> prices;

	public HotelPriceListAdapter(Context context,
			List<HotelEveryDayPriceResultEntity.PricesEntity> prices,int quantity) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.prices = prices;
		this.quantity=quantity;
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(int position) {
		return prices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; only positions identify rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceHolder holder = null;
		HotelEveryDayPriceResultEntity.PricesEntity price = (HotelEveryDayPriceResultEntity.PricesEntity) getItem(position);
		// Recycled rows reuse the holder from their tag, so the two lookups run only when a row is
		// first inflated.
		if (convertView == null) {
			holder = new PriceHolder();
			convertView = inflater.inflate(
					R.layout.item_hotelroomprice_layout, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.hotelRoomDate_everyday);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.hotelPrice_everyday);
			convertView.setTag(holder);
		} else {
			holder = (PriceHolder) convertView.getTag();
		}
		
		// The room date must contain a "T"; the row shows only the text before the first "T".
		int index=price.getRoomDate().indexOf("T");
		holder.dateText.setText(price.getRoomDate().substring(0,index));
		if(showPromotionPrice) {
			// The (int) cast truncates, so a promotion price of 299.9 with quantity 2 shows as
			// "299 x 2".
			holder.priceText.setText(String.valueOf((int)price.getDr_PromotionPrice())+" x "+quantity);
		}
		else {
			holder.priceText.setText(String.valueOf((int)price.getSalePrice())+" x "+quantity);
		}
		
		return convertView;
	}

	class PriceHolder {
		TextView dateText;
		TextView priceText;
	}
}

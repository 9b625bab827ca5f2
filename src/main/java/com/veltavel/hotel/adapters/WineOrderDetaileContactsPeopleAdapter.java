/*
 * Lists an order's contact people by name and mobile number, using the same row layout and view
 * IDs as the check-in guest list. Here the card text view always shows a phone-number prefix with
 * the mobile, and the icon button is never touched, so it keeps the visibility the layout gives
 * it.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.hotel.entities.WineOrderDetaileContacts;

import java.util.List;

public class WineOrderDetaileContactsPeopleAdapter extends BaseAdapter{

	Context mContext;
	List<WineOrderDetaileContacts> mList;
	LayoutInflater inflater;
	public WineOrderDetaileContactsPeopleAdapter(Context mContext, List<WineOrderDetaileContacts> mList){
		this.mContext = mContext;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mContext);
	}
	class ViewHolder{
		TextView tvname;
        ImageButton image;
        TextView cardId;
	}
	@Override
	public int getCount() {
		 // A null list and an empty list both give 0 rows.
		 return (mList != null && mList.size() > 0) ? mList.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a newly inflated row looks up its views; a recycled row takes its holder from the
		// tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.actvity_wine_detail_checkin_people_layout, parent,false);
			viewHolder.tvname = (TextView)convertView.findViewById(R.id.wine_detaile_list_checkIn_name);
			viewHolder.image = (ImageButton)convertView.findViewById(R.id.wine_detaile_list_isbeleve);
			viewHolder.cardId = (TextView)convertView.findViewById(R.id.id_activity_approve_order_order_price_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		WineOrderDetaileContacts mResult = mList.get(position);
		viewHolder.tvname.setText(mResult.getName());
    	// Visibility is set on every bind, so the text view is shown no matter which list last
    	// used the row's state.
    	viewHolder.cardId.setVisibility(View.VISIBLE);
    	viewHolder.cardId.setText("手机号/"+mResult.getMobile());
		return convertView;
	}

}

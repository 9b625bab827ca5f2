/*
 * Lists the people on an order by name. For a person whose getStopService value is 1, a row also
 * shows an icon and the card number after an ID-card prefix; for anyone else both are hidden. Rows
 * reuse a ViewHolder kept in the view's tag, and a null or empty list counts as zero rows.
 */
package com.veltavel.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.hotel.entities.WineOrderDetailePersons;

import java.util.List;

public class WineOrderDetaileCheckInPeopleAdapter extends BaseAdapter{

	Context mContext;
	List<WineOrderDetailePersons> mList;
	LayoutInflater inflater;
	public WineOrderDetaileCheckInPeopleAdapter(Context mContext, List<WineOrderDetailePersons> mList){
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
		if (mList != null && mList.size() > 0) {
			// The size is logged every time the list reads the count.
			LogUtils.d(mList.size()+"----------");
            return mList.size();
        } else
           return 0;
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
		WineOrderDetailePersons mResult = mList.get(position);
		viewHolder.tvname.setText(mResult.getName());
		// The icon and card text are hidden and cleared when the value is not 1, so a recycled row
		// does not keep them from an earlier guest.
		if(mResult.getStopService()==1){
			viewHolder.image.setVisibility(View.VISIBLE); 
			viewHolder.cardId.setVisibility(View.VISIBLE);
	    	// The label is the ID-card prefix "身份证/" followed by the person's card number.
	    	viewHolder.cardId.setText("身份证/"+mResult.getCardNo());
		}else{
			viewHolder.image.setVisibility(View.GONE);
			viewHolder.cardId.setVisibility(View.GONE);
			viewHolder.cardId.setText("");
		}

		return convertView;
	}

}

/*
 * Row showing one bookable room rate: the constructor inflates item_roomstyle_layout into this
 * LinearLayout and looks up the policy name, price, payment text and cancellation text, plus the
 * booking, no-stay and discount icons, leaving content and visibility to the caller.
 */
package com.veltavel.hotel.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

/**
 * 房间类型视图
 */
public class RoomStyleView extends LinearLayout{

	public TextView policeName;
	public ImageView noStopIcon;//无停留
	public TextView payText;
	public TextView hotelPrice;
	public TextView cancelStyle;//取消政策
	public ImageView roomBookingButton;//预定按钮
	public ImageView roomDiscountIcon;//房间优惠 icon

	public RoomStyleView(Context context) {
		super(context);
		
		// Each lookup below depends on this inflation attaching the children to this instance
		// first.
		LayoutInflater.from(context).inflate(R.layout.item_roomstyle_layout, this, true);
		policeName = (TextView) findViewById(R.id.policeNameTV_roomstyle);
		noStopIcon = (ImageView) findViewById(R.id.noStop_roomstyle);
		payText = (TextView) findViewById(R.id.pay_roomstyle);
		hotelPrice = (TextView) findViewById(R.id.hotelPriceTV_roomstyle);
		cancelStyle = (TextView) findViewById(R.id.cancelstyle_roomstyle);
		roomBookingButton = (ImageView) findViewById(R.id.roomBookingBtn);
		roomDiscountIcon = (ImageView) findViewById(R.id.hotel_room_youhui);
	}

}

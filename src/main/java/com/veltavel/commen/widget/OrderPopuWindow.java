/*
 * Shows the same full-screen wheel popup for order search. An int tag picks the list: 0 is
 * FlyTypes, 1 is OrderStuts and 2 is PayType, and each list starts with 请选择. A change listener
 * tracks the wheel's current text in selectedValue. Clicking an item or tapping the background
 * reports the tag and a string to the callback, then dismisses the popup.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;

import com.veltavel.R;
import com.veltavel.commen.interfaces.IOrderSearchPopuWindowCallBack;
import com.veltavel.flight.adapters.AirLineAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPopuWindow {
	private PopupWindow mPopupWindow;
	/**
	 * Stays empty until the wheel changes or an item is clicked, so a background tap before any
	 * scrolling reports an empty string, not 请选择.
	 */
	private String selectedValue = "";
	private String[] FlyTypes = { "请选择", "因公", "因私" };
	private String[] OrderStuts = {"请选择", "已取消", "已订座", "待出票", "出票中","已出票","改签已申请",
			"改签已受理","已改签","退票已申请","退票已受理","已退票已退款","改签待审核","退票待审核","退票中"};
	private String[] PayType = {"请选择", "普通支付", "保理支付"};
	private IOrderSearchPopuWindowCallBack callback;
	public OrderPopuWindow(final Context context, final int tag,final IOrderSearchPopuWindowCallBack callback){
		this.callback = callback;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_window_airline, null);
		// Unlike AirLinePopuWindow, a background tap also reports the last wheel value before
		// closing.
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				callback.OnItemSelected(tag,selectedValue);
				ClosePopuWindow();
			}
		});
		
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT, false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);  
		mPopupWindow.setFocusable(true);
		
		
		AbstractWheel airlineWheel = (AbstractWheel) view.findViewById(R.id.airlines);
		List<String> listContents = new ArrayList<String>();
		// Tags other than 0, 1 or 2 leave the list empty.
		if(tag == 0){
			listContents = Arrays.asList(FlyTypes);
		}else if(tag == 1) {
			listContents = Arrays.asList(OrderStuts);
		}else if(tag == 2) {
            listContents = Arrays.asList(PayType);
        }
		
		
		// Declared final so both wheel listeners can read item text through the adapter.
		final AirLineAdapter mAirLineAdapter = new AirLineAdapter(context, listContents);
		airlineWheel.setViewAdapter(mAirLineAdapter);
		airlineWheel.addClickingListener(new OnWheelClickedListener(){

			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
					// Storing the clicked text keeps selectedValue equal to what was just
					// reported.
					selectedValue = (String) mAirLineAdapter.getItemText(itemIndex);
					callback.OnItemSelected(tag,selectedValue);
					ClosePopuWindow();
			}
			
		});
		// Scrolling only updates selectedValue without reporting, e.g. scrolling to 已取消 and then
		// tapping the background reports 已取消.
		airlineWheel.addChangingListener(new OnWheelChangedListener() {
    		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
    			selectedValue = (String) mAirLineAdapter.getItemText(newValue);
    		}
		});
	}

	public void ShowPopuWindow(View v){
		// The animation style is set before each show; the popup is anchored bottom-centre with no
		// offset.
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Also called by the background tap and item click handlers.
	 */
	public void ClosePopuWindow(){
		mPopupWindow.dismiss();
	}
}

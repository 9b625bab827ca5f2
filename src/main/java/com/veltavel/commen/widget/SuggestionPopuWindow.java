/*
 * Shows a full-screen popup holding a wheel of three fixed labels and reports the chosen label,
 * with the caller's tag, through the callback. The wheel's change listener keeps selectedValue
 * current while scrolling. Clicking a wheel item or tapping the popup's root view reports
 * selectedValue and dismisses the window. The constructor builds everything, so ShowPopuWindow can
 * be called straight after it.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class SuggestionPopuWindow {

	private PopupWindow mPopupWindow;
	private IOrderSearchPopuWindowCallBack callback;
	/**
	 * Holds the label the wheel last settled on; a tap on the root view before any scroll or click
	 * reports this initial value.
	 */
	private String selectedValue = "";

	private String[] QTypes = new String[]{"产品建议", "服务投诉", "商务合作"};

	public SuggestionPopuWindow(Context mContext, final int tag, final IOrderSearchPopuWindowCallBack callback) {
		this.callback = callback;
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_airline, null);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag goes back unchanged, so one callback can tell which popup produced the
				// value.
				callback.OnItemSelected(tag, selectedValue);
				ClosePopuWindow();
			}
		});

		mPopupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, false);
		// On older platform versions a PopupWindow without a background ignores outside touches,
		// so this lets setOutsideTouchable take effect.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外层，取消事件有效
		mPopupWindow.setOutsideTouchable(true);
		// 设置该PopupWindow是否能获得焦点
		mPopupWindow.setFocusable(true);
		// 显示数据
		AbstractWheel airlinWheel = (AbstractWheel) view
				.findViewById(R.id.airlines);
		List<String> airlines = new ArrayList<String>();
		List<String> listContents = Arrays.asList(QTypes);
		final AirLineAdapter mAirLineAdapter = new AirLineAdapter(mContext,
				listContents);
		airlinWheel.setViewAdapter(mAirLineAdapter);
		airlinWheel.addClickingListener(new OnWheelClickedListener() {

			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				// A click reads the clicked item directly instead of relying on an earlier change
				// event.
				selectedValue = (String) mAirLineAdapter.getItemText(itemIndex);
				callback.OnItemSelected(tag, selectedValue);
				ClosePopuWindow();
			}
		});
		airlinWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

				// Only records the value; nothing is reported until a click or a tap.
				selectedValue = (String) mAirLineAdapter.getItemText(newValue);
			}
		});
	}

	// 关闭
	public void ClosePopuWindow() {
		mPopupWindow.dismiss();
	}

	// 显示
	public void ShowPopuWindow(View parent) {
		// 动画
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}

/*
 * Shows a full-screen popup holding a wheel of three fixed feedback-type labels, and reports one
 * choice to an AirlineSelectListener along with the position given at construction. Scrolling the
 * wheel only records the current label in selectedAirline. Clicking a wheel item, or tapping the
 * popup's root view, reports that label and dismisses the popup. Callers build it, then call
 * showAtBottom to display it.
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
import com.veltavel.commen.callback.AirlineSelectListener;
import com.veltavel.flight.adapter.AirlineWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackTypePopup {
	/**
	 * Stays empty until the wheel changes or an item is clicked, so tapping the root view first
	 * reports the empty string.
	 */
	private String selectedAirline = "";
	private String airlines[] = { "产品建议", "服务投诉", "商务合作" };
	private PopupWindow popupWindow;
	private AirlineSelectListener listener;

	public FeedbackTypePopup(Context context, final int position, final AirlineSelectListener listener) {
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_window_airline, null);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onResult(position, selectedAirline);
				dismiss();
			}
		});

		// Both dimensions match the parent, so the inflated root covers the screen and taps that
		// miss the wheel reach its click listener.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupWindow.setClippingEnabled(false);
		// A non-null background is what lets the window close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		AbstractWheel country = (AbstractWheel) view.findViewById(R.id.airlines);

		List<String> countries = new ArrayList<String>();

		countries = Arrays.asList(airlines);

		final AirlineWheelAdapter adapter = new AirlineWheelAdapter(context, countries);

		country.setViewAdapter(adapter);
		country.addClickingListener(new OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel wheel, int newValue) {
				selectedAirline = (String)adapter.getItemText(newValue);
				listener.onResult(position, selectedAirline);
				dismiss();
			}
		});
		country.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				selectedAirline = (String)adapter.getItemText(newValue);
			}
		});
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void showAtBottom(View parent) {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}

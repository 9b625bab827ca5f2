/*
 * Builds a two-wheel hour and minute chooser. Callers set the day and starting hour, then call
 * buildWheels, which fills TimeItem lists and attaches them through ArrayListWheelAdapter. When
 * the day is today, the lists skip times already past, with minutes in ten-minute steps. Wheel
 * changes update a shared Calendar and notify an optional OnChangeListener with the hour and
 * minute read back from the lists.
 */
package com.veltavel.privatecar.customview.timepick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePicker extends LinearLayout {
	private WheelView hourWheel;
	
	private WheelView minuteWheel;
	
	/**
	 * Static, so every TimePicker shares the first hour and minute written by the most recent
	 * buildWheels call.
	 */
	public static int firstHour,firstMinute;
	private Calendar calendar = Calendar.getInstance();
	private TimeItem item;
	private ArrayList<TimeItem> hourItems;
	private ArrayList<TimeItem> minuteItems;
	private OnChangeListener changeListener;

	public interface OnChangeListener {
		void onTimeChanged(int hour, int minute);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLists(context);
		
	}
	
    public TimePicker(Context context) {
    	   super(context);
    	   initLists(context);
    }

	public void setOnChangeListener(OnChangeListener listener) {
		this.changeListener = listener;
	}

	private void notifyChange() {
		if (changeListener != null)
			changeListener.onTimeChanged(getHourOfDay(), getMinute());
	}

	private void initLists(Context context) {
		hourItems = new ArrayList<TimeItem>();
		minuteItems = new ArrayList<TimeItem>();

	}

	private WheelChangeListener hourListener = new WheelChangeListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The calendar only records the change; notifyChange reports the hour read from
			// hourItems at the wheel's position, not this value.
			calendar.set(Calendar.HOUR_OF_DAY, newValue);
			notifyChange();
		}
	};
	private WheelChangeListener minuteListener = new WheelChangeListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			calendar.set(Calendar.MINUTE, newValue);
			notifyChange();
		}
	};
	
	/**
	 * Set through setTime and setDay and read only by buildWheels, so they must be set before it
	 * runs. day is compared with the current day of month.
	 */
	private int startHour;
	private int day;
	
	private final int margin=15;

	public void buildWheels(Context context) {
		// The calendar is reset to the current time on every build, so values written by the
		// listeners are discarded.
		calendar = Calendar.getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);
		int curDay=calendar.get(Calendar.DAY_OF_MONTH);
		hourItems.clear();
		minuteItems.clear();
		// Old wheels are removed first, so repeated builds do not stack views.
		this.removeAllViews();
		
		int minuteStart=0;
		int hourStart=startHour;
		int[] minuteItemValues = {0,10,20,30,40,50};
		
		// Start the minute list at the next ten-minute slot after the current time
		if(startHour==curHour&&day==curDay){
			// Rounds up to a slot index: minute 23 gives 2+1 = 3 (minute 30), and 40 gives 4.
			// Minute 51 gives 6, which has no slot, so minutes restart at 0 and the hour moves on.
			if(curMinute%10==0)
			minuteStart=curMinute/10;
			else
			minuteStart=(curMinute/10)+1;
			
			if(minuteStart==6){
				minuteStart=0;
				hourStart++;
			}
		}
		
		for(int i=minuteStart;i<minuteItemValues.length;i++){
			item = new TimeItem(-1, minuteItemValues[i], false);
			minuteItems.add(item);
		}
		// minuteStart is at most 5 here, so at least one minute is listed.
		firstMinute=minuteItems.get(0).getMinute();
		
		for (int i = 0; i < 24; i++) {
			// On the current day, hours before hourStart are dropped; if hourStart is above 23 the
			// list is empty and the next line throws.
			if(day==curDay&&i<hourStart)continue;
			
			item = new TimeItem(i, -1, true);
			hourItems.add(item);
		}

		firstHour=hourItems.get(0).getHour();
		
		hourWheel = new WheelView(context);
		// Fixed 80-pixel width; the hour wheel adds a 15-pixel right margin to separate it from
		// the minute wheel.
		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
		rowParam.setMargins(0, 0, margin, 0);
		hourWheel.setLayoutParams(rowParam);
		// The lengths 24 and 60 pass through to getMaximumLength unchanged.
		hourWheel.setAdapter(new ArrayListWheelAdapter(hourItems,24));
		hourWheel.setVisibleItems(3);
		hourWheel.setCyclic(true);
		hourWheel.addChangingListener(hourListener);
		addView(hourWheel);
		
		minuteWheel = new WheelView(context);
		rowParam = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
		minuteWheel.setLayoutParams(rowParam);
		minuteWheel.setAdapter(new ArrayListWheelAdapter(minuteItems,60));
		minuteWheel.setVisibleItems(3);
		minuteWheel.setCyclic(true);
		minuteWheel.addChangingListener(minuteListener);
		addView(minuteWheel);

		invalidate();
	}

	/**
	 * The wheel position indexes the item list, not the hour: with hours 14..23 listed, position 0
	 * returns 14. hourWheel is null until buildWheels runs.
	 */
	public int getHourOfDay() {
		return hourItems.get(this.hourWheel.getCurrentItem()).getHour();
	}

	public int getMinute() {
		return minuteItems.get(this.minuteWheel.getCurrentItem()).getMinute();
	}

    /**
     * Only defers to LinearLayout's own measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setDay(int day) {
    	this.day=day;
    }

	public void setTime(int startHour) {
		this.startHour=startHour;
	}
}

/*
 * Shows a wheel of three consecutive dates starting today and reports the chosen one to a single
 * listener. Setup takes today's fields from a Calendar, builds the date items, wraps them in an
 * adapter for a WheelView and hooks a change listener. Each wheel change updates the Calendar's
 * day and then passes the selected item's year, month, day and weekday to the listener, if one is
 * set.
 */
package com.veltavel.privatecar.customview.timepick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePicker extends LinearLayout {

    /**
     * Init reads today's fields from this instance, and each wheel change overwrites its day of
     * month.
     */
    private Calendar calendar = Calendar.getInstance();
    private WheelView dateWheel;
    private OnDateChangedListener changeListener;
    private ArrayList<TimeItem> dateItems;
    private TimeItem currentItem;
    private final int margin = (int)(20);
    private WheelChangeListener wheelListener = new WheelChangeListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
            notifyChange();
        }
    };

    public DatePicker(Context context) {
        super(context);
        init(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        //添加今天 明天 后天
        dateItems = new ArrayList<TimeItem>();
        for (int i = 0; i < 3; ++i) {
            // Item i gets today's day and weekday each plus i, so today the 10th with weekday 3
            // gives (10,3), (11,4), (12,5).
            currentItem = new TimeItem(year, month, day + i, weekDay + i);
            dateItems.add(currentItem);
        }
        dateWheel = new WheelView(context);
        // Fixed 500-pixel width; the 20-pixel right margin separates it from any following view.
        LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(500, LayoutParams.WRAP_CONTENT);
        dateLayoutParams.setMargins(0, 0, margin, 0);
        dateWheel.setLayoutParams(dateLayoutParams);


        dateWheel.setAdapter(new ArrayListWheelAdapter(dateItems, 7));
        dateWheel.setVisibleItems(3);
        // With three items and three visible rows, scrolling past the last date wraps to the
        // first.
        dateWheel.setCyclic(true);
        dateWheel.addChangingListener(wheelListener);
        addView(dateWheel);
    }

    //星期
    public static String weekdayName(int weekday) {
        String day = null;
        // Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday; values outside 1 to 7 match no
        // case and return null.
        switch (weekday) {

            case 1:
                day = "周日";
                break;
            case 2:
                day = "周一";
                break;
            case 3:
                day = "周二";
                break;
            case 4:
                day = "周三";
                break;
            case 5:
                day = "周四";
                break;
            case 6:
                day = "周五";
                break;
            case 7:
                day = "周六";
                break;
        }
        return day;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void notifyChange() {
        if (changeListener != null) {
            // Reads from the item at the wheel's current index, not from the calendar field.
            changeListener.onDateChanged(dateItems.get(dateWheel.getCurrentItem()).getYear(),
                    dateItems.get(dateWheel.getCurrentItem()).getMonth(),
                    dateItems.get(dateWheel.getCurrentItem()).getDay(),
                    dateItems.get(dateWheel.getCurrentItem()).getWeekday());
        }
    }

    public void setOnChangeListener(OnDateChangedListener listener) {
        // Replaces any earlier listener; null stops notifications.
        changeListener = listener;
    }

    /**
     * Interface for listening to date changes.
     */
    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day, int week);
    }
}

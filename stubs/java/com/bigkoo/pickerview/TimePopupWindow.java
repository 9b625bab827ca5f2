// Stand-in for the pickerview library's TimePopupWindow: a bottom popup holding the first-commit
// TimePicker's wheels; confirm parses the picker's text and hands the Date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.TimePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {

    /** Which wheels the picker shows. */
    public enum Type { ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, DAY_HOUR_MIN }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        this.context = context;
        this.type = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    /** Shows the picker for date; hour and minute choices start from the device clock. */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        show(parent, gravity, x, y, date, false);
    }

    /** Shows the picker for date; hour and minute choices start from date's own time. */
    public void showAtLocationFromDateTime(View parent, int gravity, int x, int y, Date date) {
        show(parent, gravity, x, y, date, true);
    }

    private void show(View parent, int gravity, int x, int y, Date date, boolean fromDate) {
        // A fresh view and TimePicker per showing, since TimePicker adds its wheel listeners on
        // every setPicker call.
        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        final TimePicker picker = new TimePicker(view.findViewById(R.id.timepicker), type);
        picker.textSize = context.getResources().getDisplayMetrics().heightPixels;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        if (fromDate) {
            picker.setPickerAt(year, month, day, hour, minute);
        } else {
            picker.setPicker(year, month, day, hour, minute);
        }
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            dismiss();
            if (timeSelectListener != null) {
                try {
                    timeSelectListener.onTimeSelect(TimePicker.dateFormat.parse(picker.getTime()));
                } catch (ParseException e) {
                    // getTime always writes "yyyy-M-d H:m"; nothing to report otherwise.
                }
            }
        });
        setContentView(view);
        showAtLocation(parent, gravity, x, y);
    }
}

/*
 * Shows a scrolling run of month calendars, one row per entry in the months list. Row n shows the
 * month n months after the current one, not anything read from the list entry. Each row gets its
 * own CalendarGridViewAdapter for that month, with startCalendar as the earliest selectable day. A
 * tap on a day on or after startCalendar is passed to calendarclieck as a yyyy-MM-dd string. The
 * hosting Activity's "whichEndDate" intent extra changes which taps are accepted and whether the
 * grid's selected calendar is updated.
 */
package com.veltavel.commen.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.calendar.CalendarUtil;
import com.veltavel.commen.calendar.NumberHelper;
import com.veltavel.commen.entities.CalendarEntity;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.interfaces.ICalendarClieck;
import com.veltavel.commen.widget.CalendarGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: CalendarAdapter
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CalendarAdapter extends BaseAdapter {

    private Context context;

    // Only its size is used here: it sets how many month rows appear.
    private List<CalendarEntity> months = new ArrayList<CalendarEntity>();

    // Earliest day that may be picked. It is handed to every grid and also used by the tap check,
    // which compares by calendar day.
    private Calendar startCalendar;

    // Receives each accepted date as a yyyy-MM-dd string.
    private ICalendarClieck calendarclieck;

    @SuppressWarnings("unchecked")
    public CalendarAdapter(Context context, List<CalendarEntity> months,
                           Calendar startCalendar, ICalendarClieck calendarclieck) {
        this.context = context;
        this.months = months;
        this.calendarclieck = calendarclieck;
        this.startCalendar = startCalendar;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object getItem(int position) {
        return months.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_calendar, null);
            holder.mTextView = (TextView) convertView
                    .findViewById(R.id.day_message);
            holder.mRelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.main_layout);
            holder.mGridView = (CalendarGridView) convertView
                    .findViewById(R.id.gridview_calendar_main);
            holder.mLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.message_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Calendar.add rolls the year over, so position 2 viewed in November yields January of the
        // next year. Calendar.MONTH is zero-based, hence the +1 in the label.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.MONTH, position);
        String currentCalendarStr = currentCalendar.get(Calendar.YEAR) + "年"
                + NumberHelper.LeftPad_Tow_Zero(currentCalendar.get(Calendar.MONTH) + 1)
                + "月";
        holder.mTextView.setText(currentCalendarStr);
        // A new grid adapter is built on every bind, so state held by the previous grid adapter of
        // a recycled row is discarded. Its selected calendar is then set to now.
        final CalendarGridViewAdapter currentGridAdapter = new CalendarGridViewAdapter(
                context, currentCalendar, startCalendar);
        currentGridAdapter.setCalSelected(Calendar.getInstance());
        holder.mGridView.setAdapter(currentGridAdapter);
        // The listener closes over this row's grid adapter, so arg2 indexes that month's date list
        // from getSources.
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                @SuppressWarnings("deprecation")
                Date myDate = (Date) currentGridAdapter.getItem(arg2);//取得arg2的记为myDate

                Calendar mCalendar = Calendar.getInstance();
                // The context is cast to Activity here, so this adapter must be created with an
                // Activity.
                if (((Activity) context).getIntent().getStringExtra("whichEndDate") != null
                        && ((Activity) context).getIntent()
                        .getStringExtra("whichEndDate").equals("train")) {
                    // In train mode a tap is handled only when CalendarUtil.compare against the
                    // current date returns false, the same test the grid uses to grey train dates.
                    // The grid is redrawn but its selected calendar is not changed.
                    if (!CalendarUtil
                            .compare(myDate, CommonMethods.getCurrentDate())) {

                        List<Date> mSources = currentGridAdapter.getSources();
                        LogUtils.d("当前点击了年" + mSources.get(arg2).getYear() + "月"
                                + mSources.get(arg2).getMonth() + "日"
                                + mSources.get(arg2).getDate());

                        mCalendar.set(mSources.get(arg2).getYear(), mSources
                                        .get(arg2).getMonth(), mSources.get(arg2)
                                .getDate());
                        LogUtils.d("日期选择错误******"
                                + String.valueOf(mSources.get(arg2))
                                + startCalendar.getTime());
                        // This is a day-level comparison against startCalendar. Taps on earlier
                        // days are ignored, while the start day itself (result 0) is accepted.
                        if (compareTo(mSources.get(arg2), startCalendar.getTime()) >= 0) {
                            currentGridAdapter.notifyDataSetChanged();
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            calendarclieck.selectDate(sdf
                                    .format(mSources.get(arg2)));
                        }
                    }
                } else {
                    // Outside train mode, every day on or after startCalendar is accepted. It is
                    // also stored as the grid's selected calendar before the redraw.
                    List<Date> mSources = currentGridAdapter.getSources();
                    LogUtils.d("当前点击了年" + mSources.get(arg2).getYear() + "月"
                            + mSources.get(arg2).getMonth() + "日"
                            + mSources.get(arg2).getDate());
                    mCalendar.set(mSources.get(arg2).getYear(), mSources
                                    .get(arg2).getMonth(), mSources.get(arg2).getDate()
                    );
                    LogUtils.d("日期选择错误******"
                            + String.valueOf(mSources.get(arg2))
                            + startCalendar.getTime());
                    if (compareTo(mSources.get(arg2), startCalendar.getTime()) >= 0) {
                        currentGridAdapter.setCalSelected(mCalendar);//对选定的来设置calSelected
                        currentGridAdapter.notifyDataSetChanged();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        calendarclieck.selectDate(sdf.format(mSources.get(arg2)));
                    }
                }
            }
        });
        return convertView;
    }

    // Converts density-independent pixels to pixels; adding 0.5 makes the int cast round to
    // nearest. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // Cached on each row view through setTag, so a recycled row skips the findViewById lookups.
    class ViewHolder {
        public TextView mTextView;

        public CalendarGridView mGridView;

        public LinearLayout mLinearLayout;

        public RelativeLayout mRelativeLayout;
    }

    // Round-trips both dates through yyyy-MM-dd so only the calendar day counts: a later time on
    // the same day still compares as 0. A parse failure also returns 0, meaning equal.
    private int compareTo(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int i = 0;
        try {
            i = sdf.parse(sdf.format(date1)).compareTo(
                    sdf.parse(sdf.format(date2)));
        } catch (ParseException e) {

        }
        return i;
    }
}

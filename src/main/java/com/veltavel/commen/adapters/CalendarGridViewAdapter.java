/*
 * Builds and draws the day cells of one month grid. The constructor lays out the dates from the
 * Sunday on or before the 1st through the month's last day into titles. It then reads extras from
 * the hosting Activity's intent to pick the highlighted date, its caption and an optional earlier
 * trip date to mark. getView colours each cell in a fixed order: selection highlight or weekday
 * colours first, then greying of dates that CalendarUtil.compare rejects. A greyed selected date
 * therefore loses its highlight but keeps its caption. Cells from the previous month only have
 * their text cleared.
 */
package com.veltavel.commen.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.calendar.CalendarUtil;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.helper.CommonMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: CalendarGridViewAdapter
 */
@SuppressWarnings("deprecation")
public class CalendarGridViewAdapter extends BaseAdapter {

    /**
     * The constructor sets this to the caller's calendar object itself, and getDates then moves
     * it. The caller's calendar is therefore changed too and ends one day past the grid's last
     * cell.
     */
    private Calendar calStartDate = Calendar.getInstance();//当前显示的日历

    /**
     * The constructor replaces this with a copy of the month's calendar, so the month's day count
     * is still available after calStartDate has been moved.
     */
    private Calendar calDate = calStartDate;//当前日历

    /**
     * Set through setCalSelected. getView draws the highlight from selectTime, not from this
     * field.
     */
    private Calendar calSelected = Calendar.getInstance();//选择的日历

    /**
     * Replaced by the supplied calendar when one is given. Dates that CalendarUtil.compare rejects
     * against it are greyed.
     */
    private Calendar calToday = Calendar.getInstance();// 今日

    private Context context;

    /**
     * The zero-based month being shown. Cells whose Date.getMonth differs are the leading days
     * from the previous month.
     */
    private int iMonthViewCurrentMonth = 0; // 当前视图月

    /**
     * Number of leading cells before the 1st, from 0 to 6.
     */
    private int iDay = 0;

    private Resources resources;

    /**
     * True only when a non-empty start_date extra parsed successfully; it guards every use of
     * startTime.
     */
    private boolean isRand = false;

    /**
     * The day drawn highlighted with selectLabel. It defaults to calToday, is replaced by the date
     * extra when present, and is moved up to startTime if it is not after it.
     */
    private Date selectTime;

    private Date startTime;

    private String selectLabel;

    class ViewHolder {
        public TextView mTextView;

        public LinearLayout mLinearLayout;

        public TextView mTips;
    }

    /**
     * Grid cells in order, one Date per cell. CalendarAdapter reads it through getSources to map a
     * tapped position to its date.
     */
    private List<Date> titles = new ArrayList<Date>();

    /**
     * 设置选中日期
     *
     * @param calSelected
     */
    public void setCalSelected(Calendar calSelected) {
        this.calSelected = calSelected;
    }

    /**
     * Stays null when the context is not an Activity, yet the constructor and getView both read
     * its intent, so the context has to be an Activity.
     */
    Activity activity = null;

    public CalendarGridViewAdapter(Context context, Calendar cal, Calendar mCalToday) {
        this.context = context;
        calStartDate = cal;
        calDate = (Calendar) cal.clone();
        resources = context.getResources();
        getDates();
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        }
        if (mCalToday != null) {
            calToday = mCalToday;
        }
        selectTime = calToday.getTime();
        // A whichEndDate value of "hotel" picks the hotel caption; anything else picks the
        // departure caption. A date_lable extra, read below, overrides either one.
        if (activity.getIntent().getStringExtra("whichEndDate") != null
                && activity.getIntent().getStringExtra("whichEndDate").equals("hotel")) {
            selectLabel = "入店";
        } else {
            selectLabel = "出发";
        }
        if (activity != null
                && activity.getIntent().getSerializableExtra("date") != null) {
            selectTime = (Date) activity.getIntent()
                    .getSerializableExtra("date");
            if (activity.getIntent().getStringExtra("date_lable") != null) {
                selectLabel = activity.getIntent().getStringExtra("date_lable");
            }
        }
        // A non-empty start_date marks an earlier trip day. If the selected date is on or before
        // it, the selection snaps to that day; for example, a date extra earlier than start_date
        // ends up highlighting start_date. An unparsable value turns the marker off and leaves the
        // selection as it was.
        if (activity.getIntent().hasExtra("start_date")
                && activity.getIntent().getStringExtra("start_date") != null) {
            String start_date = activity.getIntent().getStringExtra(
                    "start_date");
            isRand = !"".equalsIgnoreCase(start_date);
            try {
                if (!"".equalsIgnoreCase(start_date)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    startTime = sdf.parse(start_date);
                    if (compareTo(selectTime, startTime) <= 0) {
                        Calendar randDate = Calendar.getInstance();
                        randDate.setTime(startTime);
                        selectTime = randDate.getTime();
                    }
                }
            } catch (Exception e) {
                isRand = false;
            }
            LogUtils.d("获取去程日期:" + start_date);
        }
    }

    public List<Date> getSources() {
        return this.titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_gridview_calendar, null);
            holder.mTextView = (TextView) convertView
                    .findViewById(R.id.mTextView);
            holder.mTips = (TextView) convertView.findViewById(R.id.mTips);
            holder.mLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.id_linearlayout_date_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Leading cells from the previous month fail this test and only get their text cleared.
        Date myDate = (Date) getItem(position);
        if (myDate.getMonth() == iMonthViewCurrentMonth) {
            Calendar calCalendar = Calendar.getInstance();
            calCalendar.setTime(myDate);
            CalendarUtil mUtil = new CalendarUtil(calCalendar);
            String dateValue = mUtil.toString();
            int iDay = calCalendar.get(Calendar.DAY_OF_WEEK);

            holder.mLinearLayout.setBackgroundColor(resources
                    .getColor(R.color.White));

            // The selected day takes precedence over weekend colouring and the trip-day caption,
            // though the greying steps below can still repaint it.
            if (equalsDate(selectTime, myDate)) {
                holder.mTextView.setBackgroundColor(resources
                        .getColor(R.color.Base));
                holder.mTextView.setTextColor(resources
                        .getColor(R.color.White));
                holder.mTips.setText(selectLabel);

            } else {
                holder.mTextView.setBackgroundColor(resources
                        .getColor(R.color.White));
                if (iDay == Calendar.SATURDAY || iDay == Calendar.SUNDAY) {
                    holder.mTextView.setTextColor(resources
                            .getColor(R.color.Red));
                } else {
                    holder.mTextView.setTextColor(resources
                            .getColor(R.color.Black));
                }
                holder.mTips.setText("");
                // isRand is tested first, so equalsDate never receives a null startTime. The start
                // day is captioned only when it is not the selected day.
                if (isRand && equalsDate(startTime, myDate)) {
                    if (activity.getIntent().getStringExtra("whichEndDate") != null
                            && activity.getIntent()
                            .getStringExtra("whichEndDate").equals("hotel")) {
                        holder.mTips.setText("入店");
                    } else {
                        holder.mTips.setText("去程");
                    }
                }
            }

            // Train mode greys days where compare against calToday is false, and also days where
            // compare against both calToday and the current date is true. Other modes grey only
            // the first group.
            if (activity.getIntent().getStringExtra("whichEndDate") != null
                    && activity.getIntent().getStringExtra("whichEndDate")
                    .equals("train")) {
                if (CalendarUtil.compare(myDate, calToday.getTime())) {
                    if (CalendarUtil.compare(myDate,
                            CommonMethods.getCurrentDate())) {
                        holder.mTextView.setBackgroundColor(resources
                                .getColor(R.color.White));
                        holder.mTextView.setTextColor(resources
                                .getColor(R.color.TicketTripTitleTextColor));
                    }
                } else {
                    holder.mTextView.setBackgroundColor(resources
                            .getColor(R.color.White));
                    holder.mTextView.setTextColor(resources
                            .getColor(R.color.TicketTripTitleTextColor));
                }
            } else {
                if (!CalendarUtil.compare(myDate, calToday.getTime())) {
                    holder.mTextView.setBackgroundColor(resources
                            .getColor(R.color.White));
                    holder.mTextView.setTextColor(resources
                            .getColor(R.color.TicketTripTitleTextColor));
                }
            }

            /** 不能选择当前日期之前的日期 */
            if (!CalendarUtil.compare(myDate, calToday.getTime())) {
                holder.mTextView.setBackgroundColor(resources
                        .getColor(R.color.White));
                holder.mTextView.setTextColor(resources
                        .getColor(R.color.TicketTripTitleTextColor));
            }

            int day=myDate.getDate();
            String whichDateType=activity.getIntent().getStringExtra("whichEndDate");
            // Uses CalendarUtil's text for the cell when it is non-empty; otherwise it shows the
            // plain day-of-month number.
            if (StringUtils2.isEmpty(mUtil.toString())) {
                holder.mTextView.setText(String.valueOf(day));
            } else {
                holder.mTextView.setText(dateValue);
            }

        } else {
            holder.mTextView.setText("");// 避免日期错位
        }
        return convertView;
    }


    /**
     * Compares the year, month and day fields only, ignoring time of day. Both dates must be
     * non-null.
     */
    private Boolean equalsDate(Date date1, Date date2) {
        return date1.getYear() == date2.getYear()
                && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate() ? true : false;
    }

    /**
     * Day-level comparison through a yyyy-MM-dd round trip; a parse failure yields 0.
     */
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

    /**
     * Moves calStartDate to the 1st, records its month, then steps back to the preceding Sunday.
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so iDay is that value minus one; for example, a 1st
     * falling on Wednesday (4) gives iDay 3.
     */
    private void UpdateStartDateForMonth() {

        calStartDate.set(Calendar.DATE, 1);// 设置成1号
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);// 当前的月
        // 得到当前日期是星期几
        int iStartDay = calStartDate.get(Calendar.DAY_OF_WEEK);
        if (iStartDay == 1) {
            iDay = 0;
        } else {
            iDay = iStartDay - 1;
            if (iDay < 0)
                iDay = 6;
        }
        calStartDate.add(Calendar.DATE, -iDay);
    }

    /**
     * The cell count is the days in the month plus the leading cells, for example 31 + 3 = 34. The
     * grid stops at the month's last day, so no days of the next month appear.
     */
    private void getDates() {
        UpdateStartDateForMonth();
        int lastDay = calDate
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        lastDay += iDay;
        for (int i = 1; i <= lastDay; i++) {
            titles.add(calStartDate.getTime());
            calStartDate.add(Calendar.DAY_OF_MONTH, 1);
        }
    }


}

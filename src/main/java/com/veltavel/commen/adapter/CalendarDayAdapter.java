/*
 * Builds and renders the day cells of one month for a grid. The constructor moves the given month
 * Calendar back to the Sunday on or before the 1st and fills days with one Date per cell, ending
 * on the month's last day. It then reads the selected date, its label and an optional start date
 * from the host Activity's Intent. getView styles each cell from that list. Cells outside the
 * displayed month are blank; in-month cells get colours and tips for the selection, weekends, the
 * start date and today.
 */
package com.veltavel.commen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.calendar.CalendarUtil;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 主要用于Gridview 控件 日期展示
 */
public class CalendarDayAdapter extends BaseAdapter {
	/** 显示第一个月的某一天，月份是从0开始的 */
	private Calendar gridCursor = Calendar.getInstance();
	/** 日历显示的某个月份 */
	private Calendar monthCalendar = gridCursor;
	private Calendar selectedCalendar=Calendar.getInstance();
	private Calendar today = Calendar.getInstance();
	/** 显示的月份，月份是从0开始的 */
	private int displayedMonth = 0;
	/** 表示月份第一天与第一周开始日的天数差 */
	private int leadingDays = 0;
	/** 标识是否追加了去程日期 */
	private boolean hasStartDate = false;
	/** 去程日期 */
	private Date startDate;

	private Resources resources;
	/** 所有日期 */
	private List<Date> days = new ArrayList<Date>();
	Activity activity = null;
	/** 选中的日期 */
	private Date selectedDate;

	/** 日期标签 如：出发 |  入店*/
	private String dateLabel;
	private Context context;
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param monthCalendar 显示的月份
	 */
	public CalendarDayAdapter(Context context, Calendar monthCalendar, Calendar calendar) {
		this.context = context;
		// Aliases the caller's Calendar rather than copying it, so computeGridStart and buildDays
		// move the caller's object away from its original day.
		gridCursor = monthCalendar;
		// The clone keeps the displayed month for getActualMaximum in buildDays, because
		// gridCursor is moved back into the previous month.
		this.monthCalendar = (Calendar) monthCalendar.clone();
		resources = context.getResources();
		// Runs before the Intent is read, so the cell list depends only on the month Calendar.
		buildDays();
		if (this.context instanceof Activity) {
			activity = (Activity) this.context;
		}
		if(calendar!= null){
			// A non-null calendar replaces the constructor-time clock as today, which sets the
			// default selection and the today styling.
			today = calendar;
		}
		selectedDate = today.getTime();
		// whichEndDate equal to "hotel" picks the "入店" label; any other or missing value picks
		// "出发".
		dateLabel = activity.getIntent().getStringExtra("whichEndDate") != null && activity.getIntent().getStringExtra("whichEndDate").equals("hotel") ? "入店" : "出发";
		// The date extra overrides the default selection, and date_lable only changes the label
		// when date is also present.
		if (activity != null && activity.getIntent().getSerializableExtra("date") != null) {
			selectedDate = (Date) activity.getIntent().getSerializableExtra("date");
			if (activity.getIntent().getStringExtra("date_lable") != null) {
				dateLabel = activity.getIntent().getStringExtra("date_lable");
			}
		}
		// 获取去程日期
		if (activity.getIntent().hasExtra("start_date")) {
			if (activity.getIntent().getStringExtra("start_date") != null) {
				String s = activity.getIntent().getStringExtra("start_date");
				// An empty start_date counts as absent; a value that fails to parse as yyyy-MM-dd
				// clears the flag in the catch below.
				hasStartDate = !"".equalsIgnoreCase(s);
				try {
					if (!"".equalsIgnoreCase(s)) {
						startDate = new SimpleDateFormat("yyyy-MM-dd").parse(s);					      
						// A selection on or before the start date is moved onto the start date;
						// for example, a selection on day 3 with a start on day 5 becomes day 5.
						if(this.compareDay(selectedDate, startDate)<=0){
							Calendar cal=Calendar.getInstance();
							cal.setTime(startDate);
							selectedDate=cal.getTime();
						}
					}
				} catch (Exception ex) {
					hasStartDate = false;
				}
				LogUtil.d("获取去程日期:" + s);
			}
		}
	}
	/**
	 * Compares only year, month and day-of-month fields, so two Dates at different times of the
	 * same day match.
	 */
	private Boolean isSameDay(Date currentMothDate, Date today) {
		return (currentMothDate.getYear() == today.getYear()) && (currentMothDate.getMonth() == today.getMonth())
				&& (currentMothDate.getDate() == today.getDate());
	}
	/**
	 * 比较日期大小
	 */
	private int compareDay(Date d1,Date d2){
		// Formatting both to yyyy-MM-dd and parsing back drops the time of day, so the sign of the
		// result reflects calendar days only; a parse failure yields 0, the same as equal days.
		int flag = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			  String s1=format.format(d1);
			  String s2=format.format(d2);
		       Date dt1= format.parse(s1);			      
		       Date dt2= format.parse(s2);			     
	            flag = dt1.compareTo(dt2);			        
		    } catch (ParseException e) {
		        flag = 0;
		    }
			return flag;
	}

	/**
	 * 计算当前gridCursor位置
	 */
	private void computeGridStart() {
		// 表示月中第一天
		gridCursor.set(Calendar.DAY_OF_MONTH, 1);
		// 当前显示的月份
		displayedMonth = gridCursor.get(Calendar.MONTH);
		// 表示星期几
		final int dow = gridCursor.get(Calendar.DAY_OF_WEEK);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so leadingDays is the number of cells
		// before the 1st in a Sunday-first week; a month starting on Wednesday (4) gets 3.
		if (dow == Calendar.SUNDAY) {
			leadingDays = 0;
		} else {
			leadingDays = dow - 1;
			if (leadingDays < 0) {
				leadingDays = 6;
			}
		}
		//如果dow != Calendar.SUNDAY 向前推几天
		gridCursor.add(Calendar.DAY_OF_MONTH, -leadingDays);
	}

	/**
	 * 主要用于创建单个月份Date
	 */
	private void buildDays() {
		computeGridStart();
		// The cell count is leading days plus the month's length, for example 3 + 31 = 34, so the
		// grid has no trailing days after the last day.
		final int numDays = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + leadingDays;
		for (int i = 1; i <= numDays; i++) {
			// Calendar.getTime returns a new Date, so each entry keeps its own day after the
			// cursor advances.
			days.add(gridCursor.getTime());
			gridCursor.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public List<Date> getDays() {
		return days;
	}

	public void setSelectedCalendar(Calendar selectedCalendar) {
		this.selectedCalendar = selectedCalendar;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayViewHolder dayViewHolder = null;
		// Inflates the cell layout only when no recycled view is given, and caches its three views
		// in a DayViewHolder tag.
		if (convertView == null) {
			dayViewHolder = new DayViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_calendar, null);
			dayViewHolder.dayText = (TextView) convertView.findViewById(R.id.mTextView);
			dayViewHolder.tipText = (TextView) convertView.findViewById(R.id.mTips);
			dayViewHolder.background = (LinearLayout) convertView.findViewById(R.id.id_linearlayout_date_bg);
			convertView.setTag(dayViewHolder);
		} else {
			dayViewHolder = (DayViewHolder) convertView.getTag();
		}
		Date currentMothDate = (Date) getItem(position);
		// Leading cells from the previous month differ from displayedMonth and fall to the else
		// branch, where their text is blanked.
		if (currentMothDate.getMonth() == displayedMonth) {
			Calendar cur = Calendar.getInstance();
			cur.setTime(currentMothDate);
			CalendarUtil heckDate = new CalendarUtil(cur);
			String text = heckDate.toString();
			int week = cur.get(Calendar.DAY_OF_WEEK);

			dayViewHolder.background.setBackgroundColor(resources.getColor(R.color.White));

			// The selected day gets the Base background, white text and the date label in its tip.
			if (isSameDay(selectedDate, currentMothDate)) {
				dayViewHolder.dayText.setBackgroundColor(resources.getColor(R.color.Base));
				dayViewHolder.dayText.setTextColor(resources.getColor(R.color.White));
				dayViewHolder.tipText.setText(dateLabel);
			} else {
				dayViewHolder.dayText.setBackgroundColor(resources.getColor(R.color.White));
				// Values 7 and 1 are Saturday and Sunday, which get red text.
				if (week == 7 || week == 1) {
					dayViewHolder.dayText.setTextColor(resources.getColor(R.color.Red));
				} else {
					dayViewHolder.dayText.setTextColor(resources.getColor(R.color.Black));
				}
				dayViewHolder.tipText.setText("");
				// The start-date cell shows "入店" in hotel mode and "去程" otherwise.
				if (hasStartDate && isSameDay(startDate, currentMothDate)) {
					if (activity.getIntent().getStringExtra("whichEndDate") != null && activity.getIntent().getStringExtra("whichEndDate").equals("hotel")) {
						dayViewHolder.tipText.setText("入店");
					} else {
						dayViewHolder.tipText.setText("去程");
					}

				}
			}
			boolean todayLogic;
			if (activity.getIntent().getStringExtra("whichEndDate") != null && activity.getIntent().getStringExtra("whichEndDate").equals("train")) {
				todayLogic = !DateUtils.isSameDay(currentMothDate, today.getTime()) || DateUtils.isSameDay(currentMothDate, CommonUtils.addThirtyDays());
			} else {
				todayLogic = !DateUtils.isSameDay(currentMothDate, today.getTime());
			}

			if (todayLogic) {
				dayViewHolder.dayText.setBackgroundColor(resources.getColor(R.color.White));
				dayViewHolder.dayText.setTextColor(resources.getColor(R.color.TicketTripTitleTextColor));
			}
			// Every cell other than today ends with a white background and
			// TicketTripTitleTextColor text, replacing the selection and weekend colours set
			// above; the tip text set above is kept.
			if (!DateUtils.isSameDay(currentMothDate, today.getTime())) {
				dayViewHolder.dayText.setBackgroundColor(resources.getColor(R.color.White));
				dayViewHolder.dayText.setTextColor(resources.getColor(R.color.TicketTripTitleTextColor));
			}

			int dayValue =  currentMothDate.getDate();
			activity.getIntent().getStringExtra("whichEndDate");
			// If CalendarUtil gives no text for the day, the plain day number is shown instead.
			if(StringUtils2.isEmpty(heckDate.toString())){
				dayViewHolder.dayText.setText(String.valueOf(dayValue));	
			}else{
				dayViewHolder.dayText.setText(text);		
			}			
		} else {
			dayViewHolder.dayText.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the views looked up once per inflated cell, so recycled cells skip findViewById.
	 */
	class DayViewHolder {
		public TextView dayText;
		public TextView tipText;
		public LinearLayout background;
	}
}

/*
 * Lists months, one row per position, starting with the current month. For each row, getView
 * writes a year and month title, builds a fresh CalendarDayAdapter for that month and attaches a
 * click handler to its grid. A click is ignored when the date is before the shared reference
 * calendar's day, or, in train mode, when it is the day CommonUtils.addThirtyDays() returns.
 * Otherwise the date goes to the DateSelectListener as a yyyy-MM-dd string. The same reference
 * calendar is handed to every day adapter as its today.
 */
package com.veltavel.commen.adapter;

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

import com.veltavel.R;
import com.veltavel.commen.callback.DateSelectListener;
import com.veltavel.commen.entities.CalendarEntity;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.text.TwoDigitFormat;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.widget.CalendarGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 主要用于日历主界面Adapter
 */
public class CalendarMonthAdapter extends BaseAdapter {

	private Context context;
	private  List<CalendarEntity> entities=new ArrayList<CalendarEntity>();
	private DateSelectListener listener;
	/**
	 * Reference day, passed to every day adapter and used as the earliest date a click may select.
	 */
	private Calendar calendar;
	public CalendarMonthAdapter(Context context, List<CalendarEntity> entities, Calendar calendar, DateSelectListener listener) {
		this.context = context;
		this.entities = entities;
		this.listener = listener;
		this.calendar = calendar;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarViewHolder calendarViewHolder=null;
		if(convertView==null){
			calendarViewHolder=new CalendarViewHolder();
			convertView=LayoutInflater.from(context).inflate( R.layout.item_calendar, null);
			calendarViewHolder.title=(TextView) convertView.findViewById(R.id.day_message);
			calendarViewHolder.mainLayout=(RelativeLayout) convertView.findViewById(R.id.main_layout);
			calendarViewHolder.grid=(CalendarGridView) convertView.findViewById(R.id.gridview_calendar_main);
			calendarViewHolder.messageLayout=(LinearLayout) convertView.findViewById(R.id.message_layout);
			convertView.setTag(calendarViewHolder);
		}else {
			calendarViewHolder=(CalendarViewHolder) convertView.getTag();
		}
		Calendar cal=Calendar.getInstance();
		// The row position is a month offset from now: position 0 is this month and position 2 is
		// two months ahead.
		cal.add(Calendar.MONTH, position);
		// The title is built before the day adapter is created, because that adapter moves cal;
		// MONTH is 0-based, hence the +1.
		String accessDate = cal.get(Calendar.YEAR)+"年"+TwoDigitFormat.format2(cal.get(Calendar.MONTH)+1)+"月";
		calendarViewHolder.title.setText(accessDate);
		/**
		 * 选择当天日期
		 */
		final CalendarDayAdapter dayAdapter=new CalendarDayAdapter(context, cal,calendar);
		Calendar selectedCal=Calendar.getInstance();
		dayAdapter.setSelectedCalendar(selectedCal);
		calendarViewHolder.grid.setAdapter(dayAdapter);
		calendarViewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Date date = (Date) dayAdapter.getItem(position);
				Calendar selectedCal=Calendar.getInstance();
				// whichEndDate equal to "train" picks this branch, where a click on the
				// addThirtyDays day returns without notifying the listener.
				if (((Activity)context).getIntent().getStringExtra("whichEndDate") != null && ((Activity)context).getIntent().getStringExtra("whichEndDate").equals("train")) {
					if (DateUtils.isSameDay(date, CommonUtils.addThirtyDays())) {
						return;
					} else {
						selectedCal=Calendar.getInstance();
						List<Date> list1=dayAdapter.getDays();
						LogUtil.d("当前点击了年"+((Date) list1.get(position)).getYear()+"月"+((Date) list1.get(position)).getMonth()+"日"+((Date) list1.get(position)).getDate());
					    selectedCal.set(((Date) list1.get(position)).getYear(), ((Date) list1.get(position)).getMonth(), ((Date) list1.get(position)).getDate());
					    LogUtil.d("日期选择错误******"+list1.get(position)+ calendar.getTime());
						// compareDates works by calendar day, so the reference day itself passes
						// and only earlier days return.
						if(CalendarMonthAdapter.this.compareDates((Date) list1.get(position), calendar.getTime())<0){
							return;
						}else{
							dayAdapter.notifyDataSetChanged();
							SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
							listener.onResult(sdf.format((Date) list1.get(position)));
						}
					}
				} else {
					selectedCal=Calendar.getInstance();
					List<Date> list1=dayAdapter.getDays();
					LogUtil.d("当前点击了年"+((Date) list1.get(position)).getYear()+"月"+((Date) list1.get(position)).getMonth()+"日"+((Date) list1.get(position)).getDate());
				    // Date.getYear counts from 1900, so 1900 is added before setting the Calendar.
				    selectedCal.set(((Date) list1.get(position)).getYear() + 1900, ((Date) list1.get(position)).getMonth(), ((Date) list1.get(position)).getDate());
				    LogUtil.d("日期选择错误******"+list1.get(position)+ calendar.getTime());
					if(CalendarMonthAdapter.this.compareDates((Date) list1.get(position), calendar.getTime())<0){
						return;
					}else{
						dayAdapter.setSelectedCalendar(selectedCal);
						dayAdapter.notifyDataSetChanged();
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
						listener.onResult(sdf.format((Date) list1.get(position)));
					}
				}
				
			}
		});
		return convertView;
	}
	private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 15dp at density
        // 1.5 gives 22.5 + 0.5, which becomes 23.
        float d = context.getResources().getDisplayMetrics().density;
        return (int) (d * dp + 0.5f);
    }
	/**
	 * 比较日期大小
	 */
	private int compareDates(Date d1,Date d2){
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so the comparison is by
		// calendar day; a parse failure yields 0.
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
	 * 主要用进行ViewHolder对象持有
	 */
	class CalendarViewHolder{
		public RelativeLayout mainLayout;
		public TextView title;
		public LinearLayout messageLayout;
		public CalendarGridView grid;
	}
}

/*
 * Lets the user pick a date from a scrolling list of whole months and returns the choice to the
 * calling activity. onCreate sets the title, works out the earliest date the user may choose from
 * the "start_date" extra, builds one CalendarEntity per month and hands both to
 * CalendarMonthAdapter with this activity as the DateSelectListener. When the adapter reports a
 * pick through onResult, the date goes back as the "DATE" extra with RESULT_OK and the screen
 * closes.
 */
package com.veltavel.main.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.CalendarMonthAdapter;
import com.veltavel.commen.callback.DateSelectListener;
import com.veltavel.commen.entities.CalendarEntity;
import com.veltavel.commen.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_calendar)
public class CalendarActivity  extends  BaseActivity implements DateSelectListener{
    @Event(R.id.exits)
    private void onExitsActivity(View view){
        finish();
    }
    @Event(R.id.right)
    private void onHomeActivity(View view){
        CommonUtils.restartToIndex(this);
        finish();
    }

    @ViewInject(R.id.lv_calendar_view)
    private ListView calendarList;

    /**
     * Holds the "whichEndDate" extra; "hotel" and "train" change the title, the earliest date and
     * the number of months shown.
     */
    private String endDateType;

    /**
     * Called by the adapter once a day is tapped; the caller reads the picked date from the "DATE"
     * extra.
     */
    @Override
    public void onResult(String date) {
        LogUtil.d("Sel :"+date);

        Intent intent=new Intent();
        intent.putExtra("DATE",date);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择日期");
        String whichEndDate = getIntent().getStringExtra("whichEndDate");
        endDateType = getIntent().getStringExtra("whichEndDate");
        // Title precedence: a "date_lable" extra wins and gets 日期 appended, otherwise "hotel"
        // gives 入店日期, otherwise the default set above stays.
        if(getIntent().getStringExtra("date_lable") != null){
            setTitleText(getIntent().getStringExtra("date_lable") + "日期");
        }else{
            if(endDateType != null && (endDateType.equals("hotel"))){
                setTitleText("入店日期");
            }
        }

        String fromDate = "";
        if(getIntent().hasExtra("start_date")&&getIntent().getStringExtra("start_date")!=null){
            fromDate = getIntent().getStringExtra("start_date");
            LogUtil.d("获取去程日期:"+fromDate);
        }
        // Defaults to the current time; it only moves if a start date was passed and parses.
        Calendar fromCalendar = Calendar.getInstance();
        try {
            if(!"".equalsIgnoreCase(fromDate)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(fromDate);
                fromCalendar.setTime(date);
                // For "hotel" the earliest selectable day is one day after the passed start date.
                if(getIntent().getStringExtra("whichEndDate")!=null&&getIntent().getStringExtra("whichEndDate").equals("hotel")){
                    fromCalendar.add(Calendar.DATE, 1);
                }
            }
        } catch (Exception e) {

        }


        List<CalendarEntity> list=new ArrayList<CalendarEntity>();
        Calendar cal = Calendar.getInstance();
        // Each loop adds a month before building its entity, so the list starts with next month,
        // not the current one; "train" gets 3 months and every other type 12.
        if(endDateType != null && (endDateType.equals("train"))){
            for(int i=0;i<3;i++){
                cal.add(Calendar.MONTH, 1);
                // Calendar.MONTH counts from 0, hence the +1; when the current month is December,
                // the first add rolls the year over and the entity gets month 1 of the next year.
                CalendarEntity month=new CalendarEntity(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, 1);
                list.add(month);
            }
        }else{
            for(int i=0;i<12;i++){
                cal.add(Calendar.MONTH, 1);
                CalendarEntity month=new CalendarEntity(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, 1);
                list.add(month);
            }
        }
        CalendarMonthAdapter adapter = new CalendarMonthAdapter(this,list,fromCalendar,this);
        calendarList.setAdapter(adapter);
    }
}

/*
 * Static date helpers built on java.util.Calendar and SimpleDateFormat. They shift dates by days,
 * months or years, snap a date to the start or end of its week, month or quarter, compare date
 * strings, and convert between Date and "yyyy-MM-dd"-style text. The Calendar-based methods get a
 * fresh Calendar from getCalendar, which uses the default time zone and locale. The boundary
 * methods that take a Date change only date fields, so the input's time of day carries through to
 * the result. Parse failures are mostly caught and printed, and each method then returns its own
 * fallback value.
 */
package com.veltavel.commen.helper;

import android.annotation.SuppressLint;

import com.lidroid.xutils.util.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds no state, so every method builds its own Calendar or formatter on each call, and calls can
 * come in any order.
 */
public class UtilDateHelper {

    /**
     * Returns a new Calendar on every call. Every Calendar-based method here except
     * getTodayForWeek goes through it, so changing it changes all of them.
     */
    public static Calendar getCalendar()
	{
		return Calendar.getInstance();
	}

    /**
     * 获取当前日期时间
     */
	public static Date getToday() {
		return getCalendar().getTime();
	}

    /**
     * 格式化日期字符串
     */
    public static String getSimpleDateFormat(Date date, String frp){
        // The pattern is compiled on each call, and an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(frp);//设置日期格式
        return df.format(date);
    }

    /**
     * 获取N天前日期
     */
    public static Date getLastCountDay(Date date,int daytime) {
        Calendar now =getCalendar();
        now.setTime(date);
        // Calendar.add carries across month and year ends, so 1 March 2023 minus 1 day gives 28
        // February 2023. A negative daytime moves the date forward instead.
        now.add(Calendar.DATE, -daytime);
        return now.getTime();
    }

    /**
     * 获取N天后日期
     */
    public static Date getNextCountDay(Date date,int daytime) {
        Calendar now =getCalendar();
        now.setTime(date);
        now.add(Calendar.DATE,daytime);
        return now.getTime();
    }

    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Setting DAY_OF_WEEK stays inside the calendar's current week, and where that week starts
        // follows the default locale. With a Sunday-first week this gives the Sunday on or before
        // date; with a Monday-first week it gives the Sunday after it.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return c.getTime();
    }

    public static Date getLastDayOfWeek(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Uses the same locale-dependent week as getFirstDayOfWeek, so the Saturday may come
        // before or after date.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return c.getTime();
    }

    public static Date getFirstDayOfNextWeek(Date date,int dayweek) {
        Calendar c = getCalendar();
        c.setTime(date);
        // The date first moves ahead seven days, so the chosen weekday falls in the following week
        // as the locale defines it. dayweek runs from 0 for Sunday to 6 for Saturday; any other
        // value leaves the date exactly seven days later.
        c.add(Calendar.DATE, 7);
        //星期
        if(dayweek==0){
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }else if(dayweek==1){
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }else if(dayweek==2){
            c.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        }else if(dayweek==3){
            c.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        }else if(dayweek==4){
            c.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        }else if(dayweek==5){
            c.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        }else if(dayweek==6){
            c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        }

        return c.getTime();
    }

    public static Date getLastDayOfNextWeek(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Moves ahead a week, then takes that week's Saturday, following the same locale-dependent
        // week as getLastDayOfWeek.
        c.add(Calendar.DATE, 7);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return c.getTime();
    }


	   /**
	     * 比较两个日期
	     *
	     */
	    public static int compareDate(String DATE1, String DATE2) {

	        // Only the day is compared. DateFormat.parse reads the leading yyyy-MM-dd and ignores
	        // any trailing text such as a time. The result is 1 when DATE1 is later, -1 when it is
	        // earlier, 0 when equal.
	        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	        try {
	            Date dt1 = df.parse(DATE1);
	            Date dt2 = df.parse(DATE2);
	            if (dt1.getTime() > dt2.getTime()) {
	                return 1;
	            } else if (dt1.getTime() < dt2.getTime()) {
	                return -1;
	            } else {
	                return 0;
	            }
	        } catch (Exception exception) {
	            // On any failure the trace is printed and the method falls through to 0, the same
	            // result as for equal dates.
	            exception.printStackTrace();
	        }
	        return 0;
	    }

    /**
     * 比较两个时间相差是否在多少分钟以内
     * result 相差超过n分钟返回false，小于等于n分钟的 都返回true
     */
    public static boolean compareDate(String DATE1, String DATE2,int minnum) {

        // Both strings must carry seconds, because the pattern requires the full yyyy-MM-dd
        // HH:mm:ss form.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            GregorianCalendar cal1 = new GregorianCalendar();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal1.setTime(dt1);
            cal2.setTime(dt2);

            LogUtils.d("----" +(Math.abs(cal2.getTimeInMillis() - cal1
                    .getTimeInMillis()))+"---"+minnum * 60 * 1000 );

            //通过毫秒数计算是否在n分钟以内
            if (Math.abs(cal2.getTimeInMillis() - cal1
                    .getTimeInMillis()) > minnum * 60 * 1000 ) {
                return false;
            } else {
            return true;
            }
           }catch (Exception exception) {
            // A parse failure falls through to true, the same answer as "within n minutes".
            exception.printStackTrace();
            }
        return true;
    }

    /**
     * 今天是否为星期几
     */
	public static boolean getTodayForWeek(int dayweek){
		Calendar cal = Calendar.getInstance();
		int day = 0;
		// Calendar numbers Sunday as 1 through Saturday as 7. This remaps the day to Monday 1
		// through Sunday 7, so a Wednesday (4) becomes 3, and a dayweek of 0 never matches.
		if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
			day = 7;
		} else {
			day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		}
		if(dayweek!=day)
			return false;
		return true;
	}

    /**
     * 根据间隔分钟返回的时间
     */
    public static String getMinutelyTrigger(Date dateTime,int MinutelyTrigger){

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //	日期
        String sDate=formatter.format(dateTime);	//考虑过跨日期问题
        formatter = new SimpleDateFormat("HHmm");
        //时间
        String sTime=formatter.format(dateTime);
        // Parsing "HHmm" as an int drops a leading zero, so "0905" becomes 905. That is why hours
        // are read as hm/100 and minutes as hm%100.
        int hm=Integer.parseInt(sTime);	//转int类型以便相加
        // The HHmm number is turned into minutes of the day before adding, e.g. 1450 + 30 gives
        // 15 h 20 m.
        hm=hm/100*60+hm%100+MinutelyTrigger;
        // Once the total reaches 24 hours the date part is taken from the next day and the hour
        // wraps. For example, 23:50 plus 20 gives 1450 minutes, so h is 24 and m is 10, which
        // yields next day "00:10:59".
        int h=hm/60;
        int m=hm%60;
        String s;
        s=h+"";
        //前补0
        String s2;
        s2=m+"";
        if (m<10){
            s2="0"+m;
        }
        //小时满24则跨到下一天
        if (h>23) { SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            sDate=formatter2.format(getNextCountDay(dateTime, 1));
		   	h=h%24;
         }
        if(h<10){
            s="0"+h;
        }

        // The seconds are always written as 59, so the result has the form "yyyy-MM-dd HH:mm:59".
        return sDate+" "+s+":"+s2+":59";

    }

    /**
     * 字符串转日期
     */
    public static Date toChangeStringToDate(String datetime){
        // Returns null when the text does not start with yyyy-MM-dd. A parsed result is midnight
        // in the default time zone.
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 日期转字符串
     */
    public static String DateToStr(Date date){
        // Uses the same pattern as getFormatDate, so both give identical text.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 日期转字符串
     */
    public static String toChangeStringToFormatDate(Date datetime){
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd ");
        return format.format(datetime);
    }

    /**
     * 获取时间是周几
     */
    public static String getWeekDayByDate(Date date)
    {
        String strReturn = "";
        try
        {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat bartDateFormat = new SimpleDateFormat("EEEE");
            strReturn = bartDateFormat.format(date);
            LogUtils.d(strReturn);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return strReturn;
    }

    public static String getYear(String date){
        String year = "1900";
        try {
            // Any exception, including text shorter than four characters, leaves the default
            // "1900".
            year = getDateType(date, "YYYY");
        } catch (Exception e) {
        }
        return year;
    }

    public static String getMonth(String date){
        String month = "1";
        try {
            // Characters 5 to 7 are taken and parseInt drops the leading zero, so "2017-03-09"
            // gives "3". Non-numeric text falls back to "1". Only NumberFormatException is caught,
            // so text shorter than seven characters throws StringIndexOutOfBoundsException to the
            // caller.
            month = getDateType(date, "MM");
            month = "" + Integer.parseInt(month);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            month = "1";
        }
        return month;
    }

    public static String getDay(String date){
        String day = "1";
        try {
            // Characters 8 to 10 are taken, so "2017-03-09" gives "9". It has the same fallback
            // and the same uncaught short-string case as getMonth.
            day = getDateType(date, "DD");
            day = "" + Integer.parseInt(day);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            day = "1";
        }
        return day;
    }

    /**
     * The fixed offsets assume the yyyy-MM-dd layout. type is matched ignoring case, and an
     * unknown type returns "".
     */
    public static String getDateType(String date, String type){
        String returnValue = "";
        if (type.equalsIgnoreCase("YYYY")) {
            returnValue = date.substring(0, 4);
        } else if (type.equalsIgnoreCase("MM")) {
            returnValue = date.substring(5, 7);
        } else if (type.equalsIgnoreCase("DD")) {
            returnValue = date.substring(8, 10);
        }
        return returnValue;
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        int currentYear=c.get(Calendar.YEAR);
        int currentMonth=c.get(Calendar.MONTH);
        // Only the day is reset to 1, so the hour and minute of date are kept.
        c.set(currentYear, currentMonth, 1);//按要求设置日期
        return c.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        int currentYear=c.get(Calendar.YEAR);
        int currentMonth=c.get(Calendar.MONTH);
        // Day 0 of the next month resolves to the last day of this month because the Calendar is
        // lenient. For February 2024, set(2024, 2, 0) gives 29 February 2024. For December, month
        // 12 rolls into the next January, so the result is 31 December.
        c.set(currentYear, currentMonth+1, 0);//按要求设置日期
        return c.getTime();
    }

    public static int getYearOfDay(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        int currentYear=c.get(Calendar.YEAR);
        return currentYear;
    }

    public static int getMonthOfDay(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int currentMonth=c.get(Calendar.MONTH)+1;
        return currentMonth;
    }

    public static Date getFirstDayOfQuarter(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        int currentMonth=c.get(Calendar.MONTH)+1;
        // m is the quarter's first month counted from 1, so it is reduced by 1 for Calendar. May
        // (5) gives 4, which sets MONTH to 3, April, then day 1.
        int m=getQuarterInMonth(currentMonth,true);
        c.set(Calendar.MONTH,m-1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDayOfQuarter(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        int currentMonth=c.get(Calendar.MONTH)+1;
        int m=getQuarterInMonth(currentMonth,false);
        // m is the quarter's last month counted from 1 but used as a zero-based index, so it names
        // the month after the quarter. Day 0 then steps back to the quarter's last day. August
        // gives 9, which is October, so the result is 30 September. December gives 12, which rolls
        // to January, so the result is 31 December.
        c.set(Calendar.MONTH, m);
        c.set(Calendar.DAY_OF_MONTH, 0);
        return c.getTime();
    }


    /**
     * Maps a month from 1 to 12 to the first (ismonth true) or last month of its quarter. Any
     * value outside 1 to 9, including 0 or negatives, falls into the last branch and gives 10 or
     * 12.
     */
    private static int getQuarterInMonth(int month,boolean ismonth){
        int[] months_first={1,4,7,10};
        int[] months_last={3,6,9,12};
        if(ismonth){
            if(month>=1 && month<4)
                return months_first[0];
            else if(month>=4&&month<7)
                return months_first[1];
            else if(month>=7&&month<10)
                return months_first[2];
            else
                return months_first[3];
        }else{
            if(month>=1 && month<4)
                return months_last[0];
            else if(month>=4&&month<7)
                return months_last[1];
            else if(month>=7&&month<10)
                return months_last[2];
            else
                return months_last[3];
        }
    }

    /**
     * Gives quarter 1 to 4 for months 1 to 12. Values below 1 or above 9 both give 4.
     */
    public static int getQuarterByMonth(int month){
        int[] months_first={1,2,3,4};
        if(month>=1 && month<4)
            return months_first[0];
        else if(month>=4&&month<7)
            return months_first[1];
        else if(month>=7&&month<10)
            return months_first[2];
        else
            return months_first[3];
    }
    /**
     * 获得几个月前
     */
    public static Date getLastCountMonth(Date date,int daytime) {
        Calendar now =getCalendar();
        now.setTime(date);
        // Calendar.add clamps the day to the target month's length, so 31 March minus 1 month
        // gives the last day of February.
        now.add(Calendar.MONTH,-daytime);
        return now.getTime();
    }

    /**
     * 获得N月后
     */
    public static Date getNextCountMonth(Date date,int daytime) {
        Calendar now =getCalendar();
        now.setTime(date);
        now.add(Calendar.MONTH,daytime);
        return now.getTime();
    }

    /**
     * 计算两个日期所在周之间相隔的周数（含首尾两周）
     * @param date1,date2
     * @return date2所在周 - date1所在周 + 1
     */
    public static int getQuarterBetweenDate(Date date1,Date date2){
        Calendar c2=getCalendar();
        c2.setFirstDayOfWeek(Calendar.SUNDAY);
        c2.setTime(date2);
        // Both calendars count weeks from Sunday; dates in different years are not handled.
        int week2=c2.get(Calendar.WEEK_OF_YEAR);
        Calendar c1=getCalendar();
        c1.setFirstDayOfWeek(Calendar.SUNDAY);
        c1.setTime(date1);
        int week1=c1.get(Calendar.WEEK_OF_YEAR);
        // Counts both end weeks, so week 10 to week 12 gives 3. If date2 falls in an earlier week
        // the result is 0 or negative.
        return week2-week1+1;
    }

    /**
     * @param date
     * @return 日期在当月中是第几天
     */
    public static int getDaysOfMonth(Date date){
        Calendar c=getCalendar();
        c.setTime(date);

        // Returns the day number within the month, from 1 to 31, not the month's length.
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获得几年前
     */
    public static Date getLastCountYear(Date date,int daytime) {
        Calendar now =getCalendar();
        now.setTime(date);
        // Clamps like the month shifts, so 29 February minus 1 year gives 28 February.
        now.add(Calendar.YEAR,-daytime);
        return now.getTime();
    }

    /**
     * 获得N年后
     */
    public static Date getNextCountYear(Date date,int daytime) {
        Calendar now =getCalendar();
        now.setTime(date);
        now.add(Calendar.YEAR,daytime);
        return now.getTime();
    }

    /**
     * @param time 年份加两位季度，如 201701
     * @return 返回该季最初时间 2017-01-01 00:00:00
     */
    public static Date getQuarterFirstDate(String time){
        // The first four characters are the year and the rest is matched against "02", "03" and
        // "04". Anything else, such as "01" or "1", gives 1 January. Parsing goes through
        // toChangeStringToDate, so the time text is ignored, the result is midnight local time,
        // and the method returns null if the year does not parse.
        String year=time.substring(0, 4);
        String Q=time.substring(4);
        String day_str="-01-01 00:00:00";
        if (Q.equals("02")) {
            day_str="-04-01 00:00:00";
        }else if (Q.equals("03")) {
            day_str="-07-01 00:00:00";
        }else if (Q.equals("04")) {
            day_str="-10-01 00:00:00";
        }
        Date d = toChangeStringToDate(year+day_str);
        return d;
    }

    /**
     * 将yyyy-MM-dd格式的字符串日期转为yy-MM-dd格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String changeStringDateFomat(String datetime){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format1=new SimpleDateFormat("yy-MM-dd");
        Date d = null;
        try {
            d = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rewrites only the year width, for example "2017-03-09" to "17-03-09".
        return format1.format(d);
    }

    /**
     * datetime 转为yyyy-MM-dd HH:mm:ss 格式的	String
     */
    public static String getFormatDate(Date datetime){
        //创建格式
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Gives the same text as DateToStr.
        return dateFormat.format(datetime);
    }

    public static Date getFormatString(String formatDate){
        // Returns null when the text lacks the full yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = format.parse(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }


}

/*
 * Static date helpers built on Calendar and SimpleDateFormat: parsing and formatting fixed
 * patterns, shifting dates by days, months or years, and finding the start or end of weeks, months
 * and quarters. Most calendar helpers start from getCalendar, so results follow the default time
 * zone and locale, and each call creates its own formatter. The string helpers assume the
 * yyyy-MM-dd layout and read fields by position. Most methods catch parse failures and return
 * null, 0, true or a fallback string depending on the method, so callers must know which one
 * applies.
 */
package com.veltavel.commen.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.xutils.common.util.LogUtil;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class DateUtils {

    // 返回月份所在季度的首月 (isStart 为 true) 或末月 (isStart 为 false)
    private static int quarterStartMonth(int month, boolean isStart) {
        // Months outside 1 to 9, including 0, 13 or negatives, fall into the last branch; for
        // example month 5 gives 4 when isStart is true and 6 when false.
        int[] months;
        months = isStart ? new int[]{1, 4, 7, 10} : new int[]{3, 6, 9, 12};
        if (month >= 1 && month < 4) {
            return months[0];
        } else if (month >= 4 && month < 7) {
            return months[1];
        } else if (month >= 7 && month < 10) {
            return months[2];
        } else {
            return months[3];
        }
    }



    /**
     * Returns 1 when beginDate is later, -1 when earlier, and 0 when equal or when either string
     * fails to parse, so a parse error reads as equal.
     */
    public static int compareDateStrings(String beginDate, String endDate) {
        int flag =0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = format.parse(beginDate);
            dt2 = format.parse(endDate);
            if (dt1.getTime() > dt2.getTime()) {
                flag=1;
            } else if (dt1.getTime() < dt2.getTime()) {
                flag=-1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return flag;
    }

    /**
     * beginDate endDate 相距几周 (两个日期所在周都计入)
     */
    public static int weekDistance(Date beginDate, Date endDate) {
        Calendar calSt = getCalendar();
        // Sunday is set as first day before setTime on both calendars so week numbers agree
        // whatever the locale; firstWeek holds the end date's week and lastWeek the begin date's.
        calSt.setFirstDayOfWeek(Calendar.SUNDAY);
        calSt.setTime(endDate);
        int firstWeek = calSt.get(Calendar.WEEK_OF_YEAR);
        Calendar calFt = getCalendar();
        calFt.setFirstDayOfWeek(Calendar.SUNDAY);
        calFt.setTime(beginDate);
        int lastWeek = calFt.get(Calendar.WEEK_OF_YEAR);
        // Only WEEK_OF_YEAR numbers are compared: begin in week 10 and end in week 12 gives 1 +
        // (12 - 10) = 3; the year is not part of the computation.
        return 1 + (firstWeek - lastWeek);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String tempDate = sdf.format(date);
        return tempDate;
    }

    public static Calendar getCalendar() {
        // Each call returns a fresh calendar set to now in the default time zone and locale, so
        // callers can change it freely.
        return Calendar.getInstance();
    }

    public static Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parseDate = null;
        try {
            parseDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // null when the text does not parse; DateFormat.parse(String) ignores text after the date
        // part.
        return parseDate;
    }

    public static Date getWeekStart(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // Moves within the calendar's current week, whose first day comes from the default locale,
        // so the result may fall before or after the input; the time of day is kept.
        calendar.set(DAY_OF_WEEK, Calendar.SUNDAY);
        return calendar.getTime();
    }

    public static Date subDays(Date date, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // A negative amount moves the date forward.
        calendar.add(DATE, -amount);
        return calendar.getTime();
    }

    /**
     * dayOfWeek uses Monday = 1 through Sunday = 7.
     */
    public static boolean isTodayWeekday(int dayOfWeek) {
        Calendar mycalendar = Calendar.getInstance();
        int week = mycalendar.get(Calendar.DAY_OF_WEEK); // 这里需要特别注意如果是周日的话 数字是1。
        // Maps Calendar's Sunday = 1 to Saturday = 7 onto that scale: Sunday becomes 7 and
        // Tuesday, 3 in Calendar, becomes 2.
        if (week == 1) {
            week = 7;
        } else {
            week = mycalendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayOfWeek == week;
    }

    public static boolean isWithinMinutes(String startdate1, String endDate2, int minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        try {
            date1 = sdf.parse(startdate1);
            Date date2 = sdf.parse(endDate2);
            GregorianCalendar cal1 = new GregorianCalendar();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal1.setTime(date1);
            cal2.setTime(date2);
            LogUtil.d("----" + Math.abs(cal2.getTimeInMillis() - cal1.getTimeInMillis()) + "---" + (minutes * 60 * 1000));
            // The limit is computed in int, so it is exact only up to 35791 minutes; both strings
            // must match yyyy-MM-dd HH:mm:ss, and the check is inclusive and order-independent.
            return Math.abs(cal2.getTimeInMillis() - cal1.getTimeInMillis()) <= minutes * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            // An unparseable input counts as within the window.
            return true;
        }
    }


    /**
     * month is 1-based; any value outside 1 to 9 gives 4.
     */
    public static int getQuarter(int month) {
        int[] quarter = new int[]{1, 2, 3, 4};
        if (month >= 1 && month < 4) {
            return quarter[0];
        } else if (month >= 4 && month < 7) {
            return quarter[1];
        } else if (month >= 7 && month < 10) {
            return quarter[2];
        } else {
            return quarter[3];
        }
    }

    public static String getYear(String strDate) {
        String strYear = "1900";
        try {
            // Any exception, such as a string shorter than four characters, leaves "1900".
            strYear = DateUtils.extractDatePart(strDate, "YYYY");
        } catch (Exception e) {
        }
        return strYear;
    }

    /**
     * Reads fixed positions of a yyyy-MM-dd string: YYYY is characters 0 to 3, MM 5 to 6, DD 8 to
     * 9; format names match case-insensitively, and unknown ones return an empty string.
     */
    public static String extractDatePart(String strDate, String strFormat) {
        String rtnDate = "";
        int nStart = 0, nEnd = 0;
        if (strFormat.equalsIgnoreCase("YYYY")) {
            nStart = 0;
            nEnd = 4;
        } else if (strFormat.equalsIgnoreCase("MM")) {
            nStart = 5;
            nEnd = 7;
        } else if (strFormat.equalsIgnoreCase("DD")) {
            nStart = 8;
            nEnd = 10;
        } else {
            return "";
        }
        // Throws StringIndexOutOfBoundsException when strDate is too short for the requested part.
        rtnDate = strDate.substring(nStart, nEnd);
        return rtnDate;
    }

    public static Date getCurrentDate() {
        Calendar calendar = getCalendar();
        return calendar.getTime();
    }

    /**
     * True when both dates fall on the same calendar day; the time of day is ignored.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = getCalendar();
        c1.setTime(date1);
        Calendar c2 = getCalendar();
        c2.setTime(date2);
        return c1.get(YEAR) == c2.get(YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static Date getWeekEnd(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.set(DAY_OF_WEEK, Calendar.SATURDAY);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.add(DATE, amount);
        return calendar.getTime();
    }

    public static String getDayOfMonth(String date) {
        String strDay = "1";
        try {
            // Parsing drops a leading zero, so "05" yields "5"; only NumberFormatException is
            // caught, so a too-short string still throws.
            int day = Integer.parseInt(DateUtils.extractDatePart(date, "DD"));
            strDay = day + "";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return strDay;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(Date date1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date1);
    }

    // 在输入的日期基础上分钟数增加 minutes (仍然是四位数字) 如: 2359 + 5 = 0004 第二天的
    public static String formatDateTimeWithOffset(Date date1, int minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mydate = sdf.format(date1);

        SimpleDateFormat sdf1 = new SimpleDateFormat("HHmm");
        int t2 = Integer.parseInt(sdf1.format(date1));

        // Converts HHmm to minutes since midnight plus the offset: 2359 plus 5 gives 23*60+59+5 =
        // 1444, so h = 24 and m = 4.
        int tempTime = (t2 / 100) * 60 + t2 % 100 + minutes;
        int h = tempTime / 60;
        int m = tempTime % 60;

        String strH;
        String strM;

        strM = m + "";
        if(m < 10) {
            strM = "0" + m;
        }

        // Rolls the date forward h / 24 days and keeps h % 24, so 1444 minutes becomes the next
        // day at 00:04; the seconds are always written as 59.
        if(h > 23) {
            mydate = formatDate(DateUtils.addDays(date1, h / 24), "yyyy-MM-dd");
            h = h % 24;
        }
        strH = h + "";
        if(h < 10) {
            strH = "0" + h;
        }

        return mydate + " " + strH + ":" + strM + ":59";
    }

    public static String getMonth(String date) {
        String strMonth = "1";
        try {
            // Works like getDayOfMonth on the month part: "03" yields "3", and a non-numeric part
            // leaves "1".
            int month = Integer.parseInt(DateUtils.extractDatePart(date, "MM"));
            strMonth = month + "";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return strMonth;
    }


    /**
     * 获取下周周六的日期型
     *
     * @return Date
     */
    public static Date getNextWeekSaturday(Date dateTime) {
        Calendar calendar = getCalendar();
        calendar.setTime(dateTime);
        // Adds seven days first, then sets Saturday within that week as the default locale bounds
        // it.
        calendar.add(DATE, 7);
        calendar.set(DAY_OF_WEEK, Calendar.SATURDAY);
        return calendar.getTime();
    }

    /**
     * 获取下周指定星期几的日期型
     *
     * @return Date
     */
    public static Date getNextWeekDay(Date dateTime, int whichDay) {
        Calendar calendar = getCalendar();
        calendar.setTime(dateTime);
        calendar.add(DATE, 7);
        // whichDay runs from 0 for Sunday to 6 for Saturday; any other value leaves the date
        // exactly seven days ahead on its original weekday.
        switch (whichDay) {
            case 0:
                calendar.set(DAY_OF_WEEK, Calendar.SUNDAY);
                break;
            case 1:
                calendar.set(DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case 2:
                calendar.set(DAY_OF_WEEK, Calendar.TUESDAY);
                break;
            case 3:
                calendar.set(DAY_OF_WEEK, Calendar.WEDNESDAY);
                break;
            case 4:
                calendar.set(DAY_OF_WEEK, Calendar.THURSDAY);
                break;
            case 5:
                calendar.set(DAY_OF_WEEK, Calendar.FRIDAY);
                break;
            case 6:
                calendar.set(DAY_OF_WEEK, Calendar.SATURDAY);
                break;
        }
        return calendar.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateOnly(Date date) {
        // The pattern ends in a space, so every result carries a trailing space.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd ");
        return formater.format(date);
    }

    /**
     * 将{yyyyQQ}转成季度开始日期
     */

    public static Date parseQuarterStart(String quarter) {
        // Expects four year characters followed by a two-digit quarter; anything other than "02",
        // "03" or "04", including "01", gives January 1.
        String year = quarter.substring(0, 4);
        String q = quarter.substring(4);
        String offsetDateTime = "-01-01 00:00:00";
        if (q.equals("02")) {
            offsetDateTime = "-04-01 00:00:00";
        } else if (q.equals("03")) {
            offsetDateTime = "-07-01 00:00:00";
        } else if (q.equals("04")) {
            offsetDateTime = "-10-01 00:00:00";
        }

        // parseDate reads only the yyyy-MM-dd part, so the time text is ignored and the result is
        // midnight; null if the year does not parse.
        return parseDate(year + offsetDateTime);
    }

    public static Date subMonths(Date date, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.add(MONTH, -amount);
        return calendar.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public static String toShortDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // yy keeps only the last two digits of the year.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yy-MM-dd");
        Date newDate = null;
        try {
            newDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf2.format(newDate);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getWeekdayName(Date date) {
        String result = "";
        try {
            // EEEE yields the full weekday name in the default locale's language.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            result = sdf.format(date);
            LogUtil.d(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date addMonths(Date date, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.add(MONTH, amount);
        return calendar.getTime();
    }

    public static Date parseDateTime(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parseDate = null;
        try {
            parseDate = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseDate;
    }

    public static Date getMonthStart(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // Only the day becomes 1; the time of day is kept.
        calendar.set(calendar.get(YEAR), calendar.get(MONTH), 1);
        return calendar.getTime();
    }

    public static Date subYears(Date date, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.add(YEAR, -amount);
        return calendar.getTime();
    }

    public static String normalizeDateTime(String datetime) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        try {
            newDate = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Round-trips through the lenient parser, so single-digit fields come out zero-padded and
        // out-of-range fields roll over, for example hour 25 into the next day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(newDate);
    }

    public static Date getMonthEnd(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // Day 0 of the next month resolves leniently to the last day of this month; for December,
        // month index 12 rolls into January of the next year, and day 0 lands on December 31.
        calendar.set(calendar.get(YEAR), calendar.get(MONTH) + 1, 0);
        return calendar.getTime();
    }

    public static Date addYears(Date date, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.add(YEAR, amount);
        return calendar.getTime();
    }

    public static int getMonthValue(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // Calendar months are 0-based, hence the +1.
        return calendar.get(MONTH) + 1;
    }

    public static int getYearValue(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return calendar.get(YEAR);
    }

    public static Date getQuarterStart(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // Converts the 0-based month to 1-based for quarterStartMonth and back: May is index 4,
        // becomes 5, maps to 4, and index 3 is April; both MONTH and DATE are set before getTime
        // resolves, so a day such as 31 does not spill over.
        calendar.set(MONTH, quarterStartMonth(calendar.get(MONTH) + 1, true) - 1);
        calendar.set(DATE, 1);
        return calendar.getTime();
    }

    public static Date getQuarterEnd(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        // The 1-based quarter-end month is used as a 0-based index, which points at the following
        // month: May gives 6, index 6 is July, and DATE 0 then steps back to June 30; for the
        // fourth quarter, 12 rolls into January and yields December 31.
        calendar.set(MONTH, quarterStartMonth(calendar.get(MONTH) + 1, false));
        calendar.set(DATE, 0);
        return calendar.getTime();
    }

    public static String formatDateTimeText(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same pattern and output as formatDateTime.
        return sdf.format(date);
    }

    public static int getDayOfMonthValue(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return calendar.get(DATE);
    }
}

/*
 * Holds one wheel entry, either a date or an hour or minute, together with the label that
 * getText() hands to the list adapter. The date constructor first moves an overflowing day into
 * the next month and folds the weekday into 1..7. It then builds a label that varies with how the
 * day compares to today. The hour/minute constructor fills only the field selected by its flag,
 * leaving the others at zero.
 */
package com.veltavel.privatecar.customview.timepick;

import java.util.Calendar;

public class TimeItem {
    private int year;
    private int month;
    private int day;
    private int weekday;
    private String text;
    private int hour;

    public TimeItem(int year, int month, int day, int weekday) {
        super();
        this.year = year;

        Calendar calendar = Calendar.getInstance();
        // maxDay comes from the current calendar month, not from the year and month passed in.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);

        // Only the current month's length is used, so day 32 with a 31-day month becomes month+1,
        // day 1; December wraps to January of the next year.
        if (day > maxDay) {
            this.month = month % 12 + 1;
            this.year = year + month / 12;
            this.day = day % maxDay;
        } else {
            this.month = month;
            this.day = day;
        }
        // Folds a non-negative weekday into 1..7, with multiples of 7 becoming 7: 8 gives 1, 14
        // gives 7 and 0 gives 7. That keeps it within the cases weekdayName handles.
        this.weekday = weekday % 7 == 0 ? 7 : weekday % 7;
        // Only the day of month is compared with today's; month and year are not checked. Each
        // label is a two-digit month, a fixed character, a two-digit day and a fixed character,
        // then a suffix. Month 3, day 5 starts with "03" and "05".
        if (this.day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            this.text = String.format("%02d", this.month) + "\u6708"
                    + String.format("%02d", this.day) + "\u65e5        \u4eca\u5929  ";
        } else if (this.day == Calendar.getInstance()
                .get(Calendar.DAY_OF_MONTH) + 1) {
            this.text = String.format("%02d", this.month) + "\u6708"
                    + String.format("%02d", this.day) + "\u65e5        \u660e\u5929  ";
        } else {
            // Days that are neither today's day of month nor the one after it end with the weekday
            // name.
            this.text = String.format("%02d", this.month) + "\u6708"
                    + String.format("%02d", this.day) + "\u65e5        "
                    + weekdayName(this.weekday) + "  ";
        }
    }

    public TimeItem(int hour, int minute, boolean isHour) {

        // Passing -1 for the selected part leaves text null and hour and minute at 0.
        if (isHour && hour != -1) {
            this.hour = hour;
            // Hours below 10 get a leading zero, so 7 gives "07" and 15 gives "15". The appended
            // empty strings change nothing.
            text = (this.hour < 10 ? "0" + this.hour : this.hour) + "" + "";
        } else if (!isHour && minute != -1) {
            this.minute = minute;
            // Only 0 is padded, to "00"; other minutes print as is, so 5 would give "5".
            // TimePicker passes only multiples of ten.
            text = (this.minute == 0 ? "00" : this.minute) + "" + "";
        }
    }

    /**
     * Maps 1..7 to a fixed label, with 1 as the first case; any other value returns null.
     */
    public static String weekdayName(int weekday) {
        String res = null;
        switch (weekday) {
            case 1:
                res = "\u5468\u65e5";
                break;
            case 2:
                res = "\u5468\u4e00";
                break;
            case 3:
                res = "\u5468\u4e8c";
                break;
            case 4:
                res = "\u5468\u4e09";
                break;
            case 5:
                res = "\u5468\u56db";
                break;
            case 6:
                res = "\u5468\u4e94";
                break;
            case 7:
                res = "\u5468\u516d";
                break;

        }
        return res;
    }

    private int minute;

    public int getHour() {
        return hour;
    }

    /**
     * Setters only assign fields. Text is built once in a constructor, so changing hour, day or
     * other values later leaves getText() unchanged unless setText is called.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }


    public void setText(String text) {
        this.text = text;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getText() {
        return text;
    }

}

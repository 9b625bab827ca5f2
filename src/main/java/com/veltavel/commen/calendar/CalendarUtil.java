package com.veltavel.commen.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Day helpers of the calendar grids: day comparison, and the short label a day cell shows in
 * place of its number ("今天" or the name of a fixed-date holiday; empty for other days).
 */
public class CalendarUtil {

    /** Fixed-date (solar) holidays, keyed by MMdd. */
    private static final String[][] HOLIDAYS = {
            {"0101", "元旦"}, {"0214", "情人节"}, {"0501", "劳动节"}, {"0601", "儿童节"},
            {"1001", "国庆"}, {"1225", "圣诞"}
    };

    private final Calendar calendar;

    public CalendarUtil(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * True when date1 falls on the same day as date2 or later; the time of day is ignored.
     */
    public static boolean compare(Date date1, Date date2) {
        return dayNumber(date1) >= dayNumber(date2);
    }

    private static long dayNumber(Date date) {
        // Uses the default time zone, so day boundaries follow the device setting.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is 0-based, hence the + 1. Month 3, day 5 of year Y gives Y * 10000 +
        // 305; a later day always gives a larger number.
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L
                + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "今天" for today, the holiday name for a fixed-date holiday, otherwise "".
     */
    @Override
    public String toString() {
        // No calendar, no label.
        if (calendar == null) {
            return "";
        }
        Date day = calendar.getTime();
        Date today = new Date();
        // Today is checked first, so a holiday that falls today shows "今天".
        if (dayNumber(day) == dayNumber(today)) {
            return "今天";
        }
        // The key must be in the MMdd form of HOLIDAYS, two digits each.
        String key = NumberHelper.LeftPad_Tow_Zero(calendar.get(Calendar.MONTH) + 1)
                + NumberHelper.LeftPad_Tow_Zero(calendar.get(Calendar.DAY_OF_MONTH));
        for (String[] holiday : HOLIDAYS) {
            if (holiday[0].equals(key)) {
                return holiday[1];
            }
        }
        return "";
    }
}

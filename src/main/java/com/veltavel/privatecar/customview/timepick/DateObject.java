/*
 * Holds one row of a wheel picker. A row is either an hour or minute value with its label, or a
 * date labelled month and day followed by 今天, 明天 or a Chinese weekday name. Labels are built only
 * in the constructors; the setters change the fields but never rebuild listItem.
 */
package com.veltavel.privatecar.customview.timepick;

import java.util.Calendar;

public class DateObject {
	private int year;
	private int month;
	private int day;
	private String listItem;
	private int week;
	private int hour;
	private int minute;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	/**
	 * Only one of hour or minute is stored, chosen by hourtype; passing -1 for the chosen one
	 * leaves listItem null. Hours pad to two digits (7 gives "07"); minutes pad only zero, to
	 * "00", so 5 gives "5".
	 */
	public DateObject(int hour, int minute, boolean hourtype) {
		super();
		// 如果是小时
		if (hourtype && hour != -1) {
			this.hour = hour;
			this.listItem = (hour < 10 ? "0" + hour : hour) + "";
		} else if (!hourtype && minute != -1) {
			this.minute = minute;
			this.listItem = (minute == 0 ? "00" : minute) + "";
		}
	}

	public DateObject(int year, int month, int day, int week) {
		super();
		this.year = year;
		// 用来判断上个月出现的天数 如4月只有30天 而 4个月31天出现就会被解析成 5月1号 所有月份有减一个月效果
		// 对于客户端显示2个字都是 月 天
		int monthDay = Calendar.getInstance().getActualMaximum(Calendar.DATE);
		// monthDay is the length of the current month. Example: in a 30-day month, month 4 and day
		// 31 give month 5 and day 1, with the year unchanged. Month 12 wraps to month 1 and adds
		// one to the year.
		if (day > monthDay) {
			this.month = month % 12 + 1;
			this.year = year + month / 12;
			this.day = day % monthDay;
		} else {
			this.month = month;
			this.day = day;
		}

		// 星期天第一位
		this.week = week % 7 == 0 ? 7 : week % 7;
		// Only the day of month is compared with today's; month and year are not checked.
		if (this.day == Calendar.getInstance().get(Calendar.DATE)) {
			this.listItem = String.format("%02d", this.month) + "月"
					+ String.format("%02d", this.day) + "日        " + "今天  ";
		} else if (this.day == Calendar.getInstance().get(Calendar.DATE) + 1) {
			this.listItem = String.format("%02d", this.month) + "月"
					+ String.format("%02d", this.day) + "日        " + "明天  ";
		} else {
			this.listItem = String.format("%02d", this.month) + "月"
					+ String.format("%02d", this.day) + "日        "
					+ DateObject.getDayOfWeekCN(this.week) + "  ";
		}
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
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

	public String getListItem() {
		return listItem;
	}

	public void setListItem(String listItem) {
		this.listItem = listItem;
	}

	/**
	 * Maps 1 to 7 with 1 as Sunday, the same numbering as Calendar.DAY_OF_WEEK; any other value
	 * returns null.
	 */
	public static String getDayOfWeekCN(int day_of_week) {
		String result = null;
		switch (day_of_week) {
		case 1:
			result = "周日";
			break;
		case 2:
			result = "周一";
			break;
		case 3:
			result = "周二";
			break;
		case 4:
			result = "周三";
			break;
		case 5:
			result = "周四";
			break;
		case 6:
			result = "周五";
			break;
		case 7:
			result = "周六";
			break;
		default:
			break;
		}
		return result;
	}

}

/*
 * Builds a date-and-time picker from five wheel views inside a given layout and turns the selected
 * wheel items back into a "year-month-day hour:minute" string. A constructor stores the layout and
 * display type. setPicker, or setPickerAt, then finds the wheels by id and fills them with numeric
 * adapters. The earliest hour and minute are set about half an hour after the clock, or after the
 * given time. The call also attaches two listeners: a day change rebuilds the hour and minute
 * wheels, and an hour change rebuilds the minute wheel. setCyclic, getTime and resetSelection use
 * the wheel fields, so one of the two setup methods must run first.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.TimePopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间选择控件
 */
public class TimePicker {
    /**
     * Layout that holds the wheels; they are looked up in it by id only inside setPicker and
     * setPickerAt, not when it is stored.
     */
    private View rootView;//总布局
    //支持年，月，日，时，分 <=> 年，月，日
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * Decides in setPicker which wheels are hidden and which text size multiplier applies; the
     * one-argument constructor sets ALL.
     */
    private TimePopupWindow.Type type;

    /**
     * Static, so the range is shared by every picker; the year wheel covers startYear to endYear,
     * and a change only shows on the next setPicker call.
     */
    private static int startYear = 1990; // 默认开始年份
    private static int endYear = 2100; // 默认结束年份

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Base size that setPicker scales with integer division, so it must be set before that call;
     * for example 250 gives 250 / 100 * 3 = 6 for ALL, and any value under 100 gives 0.
     */
    public int textSize;

    /**
     * Earliest hour and minute offered for "今天", computed in the setup methods; the listeners read
     * these fields at event time and can increment currentHour.
     */
    int currentHour;
    int currentMinute;

    /**
     * Wheels are not looked up here, so setPicker or setPickerAt must run before setCyclic,
     * getTime or resetSelection.
     */
    public TimePicker(View view) {
        super();
        rootView = view;
        type = TimePopupWindow.Type.ALL;
        setView(view);
    }

    /**
     * Same as the other constructor but with a caller-chosen type.
     */
    public TimePicker(View view, TimePopupWindow.Type type) {
        super();
        this.rootView = view;
        this.type = type;
        setView(view);
    }

    /**
     * Affects every instance, because the field is static.
     */
    public static void setStartYear(int startYear) {
        TimePicker.startYear = startYear;
    }

    public static int getStartYear() {
        return TimePicker.startYear;
    }

    public static void setEndYear(int endYear) {
        TimePicker.endYear = endYear;
    }

    public static int getEndYear() {
        return TimePicker.endYear;
    }

    public View getView() {
        return rootView;
    }

    /**
     * 设置选项
     */
    public void setPicker(int year, int month, int day) {
        // Passes h = 0 and m = 0; setPicker takes the hour and minute ranges from the clock.
        this.setPicker(year, month, day, 0, 0);
    }

    /**
     * 设置选项
     *
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        final List<String> listMonthBig = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        final List<String> listMonthLittle = Arrays.asList("4", "6", "9", "11");

        // Context supplies the localized year and month labels.
        Context context = rootView.getContext();
        // 年
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(startYear, endYear);
        yearWheel.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
        yearWheel.setLabel(context.getString(R.string.pickerview_year));// 添加文字
        // The index is an offset from startYear: with the default 1990, year 1995 selects index 5,
        // and a year below startYear gives a negative index.
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // 月
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        monthWheel.setAdapter(numericWheelAdapter2);
        monthWheel.setLabel(context.getString(R.string.pickerview_month));
        // month is used directly as the wheel index, not converted.
        monthWheel.setCurrentItem(month);

        // 日
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        // The listeners and getTime read this wheel's items as text and compare them with "今天" and
        // "明天".
        NumericWheelAdapter numericWheelAdapter3  = new NumericWheelAdapter(day, 30, NumericWheelAdapter.Type.DAY);
        dayWheel.setAdapter(numericWheelAdapter3);

        // The clock is read once here, so the initial hour and minute ranges depend on when
        // setPicker runs.
        Calendar c = Calendar.getInstance();
        currentMinute = c.get(Calendar.MINUTE);
        currentHour = c.get(Calendar.HOUR_OF_DAY);

        // The branch and the half-hour offset both use the clock minute read above. With the
        // clock at 12:25, currentMinute becomes 55 and, being over 50, moves currentHour to 13;
        // at 12:10 it becomes 40 and the hour stays 12.
        if (currentMinute < 30) {
            currentMinute += 30;
            if (currentMinute > 50) {
                currentHour++;
            }
        } else if (currentMinute >= 30) {
            currentMinute += 30;
            // The result is clamped to at least 0: at minute 30 the sum is 60 and becomes 0, and
            // at minute 45 it is 75 and becomes 15.
            currentMinute = currentMinute - 60 > 0 ? currentMinute - 60 : 0;
            currentHour++;
        }
        // 时
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        // currentHour can be 24 here when the clock is past 23:20, which is above the end value
        // of 23.
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(currentHour, 23,
                NumericWheelAdapter.Type.HOUR);
        hourWheel.setAdapter(numericWheelAdapter4);

        // 分
        minuteWheel = (WheelView) rootView.findViewById(R.id.min);
        // The minute adapter starts at the offset minute computed above.
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(currentMinute, 0, NumericWheelAdapter.Type.MIN);
        minuteWheel.setAdapter(numericWheelAdapter5);


        // 日期变化时刷新小时和分钟
        WheelChangedListener wheelListener_hour = new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if(!wheel.getAdapter().getItem(newValue).equals("今天")){
                    NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23, NumericWheelAdapter.Type.HOUR);
                    hourWheel.setAdapter(numericWheelAdapter4);
                }else {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(currentHour, 23, NumericWheelAdapter.Type.HOUR);
                    hourWheel.setAdapter(numericWheelAdapter);
                }

                // The hour wheel is moved to its first item before that item is tested, so the
                // "现在" check below always looks at index 0.
                hourWheel.setCurrentItem(0);
                // When the first hour item is "现在", the minute wheel gets an adapter built from 0
                // and -1.
                if (hourWheel.getAdapter().getItem(hourWheel.getCurrentItem()).equals("现在")) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, -1, NumericWheelAdapter.Type.MIN);
                    minuteWheel.setAdapter(numericWheelAdapter);
                } else {
                    // The day items are compared as strings, so only an item whose text is exactly
                    // "今天" takes the else branch.
                    if (!dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("今天")) {

                        Calendar c = Calendar.getInstance();
                        int m = c.get(Calendar.MINUTE);
                        int h = c.get(Calendar.HOUR_OF_DAY);
                        // This inner branch runs only for "明天" with the clock minute at 30 or
                        // more; h then rolls past 23 only when the clock hour is 23. For example,
                        // at 23:40 h becomes 24.
                        if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("明天") && (m + 30 >= 60)) {
                            h += 1;
                            if (h >= 24) {

                                // The clock is read again; with minute 40 the offset gives 40 + 30
                                // - 60 = 10, and currentHour is incremented as a side effect
                                // shared with later events.
                                Calendar cc = Calendar.getInstance();
                                int mm = cc.get(Calendar.MINUTE);
                                if (mm < 30) {
                                    mm += 30;
                                    if (mm > 50) {
                                        currentHour++;
                                    }
                                } else if (mm >= 30) {
                                    mm += 30;
                                    mm = mm - 60 > 0 ? mm - 60 : 0;
                                    currentHour++;
                                }

                                // Minutes for this case start at the recomputed mm instead of 0.
                                minuteWheel.setAdapter(new NumericWheelAdapter(mm, 60, NumericWheelAdapter.Type.MIN));
                            } else {
                                minuteWheel.setAdapter(new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN));
                            }

                        } else {
                            // Every other day item, and "明天" before minute 30, gets minutes
                            // starting at 0.
                            minuteWheel.setAdapter(new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN));
                        }
                    } else {
                        // "今天" with an ordinary first hour item also gets the adapter built from 0
                        // and -1.
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, -1, NumericWheelAdapter.Type.MIN);
                        minuteWheel.setAdapter(numericWheelAdapter);
                    }
                }
                // The minute wheel returns to its first item after every day change, whichever
                // adapter was chosen.
                minuteWheel.setCurrentItem(0);
            }
        };

        // 小时变化时刷新分钟
        WheelChangedListener wheelListener_minute = new WheelChangedListener() {

            // Rebuilds the minute wheel from the new hour index: index 0, index 1, and any later
            // index each take their own branch.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (newValue == 0) {

                    // Index 0 on "今天" gets the same 0 and -1 minute adapter as the day listener.
                    if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("今天")) {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, -1, NumericWheelAdapter.Type.MIN);
                        minuteWheel.setAdapter(numericWheelAdapter);
                    } else {


                        // Other days repeat the day listener's "明天" rule, including the
                        // currentHour increment near midnight.
                        Calendar c = Calendar.getInstance();
                        int m = c.get(Calendar.MINUTE);
                        int h = c.get(Calendar.HOUR_OF_DAY);
                        if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("明天") && (m + 30 >= 60)) {
                            h += 1;
                            if (h >= 24) {

                                Calendar cc = Calendar.getInstance();
                                int mm = cc.get(Calendar.MINUTE);
                                if (mm < 30) {
                                    mm += 30;
                                    if (mm > 50) {
                                        currentHour++;
                                    }
                                } else if (mm >= 30) {
                                    mm += 30;
                                    mm = mm - 60 > 0 ? mm - 60 : 0;
                                    currentHour++;
                                }

                                minuteWheel.setAdapter(new NumericWheelAdapter(mm, 60, NumericWheelAdapter.Type.MIN));
                            } else {
                                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                                minuteWheel.setAdapter(numericWheelAdapter);
                            }

                        } else {
                            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                            minuteWheel.setAdapter(numericWheelAdapter);
                        }
                    }
                } else if (newValue == 1) {


                    // Index 1 gets a clock-based minute start only on "今天"; other days start at 0.
                    if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("今天")) {

                        // This tests the hour wheel's current item, not newValue, so the
                        // clock-based branch depends on the wheel having already moved.
                        if (hourWheel.getCurrentItem() > 0) {

                            Calendar c = Calendar.getInstance();
                            int m = c.get(Calendar.MINUTE);
                            int h = c.get(Calendar.HOUR_OF_DAY);
                            // Start minute from the clock: minute 10 gives 40, minute 25 gives 0
                            // (the 20 to 29 case), and minute 45 gives 15.
                            if (m < 30) {
                                if (m >= 20) {
                                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                                    minuteWheel.setAdapter(numericWheelAdapter);
                                } else {
                                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(m + 30, 60, NumericWheelAdapter.Type.MIN);
                                    minuteWheel.setAdapter(numericWheelAdapter);
                                }
                            } else {
                                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(m - 30, 60, NumericWheelAdapter.Type.MIN);
                                minuteWheel.setAdapter(numericWheelAdapter);
                            }
                        } else {
                            // Otherwise the start is the currentMinute value computed in
                            // setPicker.
                            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(currentMinute, 60, NumericWheelAdapter.Type.MIN);
                            minuteWheel.setAdapter(numericWheelAdapter);
                        }
                    } else {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                        minuteWheel.setAdapter(numericWheelAdapter);
                    }

                } else {
                    // Hour index 2 or later always gets minutes starting at 0, whatever the day.
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                    minuteWheel.setAdapter(numericWheelAdapter);
                }
                // The minute wheel is reset to its first item after every hour change.
                minuteWheel.setCurrentItem(0);

            }
        };

        dayWheel.addChangingListener(wheelListener_hour);
        hourWheel.addChangingListener(wheelListener_minute);

        // This local shadows the field; the field is only the base for the scaling below.
        int textSize = 0;

        switch (type) {
            case ALL:
                // ALL keeps every wheel visible with multiplier 3, so a base of 300 gives 9.
                textSize = (this.textSize / 100) * 3;
                break;
            case HOURS_MINS:
                textSize = (this.textSize / 100) * 4;
                // HOURS_MINS hides the three date wheels and uses multiplier 4.
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                textSize = (this.textSize / 100) * 3;
                yearWheel.setVisibility(View.GONE);
                break;
            case YEAR_MONTH_DAY:
                textSize = (this.textSize / 100) * 4;
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case DAY_HOUR_MIN:
                textSize = (this.textSize / 100) * 3;
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                break;
            // Any other type hides nothing and leaves the size at 0.
            default:
                break;
        }


        // The same size goes to all five wheels, hidden ones included.
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;

    }

    /**
     * Only replaces the layout reference; the wheel fields keep pointing at views from the last
     * setPicker call until it runs again.
     */
    public void setView(View view) {
        this.rootView = view;
    }
    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // Wheel fields are null until setPicker or setPickerAt has run.
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
    }

    /**
     * Same setup as setPicker, except the initial hour and minute come from h and m instead of the
     * clock; its listeners still read the live clock.
     */
    public void setPickerAt(int year, int month, int day, int h, int m) {
        final List<String> listMonthBig = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        final List<String> listMonthLittle = Arrays.asList("4", "6", "9", "11");

        Context context = rootView.getContext();
        // 年
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(startYear, endYear);
        yearWheel.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
        yearWheel.setLabel(context.getString(R.string.pickerview_year));// 添加文字
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // 月
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        monthWheel.setAdapter(numericWheelAdapter2);
        monthWheel.setLabel(context.getString(R.string.pickerview_month));
        monthWheel.setCurrentItem(month);

        // 日
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        NumericWheelAdapter numericWheelAdapter3  = new NumericWheelAdapter(day, 30, NumericWheelAdapter.Type.DAY);
        dayWheel.setAdapter(numericWheelAdapter3);

        Calendar c = Calendar.getInstance();
        // For example, h = 9 and m = 40 give currentMinute 10 and currentHour 10, and m = 25 gives
        // 55 with the hour moved on; h = 23 with m = 45 gives 24.
        currentMinute = m;
        currentHour = h;

        if (m < 30) {
            currentMinute += 30;
            if (currentMinute > 50) {
                currentHour++;
            }
        } else if (currentMinute >= 30) {
            currentMinute += 30;
            currentMinute = currentMinute - 60 > 0 ? currentMinute - 60 : 0;
            currentHour++;
        }
        // 时
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(currentHour, 23,
                NumericWheelAdapter.Type.HOUR);
        hourWheel.setAdapter(numericWheelAdapter4);

        // 分
        minuteWheel = (WheelView) rootView.findViewById(R.id.min);
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(currentMinute, 0, NumericWheelAdapter.Type.MIN);
        minuteWheel.setAdapter(numericWheelAdapter5);


        // 日期变化时刷新小时和分钟
        WheelChangedListener wheelListener_hour = new WheelChangedListener() {

            // Same day-change logic as in setPicker, working on the same fields.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if(!wheel.getAdapter().getItem(newValue).equals("今天")){
                    NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23, NumericWheelAdapter.Type.HOUR);
                    hourWheel.setAdapter(numericWheelAdapter4);
                }else {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(currentHour, 23, NumericWheelAdapter.Type.HOUR);
                    hourWheel.setAdapter(numericWheelAdapter);
                }

                hourWheel.setCurrentItem(0);

                // The first hour item is tested after the reset above, as in setPicker.
                if (hourWheel.getAdapter().getItem(hourWheel.getCurrentItem()).equals("现在")) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, -1, NumericWheelAdapter.Type.MIN);
                    minuteWheel.setAdapter(numericWheelAdapter);
                } else {
                    if (!dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("今天")) {

                        Calendar c = Calendar.getInstance();
                        int m = c.get(Calendar.MINUTE);
                        int h = c.get(Calendar.HOUR_OF_DAY);
                        if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("明天") && (m + 30 >= 60)) {
                            h += 1;
                            // Reached only for "明天" when the live clock is in hour 23 with minute
                            // 30 or more.
                            if (h >= 24) {

                                Calendar cc = Calendar.getInstance();
                                int mm = cc.get(Calendar.MINUTE);
                                if (mm < 30) {
                                    mm += 30;
                                    if (mm > 50) {
                                        currentHour++;
                                    }
                                } else if (mm >= 30) {
                                    mm += 30;
                                    mm = mm - 60 > 0 ? mm - 60 : 0;
                                    currentHour++;
                                }

                                minuteWheel.setAdapter(new NumericWheelAdapter(mm, 60, NumericWheelAdapter.Type.MIN));
                            } else {
                                minuteWheel.setAdapter(new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN));
                            }

                        } else {
                            minuteWheel.setAdapter(new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN));
                        }


                    } else {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, -1, NumericWheelAdapter.Type.MIN);
                        minuteWheel.setAdapter(numericWheelAdapter);
                    }

                }
                minuteWheel.setCurrentItem(0);

            }
        };

        // 小时变化时刷新分钟
        WheelChangedListener wheelListener_minute = new WheelChangedListener() {

            // Same hour-change logic as in setPicker.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (newValue == 0) {

                    if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("今天")) {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, -1, NumericWheelAdapter.Type.MIN);
                        minuteWheel.setAdapter(numericWheelAdapter);
                    } else {


                        Calendar c = Calendar.getInstance();
                        int m = c.get(Calendar.MINUTE);
                        int h = c.get(Calendar.HOUR_OF_DAY);
                        if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("明天") && (m + 30 >= 60)) {
                            h += 1;
                            if (h >= 24) {

                                Calendar cc = Calendar.getInstance();
                                int mm = cc.get(Calendar.MINUTE);
                                if (mm < 30) {
                                    mm += 30;
                                    if (mm > 50) {
                                        currentHour++;
                                    }
                                } else if (mm >= 30) {
                                    mm += 30;
                                    mm = mm - 60 > 0 ? mm - 60 : 0;
                                    currentHour++;
                                }

                                minuteWheel.setAdapter(new NumericWheelAdapter(mm, 60, NumericWheelAdapter.Type.MIN));
                            } else {
                                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                                minuteWheel.setAdapter(numericWheelAdapter);
                            }

                        } else {
                            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                            minuteWheel.setAdapter(numericWheelAdapter);
                        }
                    }
                } else if (newValue == 1) {
                    if (dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).equals("今天")) {

                        // As before, the current item rather than newValue chooses the clock-based
                        // start.
                        if (hourWheel.getCurrentItem() > 0) {

                            Calendar c = Calendar.getInstance();
                            int m = c.get(Calendar.MINUTE);
                            int h = c.get(Calendar.HOUR_OF_DAY);
                            if (m < 30) {
                                if (m >= 20) {
                                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                                    minuteWheel.setAdapter(numericWheelAdapter);
                                } else {
                                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(m + 30, 60, NumericWheelAdapter.Type.MIN);
                                    minuteWheel.setAdapter(numericWheelAdapter);
                                }
                            } else {
                                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(m - 30, 60, NumericWheelAdapter.Type.MIN);
                                minuteWheel.setAdapter(numericWheelAdapter);
                            }
                        } else {
                            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(currentMinute, 60, NumericWheelAdapter.Type.MIN);
                            minuteWheel.setAdapter(numericWheelAdapter);
                        }
                    } else {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                        minuteWheel.setAdapter(numericWheelAdapter);
                    }

                } else {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 60, NumericWheelAdapter.Type.MIN);
                    minuteWheel.setAdapter(numericWheelAdapter);
                }
                minuteWheel.setCurrentItem(0);

            }
        };

        dayWheel.addChangingListener(wheelListener_hour);
        hourWheel.addChangingListener(wheelListener_minute);

        int textSize = 0;

        // Type handling and scaling match setPicker, using the field textSize.
        switch (type) {
            case ALL:
                textSize = (this.textSize / 100) * 3;
                break;
            case HOURS_MINS:
                textSize = (this.textSize / 100) * 4;
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                textSize = (this.textSize / 100) * 3;
                yearWheel.setVisibility(View.GONE);
                break;
            case YEAR_MONTH_DAY:
                textSize = (this.textSize / 100) * 4;
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case DAY_HOUR_MIN:
                textSize = (this.textSize / 100) * 3;
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;

    }



    /**
     * Builds the result from the displayed item texts plus the clock, with no zero padding: a
     * Calendar month of 0 prints as 1, and an hour item "9点" prints as 9.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);

        // The three wheels are read as text, and the year and month wheels are not read at all;
        // the date comes from today plus the day offset.
        String day = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
        String hour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
        String minute = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
        // The day offset is added through the calendar, so month and year carry over. Any item
        // other than "今天" or "明天" counts as two days ahead.
        c.add(Calendar.DAY_OF_MONTH, day.equals("今天") ? 0 : (day.equals("明天") ? 1 : 2));
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH);
        String curDayStr = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // "现在" becomes the clock hour read above; any other item has "点" removed.
        String curHourStr = hour.equals("现在") ? String.valueOf(curHour) : hourWheel.getAdapter().getItem(hourWheel.getCurrentItem()).replace("点", "");
        // A null minute item falls back to the clock minute; otherwise "分" is removed.
        String curMinuteStr = minute != null ? minute.replace("分", "") : String.valueOf(curMinute);

        // Month is printed as Calendar's zero-based month plus one.
        sb.append(curYear).append("-").append(curMonth + 1).append("-").append(curDayStr).append(" ")
                .append(curHourStr).append(":").append(curMinuteStr);

        return sb.toString();

    }


    /**
     * Moves the day, hour and minute wheels to their first items; the year and month wheels are
     * left as they are.
     */
    public void resetSelection() {

        dayWheel.setCurrentItem(0);
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);

    }
}

/*
 * A serializable holder of year, month and day, set through the constructor or the setters. It
 * checks no ranges itself, so callers must keep month within 1-12.
 */
package com.veltavel.commen.entities;

import java.io.Serializable;

/**
 * One month row of the month-list calendar: year, month (1-12) and day.
 */
public class CalendarEntity implements Serializable {

    private int year;
    private int month;
    private int day;

    /**
     * Leaves all three fields 0 until the setters run.
     */
    public CalendarEntity() {
    }

    public CalendarEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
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
}

/*
 * Captures the current date once, at construction, in the default time zone, and the getters
 * return that snapshot.
 */
package com.selrilio.agecalculator.uc;

import java.util.Calendar;

public class CurrentDateModel {
    private int day, month, year;

    public CurrentDateModel() {
        Calendar now = Calendar.getInstance();
        setDay(now.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        setMonth(now.get(Calendar.MONTH) + 1);
        setYear(now.get(Calendar.YEAR));
    }

    private void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    private void setMonth(int month) {
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    private void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }
}

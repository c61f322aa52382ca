/*
 * Computes an age in years and months by field-by-field subtraction with borrowing, comparing
 * today's date captured by getCurrentDate with a birth date from setBirthDate. Callers must call
 * getCurrentDate first, then calculateYears, calculateMonths and calculateDays in that order,
 * because each later step adjusts the differences the earlier ones stored.
 */
package com.belvaria.birthdaysongwithname.agecalculator;

import java.util.Calendar;

public class AgeCalculation {

    private Calendar calendar;

    private int year, month, day;

    private int birthYear, birthMonth, birthDay;

    private int yearDiff, monthDiff, dayDiff;


    public String getCurrentDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        month = month + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return (day + ":" + month + ":" + year);
    }

    public void setBirthDate(int year, int month, int day) {
        this.birthYear = year;
        this.birthMonth = month;
        // Takes a zero-based month, as date pickers supply it, and shifts it to 1–12 to match the
        // current month.
        this.birthMonth = this.birthMonth + 1;
        this.birthDay = day;
    }

    public void calculateYears() {
        yearDiff = year - birthYear;
    }

    public void calculateMonths() {
        if (month >= birthMonth) {
            monthDiff = month - birthMonth;
        } else {
            monthDiff = month - birthMonth;
            // Borrows a year: current month 3 and birth month 7 give -4, then 8 months and one
            // year fewer.
            monthDiff = 12 + monthDiff;
            yearDiff = yearDiff - 1;
        }
    }

    public void calculateDays() {
        if (day >= birthDay) {
            dayDiff = day - birthDay;
        } else {
            dayDiff = day - birthDay;
            // Borrows a fixed 30-day month; when monthDiff is 0 it wraps to 11 and takes a year
            // instead.
            dayDiff = 30 + dayDiff;
            if (monthDiff == 0) {
                monthDiff = 11;
                yearDiff = yearDiff - 1;
            } else
                monthDiff = monthDiff - 1;
        }
    }

    public int getYearDiff() {
        return yearDiff;
    }

    public int getMonthDiff() {
        return monthDiff;
    }

}

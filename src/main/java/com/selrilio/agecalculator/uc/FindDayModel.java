/*
 * Names the weekday of a date in English, computing it once in the constructor through
 * GregorianCalendar.
 */
package com.selrilio.agecalculator.uc;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class FindDayModel {
    private String dayName;

    public FindDayModel(int day, int month, int year){

        // GregorianCalendar months start at 0, hence month - 1. The calendar is lenient by
        // default, so 31/4/2024 rolls over to 1 May, a Wednesday. Example: 1/1/2024 gives Monday.
        GregorianCalendar cal = new GregorianCalendar(year, month-1, day);
        int dayVal = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayVal) {
            case Calendar.SUNDAY:
                setDayName("Sunday");
                break;
            case Calendar.MONDAY:
                setDayName("Monday");
                break;
            case Calendar.TUESDAY:
                setDayName("Tuesday");
                break;
            case Calendar.WEDNESDAY:
                setDayName("Wednesday");
                break;
            case Calendar.THURSDAY:
                setDayName("Thursday");
                break;
            case Calendar.FRIDAY:
                setDayName("Friday");
                break;
            case Calendar.SATURDAY:
                setDayName("Saturday");
                break;
        }

    }

    private void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDayName() {
        return dayName;
    }
}

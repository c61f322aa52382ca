/*
 * Carries a day, month and year as one value, set once in the constructor and read through the
 * getters.
 */
package com.selrilio.agecalculator.uc;

public class MessageEvent {
    int day, month, year;
    public MessageEvent(int day, int month, int year){
        this.day = day;
        this.month = month;
        this.year = year;
    }
    public int getDay(){
        return day;
    }
    public int getMonth(){
        return month;
    }
    public int getYear(){
        return year;
    }

}

/*
 * Turns a month number string into the short month name of the default locale by parsing it with
 * pattern MM and formatting with MMM.
 */
package com.selrilio.agecalculator.uc;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FindMMMModel {
    Date date;
    private String monthName;

    public FindMMMModel(String monthNumber){
        try {
            // Example: "3" gives "Mar" in English. Lenient parsing makes "13" roll into January of
            // the next year, giving "Jan".
            date = new SimpleDateFormat("MM").parse(monthNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMonthName(new SimpleDateFormat("MMM").format(date));
    }

    public String getMonthName() {
        return monthName;
    }

    private void setMonthName(String monthName) {
        this.monthName = monthName;
    }
}

/*
 * Reports whether the birthday is strictly later than today: true for a later year, a later month
 * in the same year, or a later day in the same month and year, and false for equal dates. Example:
 * today 10/3/2024 with birthday 11/3/2024 gives true.
 */
package com.selrilio.agecalculator.uc;

class CompareMaxDateModel {
    private boolean maxDate;

    CompareMaxDateModel(int todayDay, int todayMonth, int todayYear, int bdayDay, int bdayMonth, int bdayYear) {
        if (todayYear >= bdayYear) {
            if (todayYear == bdayYear && todayMonth < bdayMonth) {
                setMaxDate(true);
            } else if (todayMonth == bdayMonth && todayYear == bdayYear && todayDay < bdayDay) {
                setMaxDate(true);
            } else {
                setMaxDate(false);
            }
        } else {
            setMaxDate(true);
        }
    }

    boolean isMaxDate() {
        return maxDate;
    }

    private void setMaxDate(boolean maxDate) {
        this.maxDate = maxDate;
    }
}

package com.selrilio.agecalculator.uc;

/**
 * valid is static, so getValid on any instance returns the result of the most recent construction.
 * Arguments are day, month, year. parseInt throws NumberFormatException on non-numeric text, and
 * any month outside 1 to 12 is invalid. Example: 29/2/2024 and 29/2/2000 are valid, 29/2/2023 and
 * 29/2/1900 are not.
 */
public class DateValidationModel {
    private static Boolean valid;

    public DateValidationModel(String dayText, String monthText, String yearText) {
        int day = Integer.parseInt(dayText);
        int month = Integer.parseInt(monthText);
        int year = Integer.parseInt(yearText);
        if (day < 1) {
            setValid(false);
        } else if (month == 1 && day <= 31) {
            setValid(true);
        } else if (month == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                if (day <= 29) {
                    setValid(true);
                } else {
                    setValid(false);
                }
            } else {
                if (day <= 28) {
                    setValid(true);
                } else {
                    setValid(false);
                }
            }
        } else if (month == 3 && day <= 31) {
            setValid(true);
        } else if (month == 4 && day <= 30) {
            setValid(true);
        } else if (month == 5 && day <= 31) {
            setValid(true);
        } else if (month == 6 && day <= 30) {
            setValid(true);
        } else if (month == 7 && day <= 31) {
            setValid(true);
        } else if (month == 8 && day <= 31) {
            setValid(true);
        } else if (month == 9 && day <= 30) {
            setValid(true);
        } else if (month == 10 && day <= 31) {
            setValid(true);
        } else if (month == 11 && day <= 30) {
            setValid(true);
        } else if (month == 12 && day <= 31) {
            setValid(true);
        } else {
            setValid(false);
        }
    }

    public Boolean getValid() {
        return valid;
    }

    private void setValid(Boolean valid) {
        DateValidationModel.valid = valid;
    }
}

package com.selrilio.agecalculator.uc;

/**
 * valid is static, so getValid on any instance returns the result of the most recent construction.
 * Arguments are day, month, year. parseInt throws NumberFormatException on non-numeric text, and
 * any month outside 1 to 12 is invalid. Example: 29/2/2024 and 29/2/2000 are valid, 29/2/2023 and
 * 29/2/1900 are not.
 */
public class DateValidationModel {
    private static Boolean valid;

    public DateValidationModel(String params1, String params2, String params3) {
        int params1_ = Integer.parseInt(params1);
        int params2_ = Integer.parseInt(params2);
        int params3_ = Integer.parseInt(params3);
        if (params1_ < 1) {
            setValid(false);
        } else if (params2_ == 1 && params1_ <= 31) {
            setValid(true);
        } else if (params2_ == 2) {
            if ((params3_ % 4 == 0 && params3_ % 100 != 0) || (params3_ % 400 == 0)) {
                if (params1_ <= 29) {
                    setValid(true);
                } else {
                    setValid(false);
                }
            } else {
                if (params1_ <= 28) {
                    setValid(true);
                } else {
                    setValid(false);
                }
            }
        } else if (params2_ == 3 && params1_ <= 31) {
            setValid(true);
        } else if (params2_ == 4 && params1_ <= 30) {
            setValid(true);
        } else if (params2_ == 5 && params1_ <= 31) {
            setValid(true);
        } else if (params2_ == 6 && params1_ <= 30) {
            setValid(true);
        } else if (params2_ == 7 && params1_ <= 31) {
            setValid(true);
        } else if (params2_ == 8 && params1_ <= 31) {
            setValid(true);
        } else if (params2_ == 9 && params1_ <= 30) {
            setValid(true);
        } else if (params2_ == 10 && params1_ <= 31) {
            setValid(true);
        } else if (params2_ == 11 && params1_ <= 30) {
            setValid(true);
        } else if (params2_ == 12 && params1_ <= 31) {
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

/*
 * Computes, in the constructor alone, the age between today and a birthday: years, months and
 * days, the months and days left until the next birthday, the days until it, and the span as total
 * days, weeks, hours, minutes and seconds. CompareMaxDateModel first orders the two dates into
 * temp, the later one, and buffer, the earlier one. Results go into static fields that the getters
 * read, so every instance reports the latest construction.
 */
package com.selrilio.agecalculator.uc;

public class AgeCalculationMaster {

    private static int yearDiff, monthDiff, dayDiff, monthRemainder, dayRemainder;
    private static long totalYears, totalMonths, totalWeeks, totalDays, totalHours, totalMinutes, totalSeconds;
    private static int daysUntilBirthday;
    /**
     * True when the birthday passed in is later than today. Each construction resets it.
     */
    public static Boolean swapped;

    public AgeCalculationMaster(int todayYear, int todayMonth, int todayDay,
                                int bdayYear, int bdayMonth, int bdayDay) {
        swapped = false;

        int tempYear, tempMonth, tempDay;
        int bufferYear, bufferMonth, bufferDay;

        long temp;

        // temp holds the later date, buffer the earlier one
        CompareMaxDateModel compare = new CompareMaxDateModel(
                todayDay, todayMonth, todayYear,
                bdayDay, bdayMonth, bdayYear);
        if (compare.isMaxDate()) {
            tempYear = bdayYear;
            tempMonth = bdayMonth;
            tempDay = bdayDay;

            bufferYear = todayYear;
            bufferMonth = todayMonth;
            bufferDay = todayDay;

            swapped = true;
        } else {
            tempYear = todayYear;
            tempMonth = todayMonth;
            tempDay = todayDay;

            bufferYear = bdayYear;
            bufferMonth = bdayMonth;
            bufferDay = bdayDay;
        }

        // Borrow step, for example with today 10/3/2024 and birthday 20/5/1990: 10 < 20, so the 29
        // days of February 2024 are borrowed, dayDiff is 10 + 29 - 20 = 19 and diffMonth drops to
        // 2. Then 2 < 5 gives monthDiff 2 + 12 - 5 = 9 and diffYear 2023, for 33 years 9 months 19
        // days.
        int diffMonth = tempMonth;
        if(tempDay < bufferDay){
            // January borrows from December, which always has 31 days, so passing tempYear there
            // cannot change the result.
            int daysInLastMonth = daysInMonth(tempMonth == 1 ? 12 : tempMonth - 1, tempYear);
            int daysInDiffMonths = daysInLastMonth - bufferDay;

            dayDiff = tempDay + daysInDiffMonths;
            diffMonth--;
        }
        else{
            dayDiff = tempDay - bufferDay;
        }

        int diffYear = tempYear;
        if(diffMonth < bufferMonth){
            int monthsInDiffYears = 12 - bufferMonth;

            monthDiff = diffMonth + monthsInDiffYears;
            diffYear--;
        }
        else{
            monthDiff = diffMonth - bufferMonth;
        }

        yearDiff = diffYear - bufferYear;

        // months and days from today's day and month to the birthday's; days are borrowed from the
        // month before the next birthday (December for January, next year's once it has passed)
        if (bdayDay < todayDay) {
            // The lowered bdayMonth also feeds monthRemainder below. Example: with today 25/3 and
            // birthday 20/1, bdayMonth becomes 0, dayRemainder is 20 + 31 - 25 = 26 and
            // monthRemainder is 0 + 12 - 3 = 9.
            bdayMonth--;
            dayRemainder = bdayDay + daysInMonth(bdayMonth == 0 ? 12 : bdayMonth, bdayMonth < todayMonth ? todayYear + 1 : todayYear) - todayDay;
        } else {
            dayRemainder = bdayDay - todayDay;
        }

        if (bdayMonth < todayMonth) {
            monthRemainder = bdayMonth + 12 - todayMonth;
        } else {
            monthRemainder = bdayMonth - todayMonth;
        }

        // Counts from the later date to the next occurrence of the earlier date's day and month,
        // whichever input that is.
        daysUntilBirthday = calcDaysUntilBirthday(tempYear, tempMonth, tempDay, bufferMonth, bufferDay);

        temp = 0;

        // temp collects the total days. When the years differ, it adds the whole years strictly
        // between them, the days passed in the later year and the days left in the earlier year.
        // Example: 30/12/2023 to 2/1/2024 gives 0 + 2 + 1 = 3.
        if(tempYear == bufferYear){
            if(tempMonth == bufferMonth)
                temp = (tempDay == bufferDay ? 0 : tempDay - bufferDay);	//no difference | same year, same month
            else{
                for(int i = bufferMonth;i < tempMonth; i++)
                    temp += daysInMonth(i, tempYear);

                temp += tempDay - bufferDay;	//same year, different month
            }
        }
        else{
            for(int j = bufferYear + 1; j <= tempYear - 1; j++)
                if((j % 4 == 0 && j % 100 != 0) || (j % 400 == 0))
                    temp += 366;	//leap years
                else
                    temp += 365;

            for(int k = 1; k <= tempMonth - 1; k++)
                temp += daysInMonth(k, tempYear);

            temp += tempDay;

            for(int a = bufferMonth + 1; a <= 12; a++)
                temp += daysInMonth(a, bufferYear);
            temp += daysInMonth(bufferMonth, bufferYear) - bufferDay;
        }

        totalYears = yearDiff;
        totalMonths = (12 * totalYears) + monthDiff;
        totalDays = temp;
        // totalDays / 7 truncates as long division, so 71 days give 10 weeks.
        totalWeeks = (long)Math.floor(totalDays/7);
        totalHours = 24*totalDays;
        totalMinutes = 60*totalHours;
        totalSeconds = 60*totalMinutes;

    }

    /**
     * Month is 1-based. Any value not listed and not 2, including 0 or 13, returns 30. Century
     * years are leap years only when divisible by 400.
     */
    private static int daysInMonth(int month, int year){
        if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
            return 31;
        else if(month == 2){
            if((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))	//leap year
                return 29;
            else
                return 28;
        }
        else
            return 30;
    }

    public int getYears(){
        return yearDiff;
    }

    public int getMonths(){
        return monthDiff;
    }

    public int getDays(){
        return dayDiff;
    }

    public int getRemainingMonths(){
        return monthRemainder;
    }

    public int getRemainingDays(){
        return dayRemainder;
    }

    public long getTotalYears(){
        return totalYears;
    }

    public long getTotalMonths(){
        return totalMonths;
    }

    public long getTotalWeeks(){
        return totalWeeks;
    }

    public long getTotalDays(){
        return totalDays;
    }

    public long getTotalHours(){
        return totalHours;
    }

    public long getTotalMinutes(){
        return totalMinutes;
    }

    public long getTotalSeconds(){
        return totalSeconds;
    }

    public int getDaysUntilBirthday(){
        return daysUntilBirthday;
    }

    /**
     * Each branch counts to the same day number in the month after todayMonth, then adds whole
     * month lengths. When the birthday has passed, it adds the months through December and then
     * next year's months before bdayMonth. Example: today 10/3/2024 and birthday 20/5 give 31 - 10
     * + 20 + 30 = 71.
     */
    private static int calcDaysUntilBirthday(int todayYear, int todayMonth, int todayDay, int bdayMonth, int bdayDay) {
        if(todayMonth == bdayMonth) {
            if(todayDay == bdayDay) {
                return 0;
            } else if(todayDay < bdayDay) {
                return bdayDay - todayDay;
            } else if(todayDay > bdayDay) {
                // daysInMonth - todayDay + bdayDay
                int daysInto = 0;
                // Example: today 25/3/2024 and birthday 20/3 give 26 days to 20 April, plus 275
                // for April to December, plus 59 for January and February 2025, which is 360.
                daysInto += daysInMonth(todayMonth, todayYear) - todayDay + bdayDay;

                for(int i = (todayMonth + 1); i <= 12; i++) {
                    daysInto += daysInMonth(i, todayYear);
                }

                for(int i = 1; i < bdayMonth; i++) {
                    daysInto += daysInMonth(i, todayYear + 1);
                }

                return daysInto;
            }
        }
        else if(todayMonth < bdayMonth) {
            int daysInto = 0;

            daysInto += daysInMonth(todayMonth, todayYear) - todayDay + bdayDay;

            if(bdayMonth - todayMonth > 1) {
                for(int i = (todayMonth + 1); i < bdayMonth; i++)
                    daysInto +=
                            daysInMonth(i, todayYear);
            }

            return daysInto;
        }
        else if(todayMonth > bdayMonth) {
            int daysInto = 0;
            daysInto += daysInMonth(todayMonth, todayYear) - todayDay + bdayDay;

            for(int i = (todayMonth + 1); i <= 12; i++) {
                daysInto += daysInMonth(i, todayYear);
            }

            for(int i = 1; i < bdayMonth; i++) {
                daysInto += daysInMonth(i, todayYear + 1);
            }

            return daysInto;
        }
        return 0;
    }

}

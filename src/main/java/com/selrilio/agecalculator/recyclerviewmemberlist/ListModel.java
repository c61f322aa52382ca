/*
 * Holds one member's stored fields plus two values computed at load time. It also exposes three
 * shared comparator instances that the fragment passes to Collections.sort. The date getters and
 * getEventType are package-private, so the adapter in this package can read them. The two computed
 * getters are private and are read only by the nested comparators.
 */
package com.selrilio.agecalculator.recyclerviewmemberlist;

import android.os.Build;

import java.util.Comparator;

/**
 * One member row. totalDays and daysUntilBirthday are filled at load time and read only by the
 * comparators.
 */
public class ListModel {

    private int id;
    private String name;
    private int day;
    private int month;
    private int year;
    private String eventType;
    private byte[] photo;
    /**
     * Stored as a long, so the age sort compares longs.
     */
    private long totalDays;
    private int daysUntilBirthday;

    int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    private long getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(long totalDays) {
        this.totalDays = totalDays;
    }

    private int getDaysUntilBirthday() {
        return daysUntilBirthday;
    }

    public void setDaysUntilBirthday(int daysUntilBirthday) {
        this.daysUntilBirthday = daysUntilBirthday;
    }


    /**
     * Sorts ascending by days until the birthday, so the nearest comes first. The older branch
     * boxes the value because Integer.compare needs API 19.
     */
    static class UpcomingComparator implements Comparator<ListModel> {
        /**
         * Example: members 3 and 40 days away compare negative, so the member 3 days away sorts
         * first.
         */
        public int compare(ListModel o1, ListModel o2) {
            return compareByUpcoming(o1, o2);
        }

        public int compareByUpcoming(ListModel model, ListModel mo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Integer.compare(model.getDaysUntilBirthday(), mo.getDaysUntilBirthday());
            }else {
                Integer integer = model.getDaysUntilBirthday();
                return integer.compareTo(mo.getDaysUntilBirthday());
            }
        }
    }
    static class NameComparator implements Comparator<ListModel> {
        public int compare(ListModel o1, ListModel o2) {
            return compareByName(o1, o2);
        }

        public int compareByName(ListModel model, ListModel mo) {
                // String.compareTo is case-sensitive and compares by character code, so "Zoe"
                // sorts before "adam". Every name must be non-null.
                return (model.getName().compareTo(mo.getName()));
        }
    }
    static class AgeComparator implements Comparator<ListModel> {
        public int compare(ListModel o1, ListModel o2) {
            return compareByAge(o1, o2);
        }

        // Sorts in descending order of totalDays, so the oldest comes first
        public int compareByAge(ListModel model, ListModel mo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                long l1 = mo.getTotalDays();
                long l2 = model.getTotalDays();
                // The arguments are swapped on purpose. For totalDays of 10000 and 5000, l1 is
                // 5000 and l2 is 10000, so the result is -1 and the 10000-day member comes first.
                return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
            }else {
                Long alow = mo.getTotalDays();
                // Compares in the same swapped order as the branch above, so both API levels sort
                // the same way.
                return alow.compareTo(model.getTotalDays());
            }
        }
    }

    /**
     * The comparators hold no state, so one shared instance of each is enough for every sort.
     */
    public static final Comparator<ListModel> BY_UPCOMING = new UpcomingComparator();
    public static final Comparator<ListModel> BY_NAME = new NameComparator();
    public static final Comparator<ListModel> BY_AGE = new AgeComparator();
}

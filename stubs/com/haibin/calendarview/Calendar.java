// Stands in for com.haibin.calendarview.Calendar (haibin CalendarView, not served): one day of the calendar with its schemes.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean today;
    private List<Scheme> schemes = new ArrayList<>();

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    /** True when the day belongs to the month being shown (false for the leading/trailing days of the grid). */
    public boolean isCurrentMonth() { return currentMonth; }

    void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    public boolean isToday() { return today; }

    void setToday(boolean today) { this.today = today; }

    public List<Scheme> getSchemes() { return schemes; }

    void setSchemes(List<Scheme> schemes) { this.schemes = schemes == null ? new ArrayList<>() : schemes; }

    public void addScheme(Scheme scheme) { schemes.add(scheme); }

    public boolean hasScheme() { return !schemes.isEmpty(); }

    boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    /** yyyyMMdd: the key of {@link CalendarView#setSchemeDate}. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    public static class Scheme {
        private final int type;
        private final int color;
        private final String scheme;
        private int index;

        public Scheme(int type, int color, String scheme) {
            this.type = type;
            this.color = color;
            this.scheme = scheme;
        }

        public int getType() { return type; }

        public void setIndex(int index) { this.index = index; }
    }
}

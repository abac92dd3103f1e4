// Stand-in for the calendar library's day (haibin calendarview Calendar) as the month and week views see it.
package lib.calendar.data;

public class CalendarDay {
    public int year;
    public int month;
    public int day;
    public String scheme;
    public int schemeColor;
    public boolean currentMonth;
    public boolean currentDay;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getScheme() {
        return scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}

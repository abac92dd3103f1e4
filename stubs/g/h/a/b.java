// Stand-in for haibin calendarview's Calendar (a day) under the obfuscated name the app uses.
package g.h.a;

import lib.calendar.data.CalendarDay;

public class b extends CalendarDay {
    public void f(int year) {
        this.year = year;
    }

    public void c(int month) {
        this.month = month;
    }

    public void a(int day) {
        this.day = day;
    }

    public void d(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void c(String scheme) {
        this.scheme = scheme;
    }

    public void d(boolean holiday) {
    }

    public int j() {
        return year;
    }

    public int d() {
        return month;
    }

    public int b() {
        return day;
    }

    public String e() {
        return scheme;
    }
}

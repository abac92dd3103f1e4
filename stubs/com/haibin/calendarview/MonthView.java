// Stand-in for haibin calendarview's MonthView: one month page of 6 weeks, drawn through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import g.h.a.b;
import lib.calendar.data.CalendarDay;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme);

    protected abstract void a(Canvas canvas, CalendarDay calendar, int x, int y);

    protected abstract void a(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected abstract void f();

    protected boolean b(CalendarDay calendar) {
        return cv.intercepted((b) calendar);
    }

    @Override
    void preview() {
        f();
    }

    @Override
    void cell(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean selected) {
        if (hasScheme) {
            boolean drawn = selected && a(canvas, day, x, y, true);
            if (drawn || !selected) a(canvas, day, x, y);
        } else if (selected) {
            a(canvas, day, x, y, false);
        }
        a(canvas, day, x, y, hasScheme, selected);
    }
}

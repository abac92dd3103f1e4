// Stand-in for haibin calendarview's WeekView: one week row, drawn through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import lib.calendar.data.CalendarDay;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme);

    protected abstract void a(Canvas canvas, CalendarDay calendar, int x);

    protected abstract void a(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected);

    protected abstract void e();

    @Override
    void preview() {
        e();
    }

    @Override
    void cell(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean selected) {
        if (hasScheme) {
            boolean drawn = selected && a(canvas, day, x, true);
            if (drawn || !selected) a(canvas, day, x);
        } else if (selected) {
            a(canvas, day, x, false);
        }
        a(canvas, day, x, hasScheme, selected);
    }
}

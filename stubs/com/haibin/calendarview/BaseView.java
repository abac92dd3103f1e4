// Stand-in for haibin calendarview's BaseView: the 7-column day grid shared by MonthView and WeekView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import g.h.a.b;
import lib.calendar.data.CalendarDay;

abstract class BaseView extends View {
    public Paint h = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint j = text(0xFF333333);
    public Paint k = text(0xFF333333);
    public Paint l = text(0xFF333333);
    public Paint c = text(0xFFBBBBBB);
    public int q_2;
    public int p;
    public float r;
    CalendarView cv;
    Calendar start;
    int month;
    int rows;

    BaseView(Context context) {
        super(context);
    }

    private Paint text(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().density);
        return paint;
    }

    void setup(CalendarView cv, Calendar start, int month, int rows) {
        this.cv = cv;
        this.start = start;
        this.month = month;
        this.rows = rows;
        requestLayout();
        invalidate();
    }

    b dayAt(int n) {
        Calendar cal = (Calendar) start.clone();
        cal.add(Calendar.DATE, n);
        b day = cv.day(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        day.currentMonth = day.month == month;
        return day;
    }

    abstract void preview();

    abstract void cell(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean selected);

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), rows * cv.itemHeight);
        q_2 = getMeasuredWidth() / 7;
        p = cv.itemHeight;
        Paint.FontMetrics fm = j.getFontMetrics();
        r = p / 2f - (fm.ascent + fm.descent) / 2;
        preview();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int n = 0; n < rows * 7; n++) {
            b day = dayAt(n);
            cell(canvas, day, n % 7 * q_2, n / 7 * p, day.scheme != null && day.scheme.length() > 0, cv.isSelected(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && q_2 > 0) {
            cv.tap(dayAt(Math.min((int) event.getY() / p, rows - 1) * 7 + Math.min((int) event.getX() / q_2, 6)));
        }
        return true;
    }
}

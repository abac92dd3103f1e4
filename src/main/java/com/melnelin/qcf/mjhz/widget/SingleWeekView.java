/*
 * Draws each day cell of a single week row for the haibin CalendarView WeekView base class, whose
 * hooks get only a horizontal offset x. Cell contents depend on the sign of AppConfig.compareDate
 * between the cell's unpadded "year-month-day" string and either Translations.limitDate (selected
 * days and symptom markers) or the stored "lastDate" moved by Translations.dateOffset (scheme
 * icons). Vertical positions come only from mItemHeight / 2 and mTextBaseLine. The shared
 * mSchemeTextPaint keeps the last colour set, so each branch sets it before drawing.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.util.Translations;
import app.util.AppConfig;
import app.util.SpUtils;

public class SingleWeekView extends WeekView {
    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickStrokePaint = new Paint();
    /**
     * Month number compared with calendar.getMonth() in onDrawText; read once when the view is
     * built.
     */
    public int currentMonth;

    public SingleWeekView(Context context) {
        super(context);
        // Both calls put the view in a software layer; the second leaves mSchemePaint as the layer
        // paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        strokePaint.setAntiAlias(true);
        // Copies mSchemePaint's colour at construction only.
        strokePaint.setColor(mSchemePaint.getColor());
        Typeface fontFamily = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        strokePaint.setTypeface(fontFamily);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context,2));

        thickStrokePaint.setAntiAlias(true);
        thickStrokePaint.setTypeface(fontFamily);
        thickStrokePaint.setStyle(Paint.Style.STROKE);
        thickStrokePaint.setStrokeWidth(dpToPx(context,4));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(fontFamily);

        // java.util.Calendar counts months from 0, so the +1 gives 1 for January up to 12.
        currentMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * When compareDate(limitDate, dayDate) is negative nothing is drawn and false is returned.
     * Otherwise icon_logs_click is centred on the cell whatever the scheme, the day number is
     * written in an opaque colour chosen by scheme "0", "1" or other (null included), and true is
     * returned.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate(Translations.limitDate,dayDate);
        if (cmp < 0) {
            return false;
        } else {
            // For example, x = 300 and mItemWidth = 100 give cx = 350, so a 40 px wide icon is
            // drawn from x = 330.
            int cx = x + mItemWidth/2;
            // There is no row offset here: the icon is centred vertically using mItemHeight alone.
            int cy = mItemHeight/2;

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_click);
            canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);

            float baselineY =mTextBaseLine-dpToPx(getContext(), 1);
            if("0".equals(calendar.getScheme())){
                mSchemeTextPaint.setColor(0xFFFF388B);
            }else if("1".equals(calendar.getScheme())){
                mSchemeTextPaint.setColor(0xFF25DD8A);
            }else{
                mSchemeTextPaint.setColor(0xFFBB7DF0);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);

        }
        return true;
    }

    /**
     * Sets the selected-day text size to 17 dp. At density 3.0 that is 17 × 3 + 0.5 = 51.5, cast
     * to 51 px.
     */
    @Override
    public void onPreviewHook() {
        mSelectTextPaint.setTextSize(dpToPx(getContext(),17));
    }

    /**
     * Unlike the month view, every scheme day gets an icon. It is icon_logs_normal when comparing
     * the stored "lastDate" moved by dateOffset with dayDate gives a negative result, and
     * icon_logs_forecast otherwise; the scheme value is not read.
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate( AppConfig.getDateAfter(SpUtils.getString2("lastDate", null),Translations.dateOffset),dayDate);
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if(cmp < 0){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_normal);
            canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_forecast);
            canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
        }


    }

    /**
     * Steps run in this order: the day number in selected, scheme or plain style, then for today
     * an icon_logs_today background with the number written again on top in its scheme colour,
     * then symptom markers. Later steps paint over earlier ones.
     */
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            drawSelectedDayText(canvas, calendar, x, cx);
        } else if (hasScheme) {
            drawSchemeDayText(canvas, calendar, x, cx);
        } else {
            if(calendar.getMonth() == currentMonth){
                drawPlainDayText(canvas, calendar, x, cx);
            }else{
                drawPlainDayText(canvas, calendar, x,  cx);
            }

        }

        if (calendar.isCurrentDay()) {

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_today);
            canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, mItemHeight/2 - bitmap.getHeight()/2, mSchemePaint);
            if("0".equals(calendar.getScheme())){
                mSchemeTextPaint.setColor(0xFFFF388B);
            }else if("1".equals(calendar.getScheme())){
                mSchemeTextPaint.setColor(0xFF25DD8A);
            }else{
                mSchemeTextPaint.setColor(0xFFBB7DF0);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }


        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        // Each matching list entry draws its own marker. Entries whose date compares negative
        // against limitDate are skipped, with no database change.
        if(Translations.symptomList != null && Translations.symptomList.size() != 0) {
            for (int i = 0; i < Translations.symptomList.size(); i++) {
                SymptomBean symptomBean = Translations.symptomList.get(i);
                String symptomDate = symptomBean.getDate();
                if (symptomDate.equals(dayDate)) {
                    int cmp = AppConfig.compareDate(Translations.limitDate, dayDate);
                    if (cmp >= 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                        // The marker's top is 1.5 icon heights below the vertical centre, mItemHeight / 2.
                        canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, mItemHeight / 2 + (int) (bitmap.getHeight() * 1.5), mSchemePaint);
                    }
                }
            }
        }
    }

    /**
     * The text colour comes from calendar.getSchemeColor() on both sides of the date comparison.
     */
    private void drawSchemeDayText(Canvas canvas, Calendar calendar, int x, int cx) {
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate(AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), Translations.dateOffset), dayDate);
        if (cmp < 0) {
            mSchemeTextPaint.setColor(calendar.getSchemeColor());
            // Days that are today or in the current month use mSchemeTextPaint with the day's scheme
            // colour; other days use mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            mSchemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        }
    }


    /**
     * A selected day comparing negative against limitDate is drawn in white. Others use the day's
     * scheme colour, except that a scheme colour of 0, which is fully transparent in ARGB, is
     * replaced by opaque 0xFFBB7DF0 so the number stays visible.
     */
    private void drawSelectedDayText(Canvas canvas, Calendar calendar, int x, int cx) {
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate(Translations.limitDate, dayDate);
        if (cmp < 0) {
            mSchemeTextPaint.setColor(Color.WHITE);

        } else {
            if ( calendar.getSchemeColor() == 0) {
                mSchemeTextPaint.setColor(0xFFBB7DF0);
            } else {
                mSchemeTextPaint.setColor(calendar.getSchemeColor());
            }
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
    }

    /**
     * Plain days are always white, whatever their month or date.
     */
    private void drawPlainDayText(Canvas canvas, Calendar calendar, int x, int cx) {
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        mCurDayTextPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpVal) {
        // For example, 4 dp at density 2.0 gives 8 + 0.5 = 8.5, cast to 8 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

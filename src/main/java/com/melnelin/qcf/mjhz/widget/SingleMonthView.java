/*
 * Draws each day cell of a month grid for the haibin CalendarView MonthView base class, which
 * calls the overridden hooks with the cell's top-left corner (x, y). Colours and icons depend on
 * the sign of AppConfig.compareDate between the cell's date and one of two reference dates:
 * Translations.limitDate for selected days and symptom markers, and the stored "lastDate" moved by
 * Translations.dateOffset for scheme and plain days. Each cell's date is built as an unpadded
 * "year-month-day" string. The shared library paints, mSchemeTextPaint above all, keep the last
 * colour set on them, so each branch recolours a paint right before its drawText.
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
import com.haibin.calendarview.MonthView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.util.Translations;
import app.util.AppConfig;
import app.util.SpUtils;

import org.litepal.crud.DataSupport;

public class SingleMonthView extends MonthView {
    /**
     * Gap in pixels between each cell corner and the ends of the diagonal line drawn on
     * intercepted days; set to 18 dp in the constructor.
     */
    public int lineInset;
    /**
     * Month number 1 to 12, read once from the device clock when the view is built and compared
     * with calendar.getMonth() in onDrawText.
     */
    public int currentMonth;
    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickStrokePaint = new Paint();
    public Paint linePaint  = new Paint();

    public SingleMonthView(Context context) {
        super(context);
        // Both calls put the view in a software layer; the second leaves mSchemePaint as the layer
        // paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        strokePaint.setAntiAlias(true);
        // Copies the colour mSchemePaint has at this moment; later changes to mSchemePaint do not
        // carry over.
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

        // With dpToPx at density 2.0 this is 18 × 2 + 0.5 = 36.5, cast to 36 px.
        lineInset = dpToPx(context, 18);
        // java.util.Calendar counts months from 0, so the +1 gives 1 for January up to 12.
        currentMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * When compareDate(limitDate, dayDate) is negative nothing is drawn and false is returned.
     * Otherwise one of three click icons is centred on the cell, chosen by scheme "0", "1" or
     * anything else, including null because the literal is on the left of equals. The day number
     * is then written in white over the icon and true is returned.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");
        // Month and day are not zero-padded, so month 3 and day 7 end in "-3-7", not "-03-07";
        // symptom dates must match this exact form.
        String dayDate = calendar.getYear() + "-" +calendar.getMonth()+"-"+ calendar.getDay();

        int cmp = AppConfig.compareDate(Translations.limitDate, dayDate);
        if (cmp < 0) {
            return false;
        } else {
            // Cell centre. For example, x = 200, y = 300 and 100 × 120 cells give (250, 360); each
            // bitmap is drawn from (cx − width/2, cy − height/2) so it sits centred there.
            int cx = x + mItemWidth/2;
            int cy = y + mItemHeight/2;

            if("0".equals(calendar.getScheme())){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }else if("1".equals(calendar.getScheme())){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_ovulation);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_normal);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }

            mSchemeTextPaint.setColor(Color.WHITE);
            // The library's mTextBaseLine is moved down by the row top y and lifted by 1 dp.
            float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }
        return true;
    }

    @Override
    public void onPreviewHook() {
        mSelectTextPaint.setTextSize(dpToPx(getContext(),17));
    }

    /**
     * A scheme icon is drawn only when compareDate(nextCycleStart, dayDate) is negative; otherwise
     * the cell gets no scheme background. Scheme "0" gets icon_normal_period, and every other
     * value gets icon_normal_ovulation.
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        // The null default is passed to getDateAfter as it is.
        String storedLastDate = SpUtils.getString2("lastDate", null);
        String nextCycleStart = AppConfig.getDateAfter(storedLastDate, Translations.dateOffset);
        int cmp = AppConfig.compareDate(nextCycleStart,dayDate);
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (cmp < 0) {
            if("0".equals(calendar.getScheme())){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_period);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_ovulation);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }

        }

    }

    /**
     * Steps run in this order: the day number in selected, scheme or plain style, then the today
     * overlay, then symptom markers, then the diagonal for intercepted days. Later steps paint
     * over earlier ones, which is why the today branch writes the number again in white on top of
     * its icon.
     */
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (isSelected) {
            drawSelectedDayText(canvas, calendar, x, y, cx);
        } else if (hasScheme) {
            drawSchemeDayText(canvas, calendar, x, y, cx);
        } else {
            if(calendar.getMonth() == currentMonth){
                drawPlainDayText(canvas, calendar, x, y, cx);
            }else{
                drawPlainDayText(canvas, calendar, x, y, cx);
            }
        }
        if (calendar.isCurrentDay()) {
            if("0".equals(calendar.getScheme())){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }else if("1".equals(calendar.getScheme())){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_ovulation);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_normal);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, mSchemePaint);
            }

            mSchemeTextPaint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        // The whole list is scanned, so a date with several matching entries handles each entry in
        // turn at the same spot.
        if(Translations.symptomList != null && Translations.symptomList.size() != 0) {
            for (int i = 0; i < Translations.symptomList.size(); i++) {
                SymptomBean symptomBean = Translations.symptomList.get(i);
                String symptomDate = symptomBean.getDate();
                if (symptomDate.equals(dayDate)) {
                    int cmp = AppConfig.compareDate(Translations.limitDate, dayDate);
                    if (cmp >= 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                        // The marker's top sits 1.5 icon heights below the cell centre. For
                        // example, a 20 px icon with cy = 360 is drawn from y = 390.
                        canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, (int) (bitmap.getHeight() * 1.5) + cy, mSchemePaint);
                    } else {
                        // When compareDate(limitDate, dayDate) is negative, matching rows are
                        // removed from the LitePal database instead of being drawn.
                        // Translations.symptomList itself is not changed here.
                        DataSupport.deleteAll(SymptomBean.class, "date=?", dayDate);
                    }
                }
            }
        }
        // When the library's onCalendarIntercept returns true, a line runs from the cell's
        // top-left towards its bottom-right, each end lineInset in from its corner.
        if (onCalendarIntercept(calendar)) {
            canvas.drawLine(x + lineInset, y + lineInset, x + mItemWidth - lineInset, y + mItemHeight - lineInset, linePaint);
        }
    }

    /**
     * Dates for which compareDate(nextCycleStart, dayDate) is negative are drawn in white. The
     * rest take a colour chosen by scheme at alpha 0x99, which is 153 of 255.
     */
    private void drawSchemeDayText(Canvas canvas, Calendar calendar, int x, int y, int cx) {
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate(AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), Translations.dateOffset), dayDate);
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
        if (cmp < 0) {
            mSchemeTextPaint.setColor(Color.WHITE);
            // Days that are today or in the current month use mSchemeTextPaint; other days use
            // mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // This calls equals on the scheme value itself, so it needs a non-null scheme.
            if (calendar.getScheme().equals("0")) {
                mSchemeTextPaint.setColor(0x99FF5A5A);
            } else if (calendar.getScheme().equals("1")) {
                mSchemeTextPaint.setColor(0x993CB8B3);
            } else {
                mSchemeTextPaint.setColor(0x99203D39);
            }
            // Only mSchemeTextPaint was recoloured above; days outside the current month keep
            // mOtherMonthTextPaint's own colour.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        }
    }


    /**
     * A selected day whose compareDate(limitDate, dayDate) is negative is drawn in 0x99203D39;
     * otherwise the text is white.
     */
    private void drawSelectedDayText(Canvas canvas, Calendar calendar, int x, int y, int cx) {
        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate(Translations.limitDate, dayDate);

        if (cmp < 0) {
            mSchemeTextPaint.setColor(0x99203D39);
        } else {
            if ( calendar.getSchemeColor() == 0) {
                mSchemeTextPaint.setColor(Color.WHITE);
            } else {
                mSchemeTextPaint.setColor(Color.WHITE);
            }
        }
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
    }

    /**
     * This uses the same nextCycleStart comparison as onDrawScheme. A negative result gives opaque
     * 0xff203D39, and otherwise the same colour is used at alpha 0x99, so the two groups differ
     * only in opacity.
     */
    private void drawPlainDayText(Canvas canvas, Calendar calendar, int x, int y, int cx) {
        String nextCycleStart = AppConfig.getDateAfter(SpUtils.getString2("lastDate", null),Translations.dateOffset);

        String dayDate = calendar.getYear() +"-"+calendar.getMonth()+"-"+ calendar.getDay();
        int cmp = AppConfig.compareDate(nextCycleStart, dayDate);
        if (cmp < 0) {
            mCurDayTextPaint.setColor(0xff203D39);
        } else {
            mCurDayTextPaint.setColor(0x99203D39);
        }
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);

    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, which becomes 6, and 18 dp at
        // density 1.5 gives 27.5, which becomes 27.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

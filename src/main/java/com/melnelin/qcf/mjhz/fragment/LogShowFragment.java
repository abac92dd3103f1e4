/*
 * Drives a cycle-tracking calendar. It reads the current cycle start, the cycle length and two
 * period lengths from SpUtils preferences, and past cycles from HistogramBean rows. From these it
 * marks recorded and predicted period and ovulation days on the CalendarView, and shows the phase
 * of a tapped day in the header and the bottom panel. reloadCalendarState is the hub: it loads the
 * shared fields, installs the month-change and selection listeners, rebuilds the marks and prunes
 * empty SymptomBean rows, so it must run before any selection is handled and again after every
 * edit. The two bottom buttons start a new period or end one early on selectedDate; taps before
 * lastDate go to addPastPeriod and removePastPeriod, which rewrite history rows. Every phase split
 * uses the gap, cycle length minus period length: above 19 it gives four parts, 10 to 19 gives
 * three, and 9 or less gives two.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.core.common.base.ui.ShortCycleDialog;
import app.util.AppConfig;
import app.core.common.base.util.AppConstant;
import app.util.SpUtils;
import app.util.Translations;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * The fragment registers itself as select, year-change and intercept listener, but its own
 * callbacks at the end are empty or return defaults. Day taps are handled by the anonymous
 * listener that reloadCalendarState installs later.
 */
public class LogShowFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.rl_logs_bottom)
    public ConstraintLayout rl_logs_bottom;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.tv_home_future_record)
    public TextView tv_home_future_record;
    @BindView(R.id.tv_log_title)
    public TextView tv_log_title;
    @BindView(R.id.tv_log_today)
    public TextView tv_log_today;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;

    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;
    /**
     * Cycle length in days, from the "cycleLength" preference. It is the divisor in every
     * cycle-day modulo and in the prediction loop counts, so it must be non-zero whenever
     * reloadCalendarState, markCalendarDates or refreshCycleState runs.
     */
    public int cycleLength;
    /**
     * Default period length from the "periodLength" preference. It is used for predicted cycles
     * after the current one and becomes nowPeriodLength again whenever a new period start is
     * saved.
     */
    public int periodLength;
    /**
     * Period length of the current cycle that starts at lastDate, from "nowPeriodLength". The
     * remove button shortens it. It also sets cycleNum through the gap cycleLength -
     * nowPeriodLength.
     */
    public int nowPeriodLength;
    public String earliestDate; // 最早记录的历史月份
    /**
     * Start of the current cycle, from the "lastDate" preference. It is null until that preference
     * has been written. Offsets for days on or after it are counted from it.
     */
    public String lastDate;
    /**
     * Current month as unpadded "year-month" text. The month-change listener compares the shown
     * month against it through compareMonth.
     */
    public String currentMonth = "";
    /**
     * The day the bottom buttons act on. It starts as today and afterwards changes only to tapped
     * days on or after earliestDate.
     */
    public String selectedDate = "";

    /**
     * Days taken from recorded history rows. Both lists are cleared and rebuilt on each reload or
     * month change before they feed the scheme map, so entries do not pile up.
     */
    public List<String> periodDates = new ArrayList<>();
    public List<String> ovulationDates = new ArrayList<>();

    /**
     * Used only to format today as the base for the prediction horizon in reloadCalendarState.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Phase count of the current cycle: 4 when the gap is above 19, 3 for 10 to 19, 2 for 9 or
     * less. It stays 0 until reloadCalendarState first runs.
     */
    public int cycleNum = 0;
    /**
     * True while a ShortCycleDialog opened by the remove button is on screen. The dialog's dismiss
     * listener clears it, so repeated taps open only one dialog.
     */
    public boolean dialogShowing = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_log_show;
    }

    /**
     * Sets selectedDate to today, loads all state, writes the header and scrolls to today. It then
     * limits how far back the calendar can scroll.
     */
    @Override
    public void finishCreateView(Bundle state) {
        // Calendar.MONTH is zero-based, hence the + 1. The joined text is unpadded, and the
        // formatDate result is what the rest of the class splits and compares.
        Calendar calendar = Calendar.getInstance();
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = AppConfig.formatDate(selectedDate);
        // Must run before the range step below, because that step reads lastDate, which
        // reloadCalendarState loads.
        reloadCalendarState();
        // 设置顶部日期
        tv_home_day.setText(AppConfig.formatDayText(selectedDate));
        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));
        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));


        // The scroll range starts on day 1 of the month of the first row findAll returns, or of
        // lastDate when no rows exist. It ends at the fixed upper bound given in the call. The
        // stored month text must split on "-" into numeric year and month parts.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String date = hiList.get(0).getMonth();
            String[] split = date.split("-");
            mCalendarView.setRange(Integer.parseInt(split[0]),
                    Integer.parseInt(split[1]),
                    1,
                    2099,
                    12,
                    31);
        } else {
            // When there is neither history nor a lastDate, the range is left as the view already
            // has it.
            if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                mCalendarView.setRange(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]),
                        1,
                        2099,
                        12,
                        31);
            }

        }
    }

    /**
     * Repeats the load, scroll and range steps of finishCreateView for the current selectedDate
     * instead of resetting it to today. It does nothing while selectedDate is empty.
     */
    public void refreshCalendar() {
        if (TextUtils.isEmpty(selectedDate))
            return;

        reloadCalendarState();
        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));

        Log.e("1904", "todayText: " + tv_top_day.getText().toString().toLowerCase());
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String date = hiList.get(0).getMonth();
            String[] split = date.split("-");
            mCalendarView.setRange(Integer.parseInt(split[0]),
                    Integer.parseInt(split[1]),
                    1,
                    2099,
                    12,
                    31);
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                mCalendarView.setRange(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]),
                        1,
                        2099,
                        12,
                        31);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.tv_log_today, R.id.iv_about, R.id.btn_period_remove, R.id.btn_period_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_log_today:
                // Jumps back to today. currentMonth is refreshed so the month-change listener
                // compares the shown month with the present one.
                Calendar calendar = Calendar.getInstance();
                // 获取当前月
                currentMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            // 记录新周期
            case R.id.btn_period_get:
                // A tap on or after lastDate closes the current cycle. A tap before it rewrites
                // history through addPastPeriod.
                if (AppConfig.daysBetween(lastDate, selectedDate) >= 0) {
                    // A new start less than 18 days after lastDate is refused with a dialog, and
                    // nothing is saved.
                    if (AppConfig.daysBetween(lastDate, selectedDate) < 18) {
                        Dialog dialog = new ShortCycleDialog(requireActivity());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    } else {
                        // Saves the cycle that just ended: it starts at lastDate, runs until the
                        // day before selectedDate and keeps nowPeriodLength as its period.
                        // Example: a start 30 days after lastDate with nowPeriodLength 5 gives
                        // cycle 30, gap 25, four phases, and a first ovulation day 5 + (25 - 19) =
                        // 11 days after lastDate.
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastDate);
                        histogramBean.setCycle(AppConfig.daysBetween(lastDate, selectedDate));
                        if (AppConfig.daysBetween(lastDate, selectedDate) - nowPeriodLength > 19) {
                            histogramBean.setCycleNum(4);
                            histogramBean.setOvulationFirstDay(AppConfig.getDateAfter(lastDate, nowPeriodLength + (AppConfig.daysBetween(lastDate, selectedDate) - nowPeriodLength - 19)));
                        } else if (AppConfig.daysBetween(lastDate, selectedDate) - nowPeriodLength > 9 &&
                                AppConfig.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 19) {
                            histogramBean.setCycleNum(3);
                            // In three phases the window begins right after the period. Period 5
                            // and cycle 20 give gap 15 and a first ovulation day 5 days after
                            // lastDate.
                            histogramBean.setOvulationFirstDay(AppConfig.getDateAfter(lastDate, nowPeriodLength));
                        } else if (AppConfig.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 9) {
                            // Two-phase rows get no first ovulation day. The history loops draw
                            // windows only for cycleNum 4 or 3.
                            histogramBean.setCycleNum(2);
                        }
                        histogramBean.setPeriod(nowPeriodLength);
                        histogramBean.save();
                        // The new cycle starts with the default period length. Both preferences
                        // must be written before reloadCalendarState, which reads them back.
                        SpUtils.setInt("nowPeriodLength", periodLength);
                        // 更新最新一次的时间
                        SpUtils.setString("lastDate", selectedDate);
                        // The host activity must be a HomeActivity here and at every other
                        // refreshHomeFragment call, because of the cast.
                        reloadCalendarState();
                        ((HomeActivity) requireActivity()).refreshHomeFragment();
                    }
                } else {
                    // 往前记录
                    addPastPeriod();
                }
                // Brings the view back to the selected day after whichever branch above ran.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                        Integer.parseInt(selectedDate.split("-")[1]),
                        Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.btn_period_remove:
                // The same split as the start button: on or after lastDate the current period is
                // edited, and before it removePastPeriod edits history.
                if (AppConfig.daysBetween(lastDate, selectedDate) >= 0) {
                    // Ending the period more than 15 days after lastDate is refused. The
                    // dialogShowing guard stops fast repeated taps from stacking dialogs.
                    if (AppConfig.daysBetween(lastDate, selectedDate) > 15) {
                        if (!dialogShowing) {
                            Dialog dialog = new ShortCycleDialog(requireActivity());
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dialogShowing = false;
                                }
                            });
                            dialog.show();
                            dialogShowing = true;
                        }
                    } else {
                        // The start day itself cannot end the period. The return also skips the
                        // scroll at the end of this case.
                        if (AppConfig.daysBetween(lastDate, selectedDate) == 0) {
                            if (!dialogShowing) {
                                Dialog dialog = new ShortCycleDialog(requireActivity());
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        dialogShowing = false;
                                    }
                                });
                                dialog.show();
                                dialogShowing = true;
                            }
                            return;
                        }
                        Log.e("1904", "getDateAfter: " + AppConfig.getDateAfter(lastDate, nowPeriodLength));
                        // A tap on lastDate + nowPeriodLength, the first day after the recorded
                        // period, opens the removal layer instead of editing anything.
                        if (AppConfig.daysBetween(AppConfig.getDateAfter(lastDate, nowPeriodLength), selectedDate) == 0) {
                            showRemoveDialog();
                            return;
                        }
                        // Otherwise the period is shortened to end the day before selectedDate. A
                        // tap 3 days after lastDate sets nowPeriodLength to 3, which covers
                        // lastDate and the two days after it.
                        SpUtils.setInt("nowPeriodLength", AppConfig.daysBetween(lastDate, selectedDate));
                        reloadCalendarState();
                        ((HomeActivity) requireActivity()).refreshHomeFragment();
                    }
                } else {
                    // 往前移除
                    removePastPeriod();
                }
                mCalendarView.scrollToCalendar(
                        Integer.parseInt(selectedDate.split("-")[0]),
                        Integer.parseInt(selectedDate.split("-")[1]),
                        Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.iv_about:
                showIllustrationDialog();
                break;
        }
    }

    /**
     * 刷新日历状态
     */
    private void reloadCalendarState() {
        // Loads every shared field from preferences first. The rest of this method, the listeners
        // it installs and the button handlers all read these fields.
        cycleLength = SpUtils.getInt("cycleLength", 0);
        lastDate = SpUtils.getString("lastDate", null);

        // earliestDate is the month of the first row findAll returns, or lastDate when no history
        // exists. It becomes the selection floor and is also copied into Translations together
        // with cycleLength.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            earliestDate = hiList.get(0).getMonth();
        } else {
            earliestDate = lastDate;
        }
        Translations.limitDate = earliestDate;
        Translations.dateOffset = cycleLength;
        periodLength = SpUtils.getInt("periodLength", 0);
        nowPeriodLength = SpUtils.getInt("nowPeriodLength", 0);
        // Uses the same gap thresholds as the stored cycleNum. cycleLength 28 with nowPeriodLength
        // 5 gives gap 23, so cycleNum is 4.
        if (cycleLength - nowPeriodLength > 19) {
            // 四段时间
            cycleNum = 4;
        } else if (cycleLength - nowPeriodLength > 9 &&
                cycleLength - nowPeriodLength <= 19) {
            // 三段时间
            cycleNum = 3;
        } else if (cycleLength - nowPeriodLength <= 9) {
            // 两段
            cycleNum = 2;
        }
        // The month-change listener below captures this Calendar, so its today text reflects the
        // moment of this reload, not the moment of a later month change.
        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        // The anonymous listener set further down is the one that handles day taps.
        mCalendarView.setOnCalendarSelectListener(this);
        // 不可选择的日期
        mCalendarView.setNotSelectDate(earliestDate);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // A fresh listener is installed on every reload. It retitles the header for each month
        // shown.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String showData = year + "-" + month;
                tv_log_title.setText(AppConfig.formatMonthTitle(showData));
                String todayDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                // A compareMonth result of 0 redraws the marks and refreshes today's phase, but
                // the refresh happens only when selectedDate equals today's unpadded text. Result
                // 1 redraws the marks and shows the Today button. Result 2 only shows the button
                // and keeps the earlier marks.
                if (AppConfig.compareMonth(showData, currentMonth) == 0) {
                    if (selectedDate.equals(todayDate)) {
                        refreshCycleState();
                    }
                    markCalendarDates(year, month);
                } else if (AppConfig.compareMonth(showData, currentMonth) == 1) {
                    markCalendarDates(year, month);
                    tv_log_today.setVisibility(View.VISIBLE);
                } else if (AppConfig.compareMonth(showData, currentMonth) == 2) {
                    tv_log_today.setVisibility(View.VISIBLE);
                }
            }
        });

        // The local selectedDate shadows the field. The field is updated only for days on or after
        // earliestDate, so the buttons never act on an earlier day.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // 设置顶部的日期
                String selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                tv_home_day.setText(AppConfig.formatDayText(selectedDate));

                // The Today button is hidden only while today itself is chosen.
                if (AppConfig.daysFromToday(selectedDate) == 0) {
                    tv_log_today.setVisibility(View.GONE);
                } else {
                    tv_log_today.setVisibility(View.VISIBLE);
                }

                // Days before earliestDate update only the header and the Today button. The panel
                // and selectedDate keep their previous state.
                if (AppConfig.daysBetween(earliestDate, selectedDate) >= 0) {
                    LogShowFragment.this.selectedDate = selectedDate;
                    // Three cases follow. A day at least one full cycle after lastDate is treated
                    // as a predicted cycle using periodLength. A day inside the current cycle uses
                    // nowPeriodLength and cycleNum. A day before lastDate uses the history row
                    // that contains it.
                    if (AppConfig.daysBetween(AppConfig.getDateAfter(lastDate, cycleLength), selectedDate) >= 0) {
                        // Schemes "0" and "1" are the period and ovulation values put into the map
                        // below. Any other day falls to the last branch and is shown as a normal
                        // day.
                        if ("0".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            // The cycle day is (days since lastDate + 1) modulo cycleLength. A day
                            // 30 days after lastDate with cycleLength 28 gives 31 % 28 = 3, shown
                            // as period day 3 on cycle day 3.
                            showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength, (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength, 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            if ((cycleLength - periodLength) > 19) {
                                // In four phases the window day is the cycle day minus the period
                                // and the leading normal run of gap - 19 days. Cycle 30, period 5,
                                // cycle day 13 gives 13 - 5 - 6 = 2, which is not day 6, so phase
                                // 1 is shown.
                                if (isOvulationDay(cycleLength, periodLength, (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength - (cycleLength - periodLength - 19))) {
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength - (cycleLength - periodLength - 19),
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            3);
                                } else {
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength - (cycleLength - periodLength - 19),
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            1);
                                }
                            } else if ((cycleLength - periodLength) > 9 &&
                                    (cycleLength - periodLength) <= 19) {
                                // In three phases the window day is the cycle day minus the
                                // period. Cycle 25, period 10, cycle day 12 gives window day 2,
                                // and isOvulationDay matches day 2 for gap 15, so phase 3 is
                                // shown.
                                if (isOvulationDay(cycleLength, periodLength, (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength)) {
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength,
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            3);
                                } else {
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength,
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            1);
                                }
                            }
                            // This line is also reached for gaps of 9 or less, where neither test
                            // above runs and the header text stays as it was.
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if ((cycleLength - periodLength) > 19) {
                                // A modulo result of 0 means the last cycle day. The cycle number
                                // shown is then cycleLength, and the normal count is gap - (gap -
                                // 19) - 10 = 9, the end of the trailing run, with the start button
                                // offered.
                                if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength == 0) {
                                    showStatusView((cycleLength - periodLength) - (cycleLength - periodLength - 19) - 10,
                                            cycleLength,
                                            2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                } else if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength <= (cycleLength - periodLength - 19)) {
                                    // Days in the leading normal run after the period count from
                                    // 1. Cycle 28, period 5, cycle day 7 gives normal day 2, and
                                    // the remove button stays available.
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength,
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            2);
                                    btn_period_remove.setVisibility(View.VISIBLE);
                                    btn_period_get.setVisibility(View.GONE);
                                } else if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength > (cycleLength - periodLength - 19)) {
                                    // Past the 10-day window the trailing normal count restarts.
                                    // Cycle 28, period 5, cycle day 20 gives 20 - 5 - 4 - 10 = 1.
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength - (cycleLength - periodLength - 19) - 10,
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else if ((cycleLength - periodLength) > 9 &&
                                    (cycleLength - periodLength) <= 19) {
                                // In three phases the last day shows gap - (gap - 9) = 9. Other
                                // days subtract the period and the gap - 9 day window, so cycle
                                // 25, period 10, cycle day 20 gives 20 - 10 - 6 = 4.
                                if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength == 0) {
                                    showStatusView(
                                            (cycleLength - periodLength) - (cycleLength - periodLength - 9),
                                            cycleLength,
                                            2);
                                } else {
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength - (cycleLength - periodLength - 9),
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else {
                                // In two phases normal days count from the day after the period,
                                // and the last cycle day shows the whole gap.
                                if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength == 0) {
                                    showStatusView(
                                            (cycleLength - periodLength),
                                            cycleLength,
                                            2);
                                } else {
                                    showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - periodLength,
                                            (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                            2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        }
                        Log.e("1904", "selectGapDay: " + AppConfig.daysFromToday(selectedDate));
                        // For today, refreshCycleState redraws from preferences. A negative
                        // daysFromToday hides both buttons, so edits are offered only when it is
                        // zero or positive.
                        if (AppConfig.daysFromToday(selectedDate) == 0)
                            refreshCycleState();
                        if (AppConfig.daysFromToday(selectedDate) < 0) {
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.GONE);
                        }
                    } else {
                        // Days from lastDate up to one cycle later run the same arithmetic with
                        // nowPeriodLength and the stored cycleNum.
                        if (AppConfig.daysBetween(lastDate, selectedDate) >= 0) {
                            if ("0".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength, (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength, 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                // cycleNum 2 matches neither test, so the header text is left
                                // unchanged on this path.
                                if (cycleNum == 4) {
                                    if (isOvulationDay(cycleLength, nowPeriodLength, (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19),
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                3);
                                    } else {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19),
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                1);
                                    }
                                } else if (cycleNum == 3) {
                                    if (isOvulationDay(cycleLength, nowPeriodLength, (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength)) {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength,
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                3);
                                    } else {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength,
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                1);
                                    }

                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (cycleNum == 4) {
                                    if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength == 0) {
                                        // This uses the unreduced offset, which equals cycleLength
                                        // on this branch. The result is cycleLength -
                                        // nowPeriodLength - (gap - 19) - 10 = 9.
                                        showStatusView(
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10,
                                                cycleLength,
                                                2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    } else if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength <= (cycleLength - nowPeriodLength - 19)) {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength,
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                    } else if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength > (cycleLength - nowPeriodLength - 19)) {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10,
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else if (cycleNum == 3) {
                                    if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength == 0) {
                                        // The offset again equals cycleLength here, so the count
                                        // is cycleLength - nowPeriodLength - (gap - 9) = 9.
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) - nowPeriodLength - (cycleLength - nowPeriodLength - 9),
                                                cycleLength,
                                                2);
                                    } else {
                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 9),
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                2);
                                    }

                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                } else {
                                    if ((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength == 0) {
                                        // The offset equals cycleLength, so the count is the whole
                                        // gap, cycleLength - nowPeriodLength.
                                        showStatusView(
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) - nowPeriodLength,
                                                cycleLength,
                                                2);
                                    } else {

                                        showStatusView((AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength - nowPeriodLength,
                                                (AppConfig.daysBetween(lastDate, selectedDate) + 1) % cycleLength,
                                                2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            }
                            Log.e("1904", "selectGapDay: " + AppConfig.daysFromToday(selectedDate));
                            if (AppConfig.daysFromToday(selectedDate) == 0)
                                refreshCycleState();
                            if (AppConfig.daysFromToday(selectedDate) < 0) {
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                            }
                        } else {
                            // 早于最近一次记录的日期，按所在的历史记录计算
                            List<HistogramBean> hiList = DataSupport.where("month=?", findNearestMonth()).find(HistogramBean.class);
                            // This needs a stored record that starts no more than 99 days before
                            // selectedDate. Otherwise findNearestMonth returns "" and the query
                            // finds no row.
                            HistogramBean hiBean = hiList.get(0);
                            Log.e("1904", "----====: " + hiList.size());
                            if ("0".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                // History days use the row's own start, cycle, period and cycleNum
                                // in place of lastDate and the preferences. hiBean.getCycle() is
                                // the modulo divisor, so it must be non-zero.
                                showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(), (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                if (hiBean.getCycleNum() == 4) {
                                    if (isOvulationDay(hiBean.getCycle(), hiBean.getPeriod(), (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 19))) {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 19),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                3);
                                    } else {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 19),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                1);
                                    }
                                } else if (hiBean.getCycleNum() == 3) {
                                    if (isOvulationDay(hiBean.getCycle(), hiBean.getPeriod(), (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod())) {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod(),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                3);
                                    } else {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod(),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                1);
                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (hiBean.getCycleNum() == 4) {
                                    if ((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() == 0) {
                                        // When the tapped day is the row's last day, the offset
                                        // equals the row's cycle and the count again comes to 9.
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 19) - 10,
                                                hiBean.getCycle(),
                                                2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    } else if ((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() <= (hiBean.getCycle() - hiBean.getPeriod() - 19)) {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod(),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                    } else if ((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() > (hiBean.getCycle() - hiBean.getPeriod() - 19)) {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 19) - 10,
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else if (hiBean.getCycleNum() == 3) {
                                    if ((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() == 0) {
                                        showStatusView(
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 9),
                                                hiBean.getCycle(),
                                                2);
                                    } else {
                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod() - (hiBean.getCycle() - hiBean.getPeriod() - 9),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                2);
                                    }


                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                } else {
                                    // 两段
                                    if ((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() == 0) {
                                        showStatusView(
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) - hiBean.getPeriod(),
                                                hiBean.getCycle(),
                                                2);
                                    } else {


                                        showStatusView((AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle() - hiBean.getPeriod(),
                                                (AppConfig.daysBetween(hiBean.getMonth(), selectedDate) + 1) % hiBean.getCycle(),
                                                2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            }
                            Log.e("1904", "selectGapDay: " + AppConfig.daysFromToday(selectedDate));
                            if (AppConfig.daysFromToday(selectedDate) == 0)
                                refreshCycleState();
                            if (AppConfig.daysFromToday(selectedDate) < 0) {
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendarDay) {

            }
        });


        // The title joins the year and month parts of selectedDate with a dot. formatMonthTitle is
        // used only when selectedDate is empty.
        if (!TextUtils.isEmpty(selectedDate)) {
            tv_log_title.setText(selectedDate.split("-")[0] + "." + selectedDate.split("-")[1]);
        } else {
            tv_log_title.setText(AppConfig.formatMonthTitle(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));
        }


        // The static prediction lists are cleared first so repeated reloads do not append
        // duplicates.
        AppConstant.dates.clear();
        AppConstant.datesOfOvulation.clear();
        Log.e("1903", "dateSize: " + AppConstant.dates.size());
        // Cycle i starts cycleLength * i days after lastDate. The first cycle uses nowPeriodLength
        // days and later cycles use periodLength. The count is |daysFromToday(today + 124)| /
        // cycleLength, which is 4 cycles for cycleLength 28 if that call yields 124.
        for (int i = 0; i < Math.abs(AppConfig.daysFromToday(AppConfig.getDateAfter(simpleDateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String first, last;
            if (i == 0) {
                first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), cycleLength * i);
                // last is first + length - 1, so an inclusive range covers exactly length days.
                last = AppConfig.getDateAfter(first, SpUtils.getInt("nowPeriodLength", 0) - 1);
            } else {
                first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), cycleLength * i);
                last = AppConfig.getDateAfter(first, SpUtils.getInt("periodLength", 0) - 1);
            }
            AppConstant.dates.addAll(AppConfig.getDatesBetween(first, last));
        }

        // Predicted windows: in three phases the window starts the day after the period and lasts
        // gap - 9 days. In four phases it starts after the period and the gap - 19 normal run and
        // lasts 10 days. Cycle 0 chooses its case from nowPeriodLength and later cycles from
        // periodLength.
        for (int i = 0; i < Math.abs(AppConfig.daysFromToday(AppConfig.getDateAfter(simpleDateFormat.format(new Date()), 124))) / cycleLength; i++) {
            if (i == 0) {
                if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    String first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), nowPeriodLength + cycleLength * i);
                    String last = AppConfig.getDateAfter(first, cycleLength - nowPeriodLength - 9 - 1);
                    AppConstant.datesOfOvulation.addAll(AppConfig.getDatesBetween(first, last));
                } else if (cycleLength - nowPeriodLength > 19) {
                    String cycleStart = SpUtils.getString("lastDate", null);
                    // The four-phase start is computed from periodLength in both branches. For
                    // periodLength 5 and cycleLength 28 it lies 5 + 4 = 9 days after the cycle
                    // start, and windowEnd is 9 days later.
                    String windowStart = AppConfig.getDateAfter(cycleStart, periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    String windowEnd = AppConfig.getDateAfter(windowStart, 9);
                    AppConstant.datesOfOvulation.addAll(AppConfig.getDatesBetween(windowStart, windowEnd));
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), periodLength + cycleLength * i);
                    String last = AppConfig.getDateAfter(first, cycleLength - periodLength - 9 - 1);
                    AppConstant.datesOfOvulation.addAll(AppConfig.getDatesBetween(first, last));
                } else if (cycleLength - periodLength > 19) {
                    String cycleStart = SpUtils.getString("lastDate", null);
                    String windowStart = AppConfig.getDateAfter(cycleStart, periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    String windowEnd = AppConfig.getDateAfter(windowStart, 9);
                    AppConstant.datesOfOvulation.addAll(AppConfig.getDatesBetween(windowStart, windowEnd));
                }
            }
        }

        // Each history row adds its period days from its start. A row with cycleNum 4 or 3 and a
        // set first ovulation day also adds a window of 10 days or of cycle - period - 9 days.
        periodDates.clear();
        ovulationDates.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int i = 0; i < hiList.size(); i++) {
                // 经期的每一天
                String endDate = AppConfig.getDateAfter(hiList.get(i).getMonth(),
                        hiList.get(i).getPeriod() - 1);
                periodDates.addAll(AppConfig.getDatesBetween(hiList.get(i).getMonth(), endDate));

                if (hiList.get(i).getOvulationFirstDay() != null && !"".equals(hiList.get(i).getOvulationFirstDay())) {
                    // 排卵期只在四段、三段时存在
                    if (hiList.get(i).getCycleNum() == 4)
                        ovulationDates.addAll(AppConfig.getDatesBetween(hiList.get(i).getOvulationFirstDay(), AppConfig.getDateAfter(hiList.get(i).getOvulationFirstDay(), 9)));
                    else if (hiList.get(i).getCycleNum() == 3)
                        ovulationDates.addAll(AppConfig.getDatesBetween(hiList.get(i).getOvulationFirstDay(),
                                AppConfig.getDateAfter(hiList.get(i).getOvulationFirstDay(), hiList.get(i).getCycle() - hiList.get(i).getPeriod() - 9 - 1)));

                }
            }
        }
        // A later put replaces an earlier one with the same key. The fill order (history periods,
        // history ovulation, predicted periods, predicted ovulation) therefore decides which mark
        // a date keeps when lists overlap.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (periodDates.size() != 0) {
            for (int i = 0; i < periodDates.size(); i++) {
                String[] split = periodDates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                // Each entry is built twice, once for its toString key and once as the value.
                // Scheme "0" gives the period branch in the selection listener and "1" the
                // ovulation branch.
                map.put(getSchemeCalendar(year, month, day, 0xFFFF388B, "0", false).toString(),
                        getSchemeCalendar(year, month, day, 0xFFFF388B, "0", false));
            }
        }
        if (ovulationDates.size() != 0) {
            for (int i = 0; i < ovulationDates.size(); i++) {
                String[] split = ovulationDates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                map.put(getSchemeCalendar(year, month, day, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(year, month, day, 0xFF25DD8A, "1", false));
            }
        }
        if (AppConstant.dates.size() != 0) {
            for (int i = 0; i < AppConstant.dates.size(); i++) {
                String[] split = AppConstant.dates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                if (calendar.get(Calendar.MONTH) + 1 == month) {
                    map.put(getSchemeCalendar(year, month, day, 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(year, month, day, 0xFFFF388B, "0", false));

                } else {
                    map.put(getSchemeCalendar(year, month, day, 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(year, month, day, 0xFFFF388B, "0", false));
                }
            }
        }

        Log.e("1902", "datesOfOvulation: " + AppConstant.datesOfOvulation.size() + " ,dates: " + AppConstant.dates.size());
        if (AppConstant.datesOfOvulation.size() != 0) {
            for (int i = 0; i < AppConstant.datesOfOvulation.size(); i++) {
                String[] split = AppConstant.datesOfOvulation.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                map.put(getSchemeCalendar(year, month, day, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(year, month, day, 0xFF25DD8A, "1", false));
            }
        }
        mCalendarView.setSchemeDate(map);


        // Deletes symptom rows that lie outside any period and hold no data. status 1 marks a day
        // inside a period and status 0 a day outside.
        Translations.symptomList = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "Translations.symptomList: " + Translations.symptomList.size());
        // 删除非经期内且没有任何内容的症状记录
        if (Translations.symptomList != null && Translations.symptomList.size() > 0) {
            for (int i = 0; i < Translations.symptomList.size(); i++) {
                int status = -1;
                SymptomBean symptomBean = Translations.symptomList.get(i);
                // On or after lastDate a day is outside the period once its offset reaches
                // nowPeriodLength. Offset 5 with nowPeriodLength 5 is the first day after the
                // period.
                if (AppConfig.daysBetween(lastDate, symptomBean.getDate()) >= 0) {
                    if (AppConfig.daysBetween(lastDate, symptomBean.getDate()) >= nowPeriodLength)
                        status = 0;
                    else
                        status = 1;
                } else {
                    // Earlier days look up the row starting 0 to 99 days before them. When no row
                    // is found, the day counts as outside any period.
                    List<HistogramBean> containingRecords = DataSupport.where("month=?", findNearestMonthFor(symptomBean.getDate())).find(HistogramBean.class);

                    if (containingRecords.size() == 0)
                        status = 0;
                    else {
                        HistogramBean hiBean = containingRecords.get(0);
                        if (AppConfig.daysBetween(findNearestMonthFor(symptomBean.getDate()), symptomBean.getDate()) >= hiBean.getPeriod())
                            status = 0;
                        else
                            status = 1;
                    }
                }
                // The four string getters must be non-null for these equals calls. The two lists
                // may be null or empty.
                if (status == 0 && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") &&
                        symptomBean.getSex().equals("") && symptomBean.getNotes().equals("") &&
                        (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) &&
                        (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }
        // Read again after the deletions so Translations.symptomList holds only the remaining
        // rows.
        Translations.symptomList = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "Translations.symptomList: " + Translations.symptomList.size());
    }

    /**
     * Shows the legend layer. It ignores taps outside and closes when rl_calendar is clicked.
     */
    private void showIllustrationDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_calendar_illustration)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_calendar)
                .show();
    }

    /**
     * Kept so that showRemoveDialog can check whether its layer is still on screen.
     */
    public AnyLayer removeLayer;

    /**
     * Opens the removal layer at most once at a time. It closes only through rl_confirm, and no
     * code in this class runs on that click.
     */
    private void showRemoveDialog() {
        if (removeLayer != null && removeLayer.isShow())
            return;
        removeLayer = AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm)
                .show();
    }

    /**
     * 往前添加
     */
    private void addPastPeriod() {
        // Handles a start tap before lastDate. It finds the row whose start lies 0 to 99 days
        // before selectedDate, taking the smallest offset. afterStart and end stay "" and null
        // when no row qualifies.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            // 找到选中日期所处的记录
            int day = 100;
            String afterStart = "";
            HistogramBean end = null;
            for (int i = 0; i < hiList.size(); i++) {
                if (AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate) >= 0 &&
                        AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate) < day) {
                    day = AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate);
                    afterStart = hiList.get(i).getMonth();
                    end = hiList.get(i);
                }
            }
            // If that row is the last one findAll returns, the row is cut to end the day before
            // selectedDate, and selectedDate becomes the new lastDate.
            if (afterStart.equals(hiList.get(hiList.size() - 1).getMonth())) {
                // 计算当前开始月份与选择时间的差值，不能小于18天
                if (AppConfig.daysBetween(afterStart, selectedDate) < 18) {
                    // A cut shorter than 18 days is refused before anything is written.
                    Dialog dialog = new ShortCycleDialog(requireActivity());
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    return;
                }
                // Written before reloadCalendarState, which reads lastDate back from preferences.
                SpUtils.setString("lastDate", selectedDate);
                HistogramBean hiBean = new HistogramBean();
                hiBean.setMonth(afterStart);
                // The row's cycle becomes the new length and its period is kept. The phase count
                // and first ovulation day are recomputed as in the start button: a cut 24 days
                // after the start with period 5 gives gap 19 and three phases.
                hiBean.setCycle(AppConfig.daysBetween(afterStart, selectedDate));
                if (AppConfig.daysBetween(afterStart, selectedDate) - hiList.get(hiList.size() - 1).getPeriod() > 19) {
                    hiBean.setCycleNum(4);
                    hiBean.setOvulationFirstDay(AppConfig.getDateAfter(afterStart, hiList.get(hiList.size() - 1).getPeriod() + (AppConfig.daysBetween(afterStart, selectedDate) - hiList.get(hiList.size() - 1).getPeriod() - 19)));
                } else if (AppConfig.daysBetween(afterStart, selectedDate) - hiList.get(hiList.size() - 1).getPeriod() > 9
                        && AppConfig.daysBetween(afterStart, selectedDate) - hiList.get(hiList.size() - 1).getPeriod() <= 19) {
                    hiBean.setCycleNum(3);
                    hiBean.setOvulationFirstDay(AppConfig.getDateAfter(afterStart, hiList.get(hiList.size() - 1).getPeriod()));
                } else if (AppConfig.daysBetween(afterStart, selectedDate) - hiList.get(hiList.size() - 1).getPeriod() <= 9) {
                    hiBean.setCycleNum(2);
                }
                hiBean.setPeriod(hiList.get(hiList.size() - 1).getPeriod());
                // Rewrites the row whose month equals afterStart, so its start stays the same.
                hiBean.updateAll("month=?", afterStart);
            } else {
                // Otherwise an older cycle is split: its row is cut at selectedDate, and the next
                // row is moved back to start there.
                if (AppConfig.daysBetween(afterStart, selectedDate) < 18) {
                    Dialog dialog = new ShortCycleDialog(requireActivity());
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    return;
                }
                HistogramBean hiBean = new HistogramBean();
                hiBean.setMonth(afterStart);
                hiBean.setCycle(AppConfig.daysBetween(afterStart, selectedDate));
                if (AppConfig.daysBetween(afterStart, selectedDate) - end.getPeriod() > 19) {
                    hiBean.setCycleNum(4);
                    hiBean.setOvulationFirstDay(AppConfig.getDateAfter(afterStart, end.getPeriod() + (AppConfig.daysBetween(afterStart, selectedDate) - end.getPeriod() - 19)));
                } else if (AppConfig.daysBetween(afterStart, selectedDate) - end.getPeriod() > 9
                        && AppConfig.daysBetween(afterStart, selectedDate) - end.getPeriod() <= 19) {
                    hiBean.setCycleNum(3);
                    hiBean.setOvulationFirstDay(AppConfig.getDateAfter(afterStart, end.getPeriod()));
                } else if (AppConfig.daysBetween(afterStart, selectedDate) - end.getPeriod() <= 9) {
                    hiBean.setCycleNum(2);
                }
                hiBean.setPeriod(end.getPeriod());
                hiBean.updateAll("month=?", afterStart);

                // Looks for a row that starts after selectedDate by less than its own cycle. When
                // several rows match, the last one in list order wins.
                HistogramBean nextRecord = null;
                String nextRecordMonth = "";
                for (int j = 0; j < hiList.size(); j++) {
                    if (AppConfig.daysBetween(hiList.get(j).getMonth(), selectedDate) < 0) {
                        Log.e("2007", "day: " + AppConfig.daysBetween(hiList.get(j).getMonth(), selectedDate));
                        if (AppConfig.daysBetween(selectedDate, hiList.get(j).getMonth()) < hiList.get(j).getCycle()) {
                            nextRecordMonth = hiList.get(j).getMonth();
                            nextRecord = hiList.get(j);
                        }
                    }
                }
                if (nextRecord != null) {
                    // The next row gets selectedDate as its start and absorbs the days in between.
                    // A row starting 5 days after selectedDate with cycle 28 becomes a 33-day
                    // cycle; it keeps its period, and its phases and first ovulation day are
                    // recomputed.
                    HistogramBean movedNextRecord = new HistogramBean();
                    movedNextRecord.setMonth(selectedDate);
                    movedNextRecord.setCycle(nextRecord.getCycle() + AppConfig.daysBetween(selectedDate, nextRecord.getMonth()));
                    movedNextRecord.setPeriod(nextRecord.getPeriod());
                    if (nextRecord.getCycle() + AppConfig.daysBetween(selectedDate, nextRecord.getMonth()) - nextRecord.getPeriod() > 19) {
                        movedNextRecord.setCycleNum(4);
                        movedNextRecord.setOvulationFirstDay(AppConfig.getDateAfter(selectedDate, nextRecord.getPeriod() + (nextRecord.getCycle() + AppConfig.daysBetween(selectedDate, nextRecord.getMonth()) - nextRecord.getPeriod() - 19)));
                    } else if (nextRecord.getCycle() + AppConfig.daysBetween(selectedDate, nextRecord.getMonth()) - nextRecord.getPeriod() > 9
                            && nextRecord.getCycle() + AppConfig.daysBetween(selectedDate, nextRecord.getMonth()) - nextRecord.getPeriod() <= 19) {
                        movedNextRecord.setCycleNum(3);
                        movedNextRecord.setOvulationFirstDay(AppConfig.getDateAfter(selectedDate, nextRecord.getPeriod()));
                    } else if (nextRecord.getCycle() + AppConfig.daysBetween(selectedDate, nextRecord.getMonth()) - nextRecord.getPeriod() <= 9) {
                        movedNextRecord.setCycleNum(2);
                    }
                    // Rows are matched by the old start, so the row's month changes to
                    // selectedDate in place.
                    movedNextRecord.updateAll("month=?", nextRecordMonth);

                }

            }
            // Reloads fields and marks after either branch has written its rows. The early returns
            // for short cuts skip this.
            reloadCalendarState();
            ((HomeActivity) requireActivity()).refreshHomeFragment();
        }
    }

    /**
     * 往前移除
     */
    private void removePastPeriod() {
        // Ends a past period early on selectedDate. It uses the same 0 to 99 day search to find
        // the containing row.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            // 找到选中日期所处的记录
            int day = 100;
            String afterStart = "";
            HistogramBean end = null;
            for (int i = 0; i < hiList.size(); i++) {
                if (AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate) >= 0 &&
                        AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate) < day) {
                    day = AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate);
                    afterStart = hiList.get(i).getMonth();
                    end = hiList.get(i);
                }
            }
            // The new end may lie 1 to 15 days after the row start. Any other offset shows the
            // dialog and changes nothing.
            if (AppConfig.daysBetween(afterStart, selectedDate) > 15) {
                Dialog dialog = new ShortCycleDialog(requireActivity());
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                if (AppConfig.daysBetween(afterStart, selectedDate) == 0) {
                    Dialog dialog = new ShortCycleDialog(requireActivity());
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    // The first day after the recorded period opens the removal layer instead of
                    // editing.
                    if (AppConfig.daysBetween(AppConfig.getDateAfter(afterStart, end.getPeriod()), selectedDate) == 0) {
                        showRemoveDialog();
                    } else {
                        // Keeps the start and the cycle, sets the period to the offset and
                        // recomputes the phases. Cycle 28 cut to period 3 gives gap 25, four
                        // phases, and a window starting 3 + 6 = 9 days after the start, which is
                        // cycle - 19 for any four-phase row.
                        HistogramBean hiBean = new HistogramBean();
                        hiBean.setMonth(afterStart);
                        hiBean.setCycle(end.getCycle());
                        // 起始日期与移除日期之间的天数作为经期，周期不变
                        hiBean.setPeriod(AppConfig.daysBetween(afterStart, selectedDate));
                        if (end.getCycle() - AppConfig.daysBetween(afterStart, selectedDate) > 19) {
                            hiBean.setCycleNum(4);
                            hiBean.setOvulationFirstDay(AppConfig.getDateAfter(afterStart, AppConfig.daysBetween(afterStart, selectedDate) + (end.getCycle() - 19 - AppConfig.daysBetween(afterStart, selectedDate))));
                        } else if (end.getCycle() - AppConfig.daysBetween(afterStart, selectedDate) > 9
                                && end.getCycle() - AppConfig.daysBetween(afterStart, selectedDate) <= 19) {
                            hiBean.setCycleNum(3);
                            hiBean.setOvulationFirstDay(AppConfig.getDateAfter(afterStart, AppConfig.daysBetween(afterStart, selectedDate)));
                        } else {
                            hiBean.setCycleNum(2);
                        }
                        hiBean.updateAll("month=?", afterStart);
                        reloadCalendarState();
                        ((HomeActivity) requireActivity()).refreshHomeFragment();
                    }
                }
            }
        }
    }

    /**
     * 判断排卵期中的第几天是否为排卵日
     */
    private boolean isOvulationDay(int cycle, int period, int windowDay) {
        // windowDay is the 1-based day inside the ovulation window. When gap = cycle - period is
        // above 19, the window is 10 days long and its day 6 is the ovulation day. Example: cycle
        // 28 and period 5 give gap 23, a window on cycle days 10 to 19, and the ovulation day on
        // cycle day 15.
        int gap = cycle - period;
        if (gap > 19) {
            return windowDay == 6;
        }
        // Two-phase cycles have no window, so no day can match.
        if (gap <= 9) {
            return false;
        }
        // For gaps 10 to 19 the window is gap - 9 days long, and the ovulation day moves with that
        // length. Gap 10 leaves a single window day, which matches whatever windowDay is passed. Gaps
        // 11 to 14 match day 1, gap 15 matches day 2, and so on up to gap 18 on day 5. Gap 19
        // falls to the default and matches day 6.
        switch (gap - 9) {
            case 1:
                return true;
            case 2:
            case 3:
            case 4:
            case 5:
                return windowDay == 1;
            case 6:
                return windowDay == 2;
            case 7:
                return windowDay == 3;
            case 8:
                return windowDay == 4;
            case 9:
                return windowDay == 5;
            default:
                return windowDay == 6;
        }
    }


    /**
     * 寻找包含selectedDate的记录
     */
    private String findNearestMonth() {
        // Picks the row with the smallest non-negative offset from its start to selectedDate,
        // which is the latest start not after it. When two offsets are equal, the first row in
        // list order is kept.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        int day = 100;
        String beforeStart = "";
        if (hiList.size() != 0) {
            for (int i = 0; i < hiList.size(); i++) {
                if (AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate) >= 0 &&
                        AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate) < day) {
                    day = AppConfig.daysBetween(hiList.get(i).getMonth(), selectedDate);
                    beforeStart = hiList.get(i).getMonth();
                }
            }
        }
        return beforeStart;
    }

    /**
     * Rebuilds the scheme map when the shown month changes. History rows are handled as in
     * reloadCalendarState, then predictions run from lastDate past the shown month, with a second
     * pair of colour values. Only local lists are written, so the AppConstant prediction lists
     * keep what reloadCalendarState set.
     */
    private void markCalendarDates(int year, int month) {
        periodDates.clear();
        ovulationDates.clear();
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            for (int i = 0; i < hiList.size(); i++) {
                periodDates.addAll(AppConfig.getDatesBetween(
                        hiList.get(i).getMonth(), AppConfig.getDateAfter(hiList.get(i).getMonth(), hiList.get(i).getPeriod() - 1)
                ));
                if (hiList.get(i).getOvulationFirstDay() != null && !"".equals(hiList.get(i).getOvulationFirstDay())) {
                    if (hiList.get(i).getCycleNum() == 4)
                        ovulationDates.addAll(AppConfig.getDatesBetween(hiList.get(i).getOvulationFirstDay(), AppConfig.getDateAfter(hiList.get(i).getOvulationFirstDay(), 9)));
                    else if (hiList.get(i).getCycleNum() == 3)
                        ovulationDates.addAll(AppConfig.getDatesBetween(hiList.get(i).getOvulationFirstDay(), AppConfig.getDateAfter(hiList.get(i).getOvulationFirstDay(), hiList.get(i).getCycle() - hiList.get(i).getPeriod() - 9 - 1)));
                }
            }
        }
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (periodDates.size() != 0) {
            for (int i = 0; i < periodDates.size(); i++) {
                String[] split = periodDates.get(i).split("-");
                int y = Integer.parseInt(split[0]);
                int m = Integer.parseInt(split[1]);
                int d = Integer.parseInt(split[2]);
                map.put(getSchemeCalendar(y, m, d, 0xFFFF7B7C, "0", false).toString(),
                        getSchemeCalendar(y, m, d, 0xFFFF7B7C, "0", false));
            }
        }
        if (ovulationDates.size() != 0) {
            for (int i = 0; i < ovulationDates.size(); i++) {
                String[] split = ovulationDates.get(i).split("-");
                int y = Integer.parseInt(split[0]);
                int m = Integer.parseInt(split[1]);
                int d = Integer.parseInt(split[2]);
                map.put(getSchemeCalendar(y, m, d, 0xFF43D888, "1", false).toString(),
                        getSchemeCalendar(y, m, d, 0xFF43D888, "1", false));
            }
        }


        List<String> datesLog = new ArrayList<>();
        List<String> datesOfOvulationLog = new ArrayList<>();
        datesLog.clear();
        datesOfOvulationLog.clear();
        // year and month only set the horizon: the count runs from lastDate to 62 days after day
        // 31 of the shown month. A span of 112 days with cycleLength 28 predicts four cycles.
        for (int i = 0; i < Math.abs(AppConfig.daysBetween(SpUtils.getString("lastDate", null), AppConfig.getDateAfter(year + "-" + month + "-31", 62)) / cycleLength); i++) {

            String first, last;
            if (i == 0) {
                first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), cycleLength * i);
                last = AppConfig.getDateAfter(first, SpUtils.getInt("nowPeriodLength", 0) - 1);
            } else {
                first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), cycleLength * i);
                last = AppConfig.getDateAfter(first, SpUtils.getInt("periodLength", 0) - 1);
            }
            datesLog.addAll(AppConfig.getDatesBetween(first, last));
        }

        Calendar nowCalendar = Calendar.getInstance();
        // Follows the same window rules as the prediction loop in reloadCalendarState, including
        // the periodLength-based four-phase start for cycle 0.
        for (int i = 0; i < Math.abs(AppConfig.daysBetween(SpUtils.getString("lastDate", null), AppConfig.getDateAfter(year + "-" + month + "-31", 62))) / cycleLength; i++) {
            if (i == 0) {
                Log.e("1904", "gap: " + (cycleLength - nowPeriodLength));
                if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    String first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), nowPeriodLength + cycleLength * i);
                    String last = AppConfig.getDateAfter(first, cycleLength - nowPeriodLength - 9 - 1);
                    datesOfOvulationLog.addAll(AppConfig.getDatesBetween(first, last));
                }
                else if (cycleLength - nowPeriodLength > 19) {
                    String cycleStart = SpUtils.getString("lastDate", null);
                    String windowStart = AppConfig.getDateAfter(cycleStart, periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    String windowEnd = AppConfig.getDateAfter(windowStart, 9);
                    datesOfOvulationLog.addAll(AppConfig.getDatesBetween(windowStart, windowEnd));
                }
            } else {
                Log.e("1904", "gap: " + (cycleLength - nowPeriodLength));
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String first = AppConfig.getDateAfter(SpUtils.getString("lastDate", null), periodLength + cycleLength * i);
                    String last = AppConfig.getDateAfter(first, cycleLength - periodLength - 9 - 1);
                    datesOfOvulationLog.addAll(AppConfig.getDatesBetween(first, last));
                }
                else if (cycleLength - periodLength > 19) {
                    String cycleStart = SpUtils.getString("lastDate", null);
                    String windowStart = AppConfig.getDateAfter(cycleStart, periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    String windowEnd = AppConfig.getDateAfter(windowStart, 9);
                    datesOfOvulationLog.addAll(AppConfig.getDatesBetween(windowStart, windowEnd));
                }
            }
        }

        if (datesLog.size() != 0) {
            for (int i = 0; i < datesLog.size(); i++) {
                String[] split = datesLog.get(i).split("-");
                int y = Integer.parseInt(split[0]);
                int m = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                if (nowCalendar.get(Calendar.MONTH) + 1 == m) {
                    map.put(getSchemeCalendar(y, m, day, 0xFFFF7B7C, "0", false).toString(),
                            getSchemeCalendar(y, m, day, 0xFFFF7B7C, "0", false));

                } else {
                    map.put(getSchemeCalendar(y, m, day, 0xFFFF7B7C, "0", false).toString(),
                            getSchemeCalendar(y, m, day, 0xFFFF7B7C, "0", false));
                }
            }
        }

        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        if (datesOfOvulationLog.size() != 0) {
            for (int i = 0; i < datesOfOvulationLog.size(); i++) {
                String[] split = datesOfOvulationLog.get(i).split("-");
                int y = Integer.parseInt(split[0]);
                int m = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                map.put(getSchemeCalendar(y, m, day, 0xFF43D888, "1", false).toString(),
                        getSchemeCalendar(y, m, day, 0xFF43D888, "1", false));
            }
        }

        mCalendarView.setSchemeDate(map);
    }

    /**
     * Colours the panel, the Today button and both buttons for the phase. The header is written in
     * Chinese when getLanguage is "zh" and in English otherwise. day is the count inside the phase
     * and cycle is the day of the cycle.
     */
    private void showStatusView(int day, int cycle, int phase) {
        // phase: 0 经期, 1 排卵期, 2 安全期, 3 排卵日
        if (phase == 0) {
            rl_logs_bottom.setBackgroundResource(R.drawable.bg_log_period);
            btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_red));
            tv_log_today.setTextColor(getResources().getColor(R.color.date_red));
            tv_log_today.setBackgroundResource(R.drawable.bg_today);
            btn_period_get.setTextColor(getResources().getColor(R.color.date_red));
            if ("zh".equals(AppConfig.getLanguage())) {
                tv_top_day.setText("姨妈期第" + day + "天");
                tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：极低");
            } else {
                tv_top_day.setText("Period day " + day);
                tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：Low");
            }

        } else if (phase == 1) {
            rl_logs_bottom.setBackgroundResource(R.drawable.bg_log_ovulation);
            btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            tv_log_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            tv_log_today.setBackgroundResource(R.drawable.bg_today_ovulation);
            btn_period_get.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            if ("zh".equals(AppConfig.getLanguage())) {
                tv_top_day.setText("排卵期第" + day + "天");
                tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：高");
            } else {
                tv_top_day.setText("Ovulation day " + day);
                tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：High");
            }
        } else if (phase == 2) {
            rl_logs_bottom.setBackgroundResource(R.drawable.bg_log_normal);
            btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_normal));
            tv_log_today.setTextColor(getResources().getColor(R.color.home_text_normal));
            tv_log_today.setBackgroundResource(R.drawable.bg_today_normal);
            btn_period_get.setTextColor(getResources().getColor(R.color.home_text_normal));
            if ("zh".equals(AppConfig.getLanguage())) {
                tv_top_day.setText("安全期第" + day + "天");
                tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：低");
            } else {
                tv_top_day.setText("Normal day " + day);
                tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：Medium");
            }
        } else if (phase == 3) {
            // Phase 3 uses the ovulation colours. It shows the ovulation-day label except when the
            // user is not pro, the lock is on and the formatted selectedDate is missing from
            // lockDay; then it shows the window-day text.
            rl_logs_bottom.setBackgroundResource(R.drawable.bg_log_ovulation);
            tv_log_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            tv_log_today.setBackgroundResource(R.drawable.bg_today_ovulation);
            btn_period_get.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            if (!SpUtils.getBoolean("isPro", false)) {
                if (AppConfig.isLockEnabled()) {
                    Log.e("1912", "lockDay: " + SpUtils.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectedDate);
                    // Wrapping both the list and the date in commas makes each match a whole
                    // entry, so a date cannot match inside a longer entry. The check reads the
                    // selectedDate field, not a parameter.
                    if (("," + SpUtils.getString("lockDay", "") + ",").contains("," + AppConfig.formatDate(selectedDate) + ",")) {
                        if ("zh".equals(AppConfig.getLanguage())) {
                            tv_top_day.setText("排卵日");
                            tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation Date");
                            tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：High");
                        }
                    } else {
                        if ("zh".equals(AppConfig.getLanguage())) {
                            tv_top_day.setText("排卵期第" + day + "天");
                            tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation day " + day);
                            tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：High");
                        }
                    }
                } else {
                    if ("zh".equals(AppConfig.getLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：High");
                    }
                }
            } else {
                if ("zh".equals(AppConfig.getLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + cycle + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + cycle + "    Pregnancy：High");
                }
            }

        }
    }


    /**
     * 设置日期的颜色与标记
     *
     * @param year  此日期的年
     * @param month 此日期的月
     * @param day   此日期的天
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme, boolean isJieri) {
        // Every call in this class passes false for isJieri, so setWeekend always receives false.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        calendar.setWeekend(isJieri);
        return calendar;
    }

    /**
     * 按今天所处的周期位置刷新状态
     */
    private void refreshCycleState() {
        // Recomputes today's phase from preferences, whatever day is chosen, and hides the Today
        // button.
        tv_log_today.setVisibility(View.GONE);
        // Reads the same preferences as reloadCalendarState but leaves Translations and the marks
        // alone.
        cycleLength = SpUtils.getInt("cycleLength", 0);
        lastDate = SpUtils.getString("lastDate", null);
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            earliestDate = hiList.get(0).getMonth();
        } else {
            earliestDate = lastDate;
        }
        periodLength = SpUtils.getInt("periodLength", 0);
        nowPeriodLength = SpUtils.getInt("nowPeriodLength", 0);
        // todayCycleDay is 1-based. If daysFromToday(lastDate) yields 30 with cycleLength 28, it
        // is 30 % 28 + 1 = 3.
        int todayCycleDay = AppConfig.daysFromToday(lastDate) % cycleLength + 1;
        // Four phases, for cycle 28 and period 5: days 1 to 5 period, 6 to 9 normal, 10 to 19
        // ovulation window, 20 to 28 normal.
        if (cycleLength - nowPeriodLength > 19) {
            if (nowPeriodLength - todayCycleDay >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                showStatusView(todayCycleDay, todayCycleDay, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else if (todayCycleDay - nowPeriodLength <= (cycleLength - nowPeriodLength - 19)) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                showStatusView(todayCycleDay - nowPeriodLength, todayCycleDay, 2);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else if (todayCycleDay - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                // Subtracting the period and the leading normal stretch turns the cycle day into
                // the window day that isOvulationDay expects. Cycle day 15 in the 28/5 example
                // gives 15 - 5 - 4 = 6.
                if (isOvulationDay(cycleLength, nowPeriodLength, todayCycleDay - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                    showStatusView(todayCycleDay - nowPeriodLength - (cycleLength - nowPeriodLength - 19), todayCycleDay, 3);
                } else {
                    showStatusView(todayCycleDay - nowPeriodLength - (cycleLength - nowPeriodLength - 19), todayCycleDay, 1);
                }
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                showStatusView(todayCycleDay - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10, todayCycleDay, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }

        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
            if (nowPeriodLength - todayCycleDay >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                showStatusView(todayCycleDay, todayCycleDay, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else if (todayCycleDay - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                if (isOvulationDay(cycleLength, nowPeriodLength, todayCycleDay - nowPeriodLength)) {
                    showStatusView(todayCycleDay - nowPeriodLength, todayCycleDay, 3);
                } else {
                    showStatusView(todayCycleDay - nowPeriodLength, todayCycleDay, 1);
                }
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                showStatusView(todayCycleDay - nowPeriodLength - (cycleLength - nowPeriodLength - 9), todayCycleDay, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }
        } else if (cycleLength - nowPeriodLength <= 9) {
            if (nowPeriodLength - todayCycleDay >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                showStatusView(todayCycleDay, todayCycleDay, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                showStatusView(todayCycleDay - nowPeriodLength, todayCycleDay, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }
        }
    }

    private String findNearestMonthFor(String date) {
        // Same search as findNearestMonth, but for the given date instead of selectedDate.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        int day = 100;
        String beforeStart = "";
        if (hiList.size() != 0) {
            for (int i = 0; i < hiList.size(); i++) {
                if (AppConfig.daysBetween(hiList.get(i).getMonth(), date) >= 0 &&
                        AppConfig.daysBetween(hiList.get(i).getMonth(), date) < day) {
                    day = AppConfig.daysBetween(hiList.get(i).getMonth(), date);
                    beforeStart = hiList.get(i).getMonth();
                }
            }
        }
        // Returns "" when no row qualifies. The symptom pruning then finds no row and treats the
        // day as outside any period.
        return beforeStart;
    }

    @Override
    public void onYearChange(int year) {
    }

    /**
     * Left empty because day taps go to the anonymous listener installed in reloadCalendarState.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }

    /**
     * Returning false intercepts no date, so every day stays selectable here.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }

    public void reset() {
    }
}

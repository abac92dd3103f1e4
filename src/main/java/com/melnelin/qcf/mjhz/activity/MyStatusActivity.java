/*
 * Shows the stored cycle settings (last period start, cycle length and period length), read from
 * SpUtils under "lastDate", "cycleLength" and "periodLength". Each value can be edited in its own
 * activity, started for a result. When an editor returns 102, onActivityResult rereads the saved
 * values, may move "lastDate" forward by one or two cycle lengths, and may update the latest
 * HistogramBean record through LitePal's DataSupport. Any such change sets dataChanged, so leaving
 * by the back icon or back key returns 101 to the caller; otherwise the activity finishes with no
 * result set.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import app.util.AppConfig;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyStatusActivity extends BaseActivity {

    @BindView(R.id.iv_status_back)
    public ImageView iv_status_back;
    @BindView(R.id.tv_my_status_last)
    public TextView tv_my_status_last; //上一次经期
    @BindView(R.id.tv_my_status_cycle)
    public TextView tv_my_status_cycle; //经期周期
    @BindView(R.id.tv_my_status_period)
    public TextView tv_my_status_period; //经期持续天数
    @BindView(R.id.cl_native)
    public ConstraintLayout cl_native;
    @BindView(R.id.iv_close_ad)
    public ImageView iv_close_ad;

    @BindView(R.id.native_container)
    public FrameLayout container;

    //记录数据是否改变
    public boolean dataChanged = false;

    List<Object> calendarDayList = new ArrayList<>();

    List<String> datelist_2018 = new ArrayList<>();
    List<String> datelist_2019 = new ArrayList<>();
    List<String> datelist_2020 = new ArrayList<>();
    List<String> datelist_2021 = new ArrayList<>();

    public final void setStatusBarStyle() {  //设置沉浸式状态栏颜色
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_status;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarStyle();

        // "lastDate" may be absent, so its text is filled only when a value exists; the two
        // lengths default to 0 and are always shown, for example "0" followed by the days string.
        final String lastDate = SpUtils.getString2("lastDate", null);
        final int cycleLength = SpUtils.getInt2("cycleLength", 0);
        final int periodLength = SpUtils.getInt2("periodLength", 0);
        if (lastDate != null) {
            tv_my_status_last.setText(AppConfig.formatDate(lastDate));
        }
        tv_my_status_cycle.setText(cycleLength + " " + getResources().getString(R.string.days));
        tv_my_status_period.setText(periodLength + " " + getResources().getString(R.string.days));

        // With the swipe gesture off, leaving goes through the back icon or back key handlers
        // below, and both of them report dataChanged.
        getSwipeBackLayout().setEnableGesture(false);

        boolean isPro = SpUtils.getBoolean2("isPro", false);
        // For non-Pro users, every branch below ends with cl_native hidden. App.isNativeAdClosed
        // is the app-wide flag that the close icon sets.
        if (!isPro) { //不是pro版本需要加载广告
            if (!App.isNativeAdClosed) {  //自己的原生AD未被关闭
                cl_native.setVisibility(View.VISIBLE);
                if (AppConfig.isAdEnabled()) {
                    if(AppConfig.isNativeAdEnabled()){
                        cl_native.setVisibility(View.GONE);
                    }else{
                        cl_native.setVisibility(View.GONE);
                    }
                } else {
                    cl_native.setVisibility(View.GONE);
                }

            } else {
                cl_native.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Request codes pair with the branches in onActivityResult: 1001 for cycle length, 1002 for
     * period length, 1003 for the last date. Each editor receives the extra "type" = 1.
     */
    @OnClick({R.id.rl_period, R.id.rl_last, R.id.rl_cycle, R.id.iv_status_back, R.id.iv_close_ad})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close_ad:
                //关闭自己的原生AD广告
                App.isNativeAdClosed = true;
                cl_native.setVisibility(View.GONE);
                break;
            case R.id.iv_status_back:
                // 101 tells the caller that at least one value was saved here.
                if (dataChanged) {
                    setResult(101);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.rl_period:
                intent = new Intent(MyStatusActivity.this, PeriodLengthActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1002);
                break;
            case R.id.rl_last:
                intent = new Intent(MyStatusActivity.this, LastPeriodActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1003);
                break;
            case R.id.rl_cycle:
                intent = new Intent(MyStatusActivity.this, CycleLengthActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 102 counts as a save; any other code, including a plain cancel, leaves dataChanged
        // and the views as they were.
        if (resultCode != 102) return; // backed out without saving
        dataChanged = true;
        if (requestCode == 1001) {  //周期长度修改
            tv_my_status_cycle.setText(SpUtils.getInt2("cycleLength", 0) + " " + getResources().getString(R.string.days));

            // findLast gives the most recent stored HistogramBean, or null when none has been
            // recorded.
            HistogramBean histogramBeanLast = DataSupport.findLast(HistogramBean.class);
            if (histogramBeanLast != null) { //已经测量过
                String cycleStart = histogramBeanLast.getMonth();

                int daysSinceLastDate = AppConfig.daysFromToday(SpUtils.getString2("lastDate", null));

                // If the saved date is at least one cycle old, it moves forward exactly one cycle,
                // and the record's cycle becomes the day count from its getMonth() to the new
                // date. Example: cycleLength 28 with daysFromToday giving 30 moves lastDate 28
                // days later.
                if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0)) {
                    SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0)));

                    histogramBeanLast.setCycle(AppConfig.daysBetween(cycleStart, SpUtils.getString2("lastDate", null)));
                    histogramBeanLast.save();

                }

            } else {  //没有测量过，需要判断last_date
                int daysSinceLastDate = AppConfig.daysFromToday(SpUtils.getString2("lastDate", null));

                // With no records it can jump two cycles. With cycleLength 28, a gap of 60 (at
                // least 56) moves lastDate 56 days later, a gap of 40 moves it 28 days, and a gap
                // under 28 leaves it unchanged.
                if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0) * 2) {
                    SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0) * 2));
                } else if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0)) {
                    SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0)));
                }
            }

            // Refreshed after every branch, since any of them may have rewritten "lastDate".
            tv_my_status_last.setText(AppConfig.formatDate(SpUtils.getString2("lastDate", null)));

        } else if (requestCode == 1002) {
            // Copies the newly saved period length into "nowPeriodLength" as well as showing it.
            SpUtils.setInt("nowPeriodLength", SpUtils.getInt2("periodLength", 0));
            tv_my_status_period.setText(SpUtils.getInt2("periodLength", 0) + " " + getResources().getString(R.string.days));
        } else if (requestCode == 1003) {
            //对于上次经期的修改
            List<HistogramBean> histogramBeanList = DataSupport.findAll(HistogramBean.class);
            // With no records, the same one-or-two-cycle rule applies as for a cycle change, with
            // a toast shown whenever the date is moved.
            if (histogramBeanList.size() == 0) {
                int daysSinceLastDate = AppConfig.daysFromToday(SpUtils.getString2("lastDate", null));
                Log.e("1902", "juli: " + daysSinceLastDate);
                if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0) * 2) {
                    ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                    SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0) * 2));
                } else if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0)) {
                    SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0)));
                    ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                } else { //正常设置
                    SpUtils.setString("lastDate", SpUtils.getString2("lastDate", null));
                }
            } else {
                // The last element of findAll serves as the most recent record.
                HistogramBean histogramBeanLast = histogramBeanList.get(histogramBeanList.size() - 1);
                if (histogramBeanLast != null) { //已经测量过
                    String cycleStart = histogramBeanLast.getMonth();
                    // The last date may not be earlier than 18 days after the record's start. If
                    // the user picks 10 days after it, daysBetween comes out negative and lastDate
                    // is clamped to day 18.
                    String earliestLastDate = AppConfig.getDateAfter(cycleStart, 18);
                    if (AppConfig.daysBetween(earliestLastDate, SpUtils.getString2("lastDate", null)) < 0) {
                        SpUtils.setString("lastDate", earliestLastDate);
                    } else { //不设置，直接恢复成默认的日期
                        SpUtils.setString("lastDate", SpUtils.getString2("lastDate", null));
                    }

                    // The record's cycle is the day count from its start to the possibly clamped
                    // lastDate.
                    histogramBeanLast.setCycle(AppConfig.daysBetween(cycleStart, SpUtils.getString2("lastDate", null)));

                    // The gap is cycle minus the record's period. Over 19 gives cycleNum 4, with
                    // ovulation starting cycle − 19 days after the start. Example: period 5, cycle
                    // 30 gives a gap of 25, so ovulation starts on day 11. A gap of 10 to 19 gives
                    // 3, with ovulation starting right after the period; 9 or less gives 2 and
                    // leaves the ovulation day as it was.
                    if (AppConfig.daysBetween(cycleStart, SpUtils.getString2("lastDate", null)) - histogramBeanLast.getPeriod() > 19) {
                        histogramBeanLast.setCycleNum(4);
                        histogramBeanLast.setOvulationFirstDay(AppConfig.getDateAfter(cycleStart, histogramBeanLast.getPeriod() + AppConfig.daysBetween(cycleStart, SpUtils.getString2("lastDate", null)) - histogramBeanLast.getPeriod() - 19));
                    } else if (AppConfig.daysBetween(cycleStart, SpUtils.getString2("lastDate", null)) - histogramBeanLast.getPeriod() > 9 && AppConfig.daysBetween(cycleStart, SpUtils.getString2("lastDate", null)) - histogramBeanLast.getPeriod() <= 19) {
                        histogramBeanLast.setCycleNum(3);
                        histogramBeanLast.setOvulationFirstDay(AppConfig.getDateAfter(cycleStart, histogramBeanLast.getPeriod()));
                    } else {
                        histogramBeanLast.setCycleNum(2);
                    }
                    histogramBeanLast.save();

                } else {  //没有测量过，需要判断last_date
                    Log.e("1902", "juli: " + AppConfig.daysFromToday(SpUtils.getString2("lastDate", null)));
                    int daysSinceLastDate = AppConfig.daysFromToday(SpUtils.getString2("lastDate", null));

                    if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0) * 2) {
                        ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                        SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0) * 2));
                    } else if (daysSinceLastDate >= SpUtils.getInt2("cycleLength", 0)) {
                        SpUtils.setString("lastDate", AppConfig.getDateAfter(SpUtils.getString2("lastDate", null), SpUtils.getInt2("cycleLength", 0)));
                        ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                    } else { //正常设置
                        SpUtils.setString("lastDate", SpUtils.getString2("lastDate", null));
                    }
                }
            }
            tv_my_status_last.setText(AppConfig.formatDate(SpUtils.getString2("lastDate", null)));
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the back icon, so the caller gets 101 whichever way the user leaves.
        if (dataChanged) {
            setResult(101);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

}

/*
 * Drives the home screen of a cycle tracker: a pager of day cards running from cycleStartMonth to
 * a week past the selected day, a header naming the phase of the shown day, and layers for
 * symptoms, sharing and ad-based unlocking. Cycle settings come from SpUtils (cycleLength,
 * periodLength, nowPeriodLength, lastDate), and past cycles come from LitePal HistogramBean rows.
 * refreshBanner and reloadCycleData turn these into cardItems through buildCardItem, which fills
 * cycleDates in the same order as a side effect. Paging sets selectDate, adds cards ahead of it
 * and reruns the phase split through applyDayState. Unlocked days live in the lockDay preference,
 * the isPro flag decides what the header and share card reveal, and records edited in
 * RecordActivity are picked up again in onActivityResult.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.activity.UrlActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.widget.MyBannerView;

import app.adapter.MoodListAdapter;
import app.listener.HomeCardListener;
import app.core.base.common.util.RewardCallback;
import app.core.base.common.util.RewardVideoHelper;
import app.util.Translations;
import app.util.AppConfig;
import app.util.AgreementDialogs;
import app.util.DeviceUtils;
import app.util.SpUtils;
import app.ui.CardPageTransformer;
import app.ui.HomeCardAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Most state sits in public fields shared by the pager listener, the layers and the card builder.
 * A method that reloads one of them has to leave the others consistent: cardItems with cycleDates,
 * and the cycle settings with the cards built from them.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Cards in day order from cycleStartMonth. They are rebuilt by refreshBanner and
     * reloadCycleData and extended by onPageSelected. Each add goes through buildCardItem, whose
     * side effect on cycleDates keeps the two lists the same length.
     */
    public List<CardItem> cardItems = new ArrayList<>();
    /**
     * Days in one cycle, read from the cycleLength preference with a default of 0. buildCardItem,
     * applyCycleState and the page handler all take a remainder by it, so it must be positive
     * before any of them run.
     */
    public int cycleLength;
    /**
     * Start date of the current cycle, from the lastDate preference. Dates from lastDate +
     * cycleLength on are predicted with periodLength, dates from lastDate on use nowPeriodLength,
     * and earlier dates use a HistogramBean record.
     */
    public String lastDate;
    /**
     * Date of the first card: the month of the first HistogramBean returned, or lastDate when
     * there are no records. Page indexes and todayOffset are day counts from it.
     */
    public String cycleStartMonth;
    /**
     * Period length applied to predicted cycles, which start at lastDate + cycleLength or later.
     */
    public int periodLength;
    /**
     * Period length of the cycle that starts at lastDate, used both for its cards and for today's
     * header.
     */
    public int nowPeriodLength;
    /**
     * Adapter of the symptom layer's list. It is created only when the selected day has a record,
     * and onActivityResult refreshes it after moodList is rebuilt.
     */
    public MoodListAdapter symptomAdapter;
    /**
     * Formatted date of the card on screen. finishCreateView sets it to today and onPageSelected
     * sets it to the page's date. Record launches, the share card, unlock checks and symptom
     * queries all read it.
     */
    public String selectDate;
    /**
     * Epoch milliseconds of each card's date. buildCardItem appends to it, and a full rebuild
     * sorts it afterwards.
     */
    public List<Long> cycleDates = new ArrayList<>();
    /**
     * Today as year-month-day without AppConfig.formatDate. It is only ever compared through
     * AppConfig.daysBetween.
     */
    public String today = "";
    /**
     * Page index of today, counted in days from cycleStartMonth. The log-today button scrolls to
     * it.
     */
    public int todayOffset = 0;
    /**
     * Image captured from the share card at tap time. The permission callback reads it later.
     */
    public Bitmap shareBitmap = null;
    /**
     * Rows of the symptom layer. updateMoodList clears and refills this same list.
     */
    public List<MoodListBean> moodList = new ArrayList<>();
    /**
     * Shared time stamp for debouncing. The close-ad, VIP, record and add-symptom taps ignore a
     * tap within 1000 ms of the last accepted one, and the see-seven-days button uses 2000 ms.
     * Because the stamp is shared, an accepted tap on any of them also blocks the others for that
     * time.
     */
    public long lastClickTime = 0L;

    @BindView(R.id.tv_top_log_today)
    public TextView tv_top_log_today;

    @BindView(R.id.tv_home_title)
    public TextView tv_home_title;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.banner_home)
    public MyBannerView banner_home;

    @BindView(R.id.iv_home_pro)
    public ImageView iv_home_pro;

    @BindView(R.id.csl_container)
    public ConstraintLayout csl_log_banner;
    @BindView(R.id.banner_container)
    public FrameLayout banner_container;
    @BindView(R.id.tv_vip)
    public TextView tv_vip;
    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;

    @BindView(R.id.iv_home_bg)
    public ConstraintLayout iv_home_bg;

    @BindView(R.id.rl_count_down)
    public RelativeLayout rl_count_down;
    @BindView(R.id.tv_count_down)
    public TextView tv_count_down;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets up the screen. selectDate must be set first, because refreshBanner builds cards up to
     * seven days after it and scrolls to it. applyCycleState then sets the header, and
     * handleLaunchType may open the unlock dialog for selectDate.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {

        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so the + 1 gives the usual month number. Only selectDate
        // passes through AppConfig.formatDate; today keeps the raw joined form.
        selectDate = AppConfig.formatDate(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
        today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE);
        tv_home_day.setText(AppConfig.weekdayOf(selectDate));

        // Rebuilds every card and installs the adapter and page listener before the header is set.
        refreshBanner();

        // The header is set from today's day count since lastDate, not from the page refreshBanner
        // scrolled to.
        applyCycleState();

        // The VIP link shows only for non-pro users while AppConfig enables it, and its close icon
        // also needs isVipCloseEnabled. refreshVipViews repeats this rule and must stay in step
        // with it.
        if (!SpUtils.getBoolean2("isPro", false) && AppConfig.isVipEnabled()) {
            tv_vip.setVisibility(View.VISIBLE);
            if (AppConfig.isVipCloseEnabled()) {
                iv_close_vip.setVisibility(View.VISIBLE);
            } else {
                iv_close_vip.setVisibility(View.GONE);
            }
        } else {
            tv_vip.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        }
        // Runs after the cards exist, because the unlock dialog it may open redraws them on
        // reward.
        handleLaunchType();
        // The pro icon and the log banner start hidden. onResume and the hide helpers keep them
        // that way.
        iv_home_pro.setVisibility(View.GONE);
        csl_log_banner.setVisibility(View.GONE);
    }

    /**
     * RecordActivity is started with request code 0 from two places, so results are told apart
     * only by resultCode. 102 reloads the cards; 103 also refreshes the open symptom layer before
     * reloading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 102) {

            reloadCycleData();
        }
        if (resultCode == 103) {

            // Re-reads the selected day's record. With none left, the symptom layer has nothing to
            // show and is dismissed; otherwise its rows are rebuilt and the adapter is notified.
            List<SymptomBean> symptoms = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
            if (symptoms == null || symptoms.size() == 0) {
                if (layer != null) {
                    layer.dismiss();
                }
            } else {
                updateMoodList(symptoms.get(0));
                if (symptomAdapter != null) symptomAdapter.notifyDataSetChanged();
            }

            // The card icons come from the same records, so the cards are rebuilt after either
            // outcome.
            reloadCycleData();
        }

    }

    /**
     * Both lock branches hide the pro icon and the log banner. App.adBannerClosed, set by the
     * close-ad tap, keeps the banner hidden as well.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppConfig.isLockEnabled()) {
            iv_home_pro.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
        } else {
            iv_home_pro.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
        }

        if (App.adBannerClosed) {
            csl_log_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Date whose unlock the "not now" button last started. It is set before the reward video
     * plays.
     */
    public String unlockDate;

    /**
     * One click handler for the header buttons, bound by ButterKnife to the six listed ids.
     */
    @OnClick({R.id.tv_top_log_today, R.id.iv_home_share, R.id.iv_home_pro, R.id.iv_close_ad, R.id.tv_vip, R.id.iv_close_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_ad:
                // Taps within a second of the last accepted one are dropped. Setting
                // App.adBannerClosed makes onResume keep the banner hidden too.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                App.adBannerClosed = true;
                csl_log_banner.setVisibility(View.GONE);
                break;
            case R.id.tv_vip:
                // Opens the pro dialog with source 0. The share card passes 1 and the unlock
                // dialog passes 2.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ((HomeActivity) requireActivity()).showProDialogForSource(0);
                break;
            case R.id.iv_close_vip:
                // Closing the VIP tip stores the current time, formatted by
                // AppConfig.formatMillis, under the proTip preference.
                SpUtils.setString("proTip", AppConfig.formatMillis(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            case R.id.tv_top_log_today:

                // todayOffset works as a page index because there is one card per day from
                // cycleStartMonth.
                banner_home.scrollToPosition(todayOffset);
                break;
            case R.id.iv_home_share:

                showShareLayer();
                break;
            case R.id.iv_home_pro:
                // The reward video needs a network connection. When offline, the tap only shows
                // the net_error toast. Online, an event is reported and
                // HomeActivity.watchRewardVideo is called with source 4.
                if (DeviceUtils.isNetworkAvailable(requireActivity())) {

                    AppConfig.reportAdEvent(requireActivity(), "011_.2.0.0_ad10");

                    ((HomeActivity) requireActivity()).watchRewardVideo("视频结束，永久清理所有广告", null, 4);

                } else {
                    Toast.makeText(requireActivity(), getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Finds the HistogramBean whose month is on or before selectDate and closest to it. min starts
     * at 100, so only records 0 to 99 days back count, and on a tie the first record found wins.
     * With records 40 and 12 days back, it returns the 12-day one. With none in range it returns
     * an empty string; callers then query by that month and read beans.get(0), so they need a
     * record in range.
     */
    public final String findNearestMonthToSelected() {
        int min = 100;
        String month = "";
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {

            for (int i = 0; i < histogramBeans.size(); i++) {
                if (AppConfig.daysBetween(histogramBeans.get(i).getMonth(), selectDate) >= 0 && AppConfig.daysBetween(histogramBeans.get(i).getMonth(), selectDate) < min) {
                    min = AppConfig.daysBetween(histogramBeans.get(i).getMonth(), selectDate);
                    month = histogramBeans.get(i).getMonth();
                }
            }
        }
        return month;

    }

    /**
     * Acts on how the app was entered, read from App.launchType: 0 for a normal start, 1 when
     * opened from a notification.
     */
    public final void handleLaunchType() {
        if (App.launchType == 0) {
            Log.e("hhc", "用户正常启动进入");
            // With locking on, a normal start on a day not yet unlocked offers the unlock dialog.
            // The reward ad is requested in both cases.
            if (AppConfig.isLockEnabled()) {

                // lockDay is one string of normalized dates joined by ","; contains decides
                // whether a day is unlocked.
                if (!("," + SpUtils.getString2("lockDay", "") + ",").contains("," + AppConfig.formatDate(this.selectDate) + ",")) {
                    showUnlockDialog(this.selectDate);
                }
                ((HomeActivity) requireContext()).showRewardAd();
            }

        } else if (App.launchType == 1) {
            Log.e("hhc", "用户点击通知进入");
            // The notification target comes from the notifyUrl preference; openUrl ignores an
            // empty value.
            openUrl(SpUtils.getString2("notifyUrl", ""));
        }
        // Reset so that a later call does not repeat the notification jump or the unlock offer for
        // the same launch.
        App.launchType = 0;
    }

    /**
     * Full rebuild: reloads the cycle settings, rebuilds every card, installs a new adapter and
     * page listener, and scrolls to selectDate. reloadCycleData does the same data work but keeps
     * the existing adapter.
     */
    public void refreshBanner() {
        cycleLength = SpUtils.getInt2("cycleLength", 0);
        lastDate = SpUtils.getString2("lastDate", null);
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            // The first HistogramBean returned sets where the cards start. Without records, the
            // cards start at lastDate.
            cycleStartMonth = histogramBeans.get(0).getMonth();
        } else {
            cycleStartMonth = lastDate;
        }
        periodLength = SpUtils.getInt2("periodLength", 0);

        nowPeriodLength = SpUtils.getInt2("nowPeriodLength", 0);

        // buildCardItem appends to cycleDates, so the list must be emptied before the loop or it
        // would hold more entries than cardItems.
        cycleDates.clear();
        // Cards run from cycleStartMonth to seven days past selectDate. onPageSelected adds more
        // as the user pages forward.
        List<String> cardDates = AppConfig.getDatesBetween(cycleStartMonth, AppConfig.getDateAfter(selectDate, 7));
        cardItems.clear();
        for (int i = 0; i < cardDates.size(); i++) {
            cardItems.add(buildCardItem(cardDates.get(i)));
        }

        // Sorting leaves the latest card date last. onPageSelected reads that entry to know where
        // to extend the list.
        Collections.sort(cycleDates);

        HomeCardAdapter adapter = new HomeCardAdapter();
        adapter.setListener(new HomeCardListener() {
            @Override
            public void onMoodClick() {
                // Skips opening a second symptom layer while one is already shown.
                if (layer != null && layer.isShow()) {
                    return;
                }
                showSymptomLayer();
            }

            @Override
            public void onRecordClick() {
                // Launches RecordActivity for selectDate and tells it whether the day counts as a
                // period day. On or after lastDate the rule is a plain offset below
                // nowPeriodLength, with no cycle remainder. With nowPeriodLength 5: 3 days after
                // lastDate gives true, while 5 days and 30 days both give false.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(requireActivity(), RecordActivity.class);
                intent.putExtra("selectDate", selectDate);
                if (AppConfig.daysBetween(lastDate, selectDate) >= 0) {
                    if (AppConfig.daysBetween(lastDate, selectDate) < nowPeriodLength) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                } else {
                    // Before lastDate, the nearest earlier HistogramBean decides, using its own
                    // month and period: with period 4, a date 2 days after the record's month is a
                    // period day.
                    List<HistogramBean> beans = DataSupport.where("month=?", findNearestMonthToSelected()).find(HistogramBean.class);
                    HistogramBean histogramBean = beans.get(0);

                    if (AppConfig.daysBetween(histogramBean.getMonth(), selectDate) < histogramBean.getPeriod()) {

                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                }

                // Uses request code 0; onActivityResult reacts to result codes 102 and 103.
                startActivityForResult(intent, 0);
            }

            @Override
            public void onLockClick(String date) {
                // A lock tap on a card opens the same unlock dialog as a locked start, but for
                // that card's date.
                showUnlockDialog(date);
            }
        });
        // The pager starts at the first card; the scroll at the end of this method then moves it
        // to selectDate.
        banner_home.setup(cardItems, adapter);
        banner_home.setCurrentItem(0);
        banner_home.setOffscreenPageLimit(3);
        banner_home.setPageTransformer(CardPageTransformer.class);
        banner_home.start();
        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page position maps to cycleDates.get(position). This holds only while cycleDates stays
                // in the same order as cardItems.
                String selectDay = AppConfig.formatMillis(cycleDates.get(position));
                // The log-today button is hidden only while today's card is shown.
                if (AppConfig.daysBetween(today, selectDay) == 0) {
                    tv_top_log_today.setVisibility(View.INVISIBLE);
                } else {
                    tv_top_log_today.setVisibility(View.VISIBLE);
                }
                selectDate = selectDay;
                tv_home_day.setText(AppConfig.weekdayOf(selectDate));

                String threeDaysLater = AppConfig.getDateAfter(selectDay, 3);

                List<String> dateList = new ArrayList<>();

                // Extend the card list up to three days after the selected day
                String day = AppConfig.getDateAfter(AppConfig.formatMillis(cycleDates.get(cycleDates.size() - 1)), 1);
                Log.e("1904", "day: " + day);
                dateList.addAll(AppConfig.getDatesBetween(day, threeDaysLater));


                for (int j = 0; j < dateList.size(); j++) {


                    // Only dates after the latest card are added. buildCardItem appends each new
                    // date to cycleDates, so this check compares against the card just added, and
                    // a date already in the list is never added a second time.
                    if (AppConfig.toMillis(dateList.get(j)) > cycleDates.get(cycleDates.size() - 1)) {


                        cardItems.add(buildCardItem(dateList.get(j)));
                        // The pager receives the grown list after each new card.
                        banner_home.setData(cardItems);

                    }


                }


                // Three cases pick the cycle for the header, as in buildCardItem. From lastDate +
                // cycleLength on, predicted cycles use periodLength. From lastDate on, the current
                // cycle uses nowPeriodLength. Before lastDate, the nearest HistogramBean record is
                // used.
                if (AppConfig.daysBetween(AppConfig.getDateAfter(lastDate, cycleLength), selectDate) >= 0) {
                    // Runs 1 to cycleLength, so the last day of a predicted cycle takes the
                    // normal branch, as its card does.
                    int currentDayCounts = AppConfig.daysBetween(lastDate, selectDay) % cycleLength + 1;
                    // The span is cycleLength − periodLength. Above 19, the cycle splits into the
                    // period, span − 19 normal days, a ten-day ovulation window, and normal days
                    // to the end. With cycle 28 and period 5: days 1–5 are period, 6–9 are normal
                    // 1–4, 10–19 are ovulation 1–10, and 20–28 are normal 1–9.
                    if (cycleLength - periodLength > 19) {

                        if (periodLength - currentDayCounts >= 0) {

                            // (days + 1) % cycleLength equals currentDayCounts here. The two
                            // differ only on a cycle's last day, where currentDayCounts is
                            // cycleLength and cannot fall within periodLength.
                            applyDayState((AppConfig.daysBetween(lastDate, selectDay) + 1) % cycleLength, (AppConfig.daysBetween(lastDate, selectDay) + 1) % cycleLength, 0);

                        } else if (currentDayCounts - periodLength <= (cycleLength - periodLength - 19)) {

                            // Normal day number before the window. With cycle 28 and period 5, day
                            // 8 shows normal day 3.
                            applyDayState(currentDayCounts - periodLength, currentDayCounts, 2);

                        } else if (currentDayCounts - periodLength <= (cycleLength - periodLength - 9)) {

                            // The ovulation index runs 1 to 10. Phase 3 goes to the index
                            // isOvulationDate marks, and phase 1 to the other indexes.
                            if (isOvulationDate(cycleLength, periodLength, currentDayCounts - periodLength - (cycleLength - periodLength - 19))) {
                                applyDayState(currentDayCounts - periodLength - (cycleLength - periodLength - 19), currentDayCounts, 3);
                            } else {
                                applyDayState(currentDayCounts - periodLength - (cycleLength - periodLength - 19), currentDayCounts, 1);
                            }

                        } else {
                            // Subtracting the pre-window days and the ten window days numbers the
                            // late normal days from 1.
                            applyDayState(currentDayCounts - periodLength - (cycleLength - periodLength - 19) - 10, currentDayCounts, 2);
                        }
                    } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {

                        if (periodLength - currentDayCounts >= 0) {

                            applyDayState(currentDayCounts, currentDayCounts, 0);

                        } else if (currentDayCounts - periodLength <= (cycleLength - periodLength - 9)) {


                            if (isOvulationDate(cycleLength, periodLength, currentDayCounts - periodLength)) {
                                applyDayState(currentDayCounts - periodLength, currentDayCounts, 3);
                            } else {
                                applyDayState(currentDayCounts - periodLength, currentDayCounts, 1);
                            }

                        } else {
                            applyDayState(currentDayCounts - periodLength - (cycleLength - periodLength - 9), currentDayCounts, 2);
                        }
                    } else {

                        // A span of 9 or less has no ovulation phase: period days, then normal
                        // days counted from 1.
                        if (periodLength - currentDayCounts >= 0) {
                            applyDayState(currentDayCounts, currentDayCounts, 0);
                        } else {
                            applyDayState(currentDayCounts - periodLength, currentDayCounts, 2);
                        }


                    }
                } else if (AppConfig.daysBetween(lastDate, selectDay) >= 0) {
                    // Inside the current cycle no remainder is needed: 0 days after lastDate is
                    // day 1.
                    int currentDayCounts = (AppConfig.daysBetween(lastDate, selectDay) + 1);
                    // Same split as the predicted case, with nowPeriodLength in place of
                    // periodLength.
                    if (cycleLength - nowPeriodLength > 19) {

                        if (nowPeriodLength - currentDayCounts >= 0) {

                            applyDayState(currentDayCounts, currentDayCounts, 0);

                        } else if (currentDayCounts - nowPeriodLength <= (cycleLength - nowPeriodLength - 19)) {

                            applyDayState(currentDayCounts - nowPeriodLength, currentDayCounts, 2);

                        } else if (currentDayCounts - nowPeriodLength <= (cycleLength - nowPeriodLength - 9)) {

                            if (isOvulationDate(cycleLength, nowPeriodLength, currentDayCounts - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                                applyDayState(currentDayCounts - nowPeriodLength - (cycleLength - nowPeriodLength - 19), currentDayCounts, 3);
                            } else {
                                applyDayState(currentDayCounts - nowPeriodLength - (cycleLength - nowPeriodLength - 19), currentDayCounts, 1);
                            }

                        } else {
                            applyDayState(currentDayCounts - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10, currentDayCounts, 2);
                        }
                    } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {

                        if (nowPeriodLength - currentDayCounts >= 0) {

                            applyDayState(currentDayCounts, currentDayCounts, 0);

                        } else if (currentDayCounts - nowPeriodLength <= (cycleLength - nowPeriodLength - 9)) {


                            if (isOvulationDate(cycleLength, nowPeriodLength, currentDayCounts - nowPeriodLength)) {
                                applyDayState(currentDayCounts - nowPeriodLength, currentDayCounts, 3);
                            } else {
                                applyDayState(currentDayCounts - nowPeriodLength, currentDayCounts, 1);
                            }

                        } else {
                            applyDayState(currentDayCounts - nowPeriodLength - (cycleLength - nowPeriodLength - 9), currentDayCounts, 2);
                        }
                    } else if (cycleLength - nowPeriodLength <= 9) {
                        if (nowPeriodLength - currentDayCounts >= 0) {
                            applyDayState(currentDayCounts, currentDayCounts, 0);
                        } else {
                            applyDayState(currentDayCounts - nowPeriodLength, currentDayCounts, 2);
                        }
                    }
                } else {
                    // Before lastDate, the nearest earlier record supplies month, cycle and
                    // period, and the count wraps by that record's cycle. A record 0 to 99 days
                    // back is needed, because beans.get(0) is read.
                    List<HistogramBean> beans = DataSupport.where("month=?", findNearestMonthToSelected()).find(HistogramBean.class);
                    HistogramBean histogramBean = beans.get(0);
                    // With a record cycle of 30 and the day 35 days after its month, 35 % 30 + 1
                    // gives day 6.
                    int currentDayCount = AppConfig.daysBetween(histogramBean.getMonth(), selectDay) % (histogramBean.getCycle()) + 1;
                    if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {

                        if (histogramBean.getPeriod() - currentDayCount >= 0) {

                            Log.e("2009", "MonthDay: " + (AppConfig.daysBetween(histogramBean.getMonth(), selectDay) + 1));
                            // A record's last day is shown as a normal day.
                            if ((AppConfig.daysBetween(histogramBean.getMonth(), selectDay) + 1) == histogramBean.getCycle()) {

                                applyDayState((currentDayCount), (currentDayCount), 2);

                            } else {
                                applyDayState((currentDayCount), (currentDayCount), 0);

                            }

                        } else if (currentDayCount - histogramBean.getPeriod() <= (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) {

                            // Same split as the predicted case, using the record's cycle and
                            // period in place of cycleLength and periodLength.
                            applyDayState(currentDayCount - histogramBean.getPeriod(), currentDayCount, 2);

                        } else if (currentDayCount - histogramBean.getPeriod() <= (histogramBean.getCycle() - histogramBean.getPeriod() - 9)) {

                            if (isOvulationDate(histogramBean.getCycle(), histogramBean.getPeriod(), currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19))) {
                                applyDayState(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19), currentDayCount, 3);
                            } else {
                                applyDayState(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19), currentDayCount, 1);
                            }

                        } else {
                            applyDayState(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10, currentDayCount, 2);
                        }
                    } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {

                        // Ten-to-nineteen span of the record: ovulation right after its period,
                        // lasting cycle − period − 9 days.
                        if (histogramBean.getPeriod() - currentDayCount >= 0) {

                            applyDayState(currentDayCount, currentDayCount, 0);

                        } else if (currentDayCount - histogramBean.getPeriod() <= (histogramBean.getCycle() - histogramBean.getPeriod() - 9)) {


                            if (isOvulationDate(histogramBean.getCycle(), histogramBean.getPeriod(), currentDayCount - histogramBean.getPeriod())) {
                                applyDayState(currentDayCount - histogramBean.getPeriod(), currentDayCount, 3);
                            } else {
                                applyDayState(currentDayCount - histogramBean.getPeriod(), currentDayCount, 1);
                            }

                        } else {
                            applyDayState(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9), currentDayCount, 2);
                        }
                    } else {

                        // Short span of the record: only period and normal days.
                        if (histogramBean.getPeriod() - currentDayCount >= 0) {
                            applyDayState(currentDayCount, currentDayCount, 0);
                        } else {
                            applyDayState(currentDayCount - histogramBean.getPeriod(), currentDayCount, 2);
                        }


                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With one card per day from cycleStartMonth, a day difference is a page index.
        // todayOffset serves the log-today button, and the scroll brings selectDate on screen.
        todayOffset = AppConfig.daysBetween(cycleStartMonth, today);
        banner_home.scrollToPosition(AppConfig.daysBetween(cycleStartMonth, selectDate));
    }

    /**
     * Bound views are null until binding, so the check makes the call do nothing before then.
     */
    public void hideProViews() {
        if (iv_home_pro != null) {
            iv_home_pro.setVisibility(View.GONE);

            csl_log_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Re-applies pro and VIP visibility after a status change. Each view is checked for null, so
     * the call does nothing before binding. The tv_vip rule must match finishCreateView.
     */
    public void refreshVipViews() {
        if (iv_home_pro != null) {
            iv_home_pro.setVisibility(View.GONE);
            rl_count_down.setVisibility(View.GONE);
        }
        if (csl_log_banner != null) {
            csl_log_banner.setVisibility(View.GONE);
        }
        if (tv_vip != null) {
            if (!SpUtils.getBoolean2("isPro", false) && AppConfig.isVipEnabled()) {
                tv_vip.setVisibility(View.VISIBLE);
                if (AppConfig.isVipCloseEnabled()) {
                    iv_close_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_close_vip.setVisibility(View.GONE);
                }
            } else {
                tv_vip.setVisibility(View.GONE);
                iv_close_vip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Last symptom layer built by showSymptomLayer. onMoodClick checks whether it is shown, and
     * onActivityResult dismisses it.
     */
    public AnyLayer layer;

    /**
     * Builds a new layer on every call and keeps it in layer. Its list shows the selected day's
     * record through updateMoodList. Without a record the list gets no adapter. The add button
     * opens RecordActivity for selectDate.
     */
    public final void showSymptomLayer() {
        layer = AnyLayer.with(requireActivity());
        layer.contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_add_symptoms = anyLayer.getView(R.id.iv_add_symptoms);
                        RecyclerView rc_add_symptoms = anyLayer.getView(R.id.rc_add_symptoms);
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(AppConfig.getDisplayDate(requireContext(), selectDate));
                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        // Only the first record returned for the date is shown.
                        List<SymptomBean> symptoms = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                        if (symptoms != null && symptoms.size() != 0) {

                            updateMoodList(symptoms.get(0));
                            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rc_add_symptoms.setLayoutManager(layoutManager);
                            symptomAdapter = new MoodListAdapter(requireActivity(), moodList);
                            rc_add_symptoms.setAdapter(symptomAdapter);
                        }

                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                layer.dismiss();
                            }
                        });
                        iv_add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same isPeriod rule as onRecordClick; the two launchers must stay
                                // in step.
                                if (System.currentTimeMillis() - lastClickTime < 1000) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                                Intent intent = new Intent(requireActivity(), RecordActivity.class);
                                intent.putExtra("selectDate", selectDate);
                                if (AppConfig.daysBetween(lastDate, selectDate) >= 0) {
                                    if (AppConfig.daysBetween(lastDate, selectDate) < nowPeriodLength) {
                                        intent.putExtra("isPeriod", true);
                                    } else {
                                        intent.putExtra("isPeriod", false);
                                    }
                                } else {
                                    List<HistogramBean> beans = DataSupport.where("month=?", findNearestMonthToSelected()).find(HistogramBean.class);
                                    HistogramBean histogramBean = beans.get(0);

                                    if (AppConfig.daysBetween(histogramBean.getMonth(), selectDate) < histogramBean.getPeriod()) {

                                        intent.putExtra("isPeriod", true);
                                    } else {
                                        intent.putExtra("isPeriod", false);
                                    }
                                }

                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Shows a shareable card for selectDate, styled by its phase, and offers to save it to the
     * album or send it through ACTION_SEND once storage permission is granted. Non-pro users with
     * locking on see the percentage and share buttons only for unlocked days.
     */
    public void showShareLayer() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.csl_share)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RelativeLayout rl_more_shares = anyLayer.getView(R.id.rl_more_shares);
                        ConstraintLayout rl_share_top = anyLayer.getView(R.id.rl_share_top);
                        RelativeLayout rl_album = anyLayer.getView(R.id.rl_album);
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(AppConfig.getDisplayDate(requireContext(), selectDate));

                        // cardIndex stays 0 when selectDate has no card, so the first card is shown.
                        int cardIndex = 0;
                        // Every entry is visited, so if a date appears twice the last index wins.
                        for (int i = 0; i < cycleDates.size(); i++) {
                            if (AppConfig.toMillis(selectDate) == cycleDates.get(i)) {
                                cardIndex = i;
                            }
                        }

                        // cardItems is read at the cycleDates position found above.
                        CardItem card = cardItems.get(cardIndex);

                        TextView tv_days = anyLayer.getView(R.id.tv_days);
                        TextView contentTextView = anyLayer.getView(R.id.contentTextView);
                        TextView tv_share_percent = anyLayer.getView(R.id.tv_share_percent);
                        TextView tv_adapter_title_day = anyLayer.getView(R.id.tv_adapter_title_day);
                        ImageView iv_adapter_top = anyLayer.getView(R.id.iv_adapter_top);
                        ConstraintLayout csl_share_percent = anyLayer.getView(R.id.csl_share_percent);
                        ImageView iv_share_lock = anyLayer.getView(R.id.iv_share_lock);
                        TextView tv_vip_share = anyLayer.getView(R.id.tv_vip_share);

                        // tv_days shows the card's pregnancy value as plain text.
                        tv_days.setText(card.getPregnancy() + "");
                        // Each cycleNum branch sets the background, lock icon, text colors and
                        // title, in Chinese or English according to AppConfig.getLanguage().
                        if (card.getCycleNum() == 0) {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_period);
                            iv_share_lock.setImageResource(R.mipmap.icon_period_lock);
                            tv_adapter_title_day.setTextColor(getResources().getColor(R.color.adapter_red));
                            tv_add_symptoms_date.setTextColor(getResources().getColor(R.color.adapter_red));
                            tv_days.setTextColor(getResources().getColor(R.color.home_text_red));
                            contentTextView.setTextColor(getResources().getColor(R.color.home_text_red));
                            tv_share_percent.setTextColor(getResources().getColor(R.color.home_text_red));

                            iv_adapter_top.setImageResource(R.mipmap.icon_home_card);
                            if ("zh".equals(AppConfig.getLanguage())) {
                                tv_adapter_title_day.setText("姨妈期第" + card.getDays() + "天");
                            } else {
                                tv_adapter_title_day.setText("Period day " + card.getDays());
                            }
                        } else if (card.getCycleNum() == 1) {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_ovulation);
                            iv_share_lock.setImageResource(R.mipmap.icon_ovulation_lock);
                            tv_adapter_title_day.setTextColor(getResources().getColor(R.color.adapter_ovulation));
                            tv_add_symptoms_date.setTextColor(getResources().getColor(R.color.adapter_ovulation));
                            tv_days.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            contentTextView.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            tv_share_percent.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_adapter_top.setImageResource(R.mipmap.icon_top_ovulation);
                            // A pregnancy value of 83 to 87 gets the adapter_ovulation_date title
                            // instead of the day count.
                            if (card.getPregnancy() >= 83 && card.getPregnancy() <= 87) {
                                tv_adapter_title_day.setText(getResources().getString(R.string.adapter_ovulation_date));

                            } else {
                                if ("zh".equals(AppConfig.getLanguage())) {
                                    tv_adapter_title_day.setText("排卵期第" + card.getDays() + "天");
                                } else {
                                    tv_adapter_title_day.setText("Ovulation day " + card.getDays());
                                }
                            }

                        } else {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_normal);
                            iv_share_lock.setImageResource(R.mipmap.icon_normal_lock);
                            tv_adapter_title_day.setTextColor(getResources().getColor(R.color.adapter_normal));
                            tv_add_symptoms_date.setTextColor(getResources().getColor(R.color.adapter_normal));
                            tv_days.setTextColor(getResources().getColor(R.color.home_text_normal));
                            contentTextView.setTextColor(getResources().getColor(R.color.home_text_normal));
                            tv_share_percent.setTextColor(getResources().getColor(R.color.home_text_normal));
                            iv_adapter_top.setImageResource(R.mipmap.icon_top_normal);
                            if ("zh".equals(AppConfig.getLanguage())) {
                                tv_adapter_title_day.setText("安全期第" + card.getDays() + "天");
                            } else {
                                tv_adapter_title_day.setText("Normal day " + card.getDays());
                            }
                        }
                        // Pro users see the percentage and both share buttons in every case. Other
                        // users see them when locking is off or selectDate is in lockDay;
                        // otherwise they get the lock icon and the VIP link.
                        if (SpUtils.getBoolean2("isPro", false)) {

                            csl_share_percent.setVisibility(View.VISIBLE);
                            iv_share_lock.setVisibility(View.GONE);
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_vip_share.setVisibility(View.GONE);
                        } else {

                            if (AppConfig.isLockEnabled()) {
                                if (("," + SpUtils.getString2("lockDay", "") + ",").contains("," + AppConfig.formatDate(selectDate) + ",")) {
                                    csl_share_percent.setVisibility(View.VISIBLE);
                                    iv_share_lock.setVisibility(View.GONE);
                                    rl_more_shares.setVisibility(View.VISIBLE);
                                    rl_album.setVisibility(View.VISIBLE);
                                    tv_vip_share.setVisibility(View.GONE);
                                } else {
                                    csl_share_percent.setVisibility(View.INVISIBLE);
                                    iv_share_lock.setVisibility(View.VISIBLE);
                                    rl_more_shares.setVisibility(View.GONE);
                                    rl_album.setVisibility(View.GONE);
                                    tv_vip_share.setVisibility(View.VISIBLE);

                                }

                            } else {
                                csl_share_percent.setVisibility(View.VISIBLE);
                                iv_share_lock.setVisibility(View.GONE);
                                rl_more_shares.setVisibility(View.VISIBLE);
                                rl_album.setVisibility(View.VISIBLE);
                                tv_vip_share.setVisibility(View.GONE);

                            }

                        }
                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The card is captured at tap time, before the permission answer,
                                // so the callback saves what was on screen then.
                                shareType = 1;
                                shareBitmap = AppConfig.captureView(rl_share_top);
                                permissions = new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };
                                // Passes the preference key isFirstSave, request code 1033, the
                                // tip text and the two storage permissions. The flag given to
                                // onResult selects between saving and the settings hint.
                                AgreementDialogs.requestPermissionWithTip(
                                        requireContext(),

                                        "isFirstSave",
                                        1033,
                                        "存储权限：用于图片存储。",
                                        permissions,
                                        new AgreementDialogs.PermissionCallback() {
                                            @Override
                                            public void onResult(boolean allGranted) {
                                                if (allGranted) {
                                                    try {
                                                        // A millisecond time stamp names the file.
                                                        String fileName = System.currentTimeMillis() + ".jpeg";
                                                        AppConfig.saveBitmap(shareBitmap, fileName, requireActivity());
                                                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();

                                                    } catch (IOException e) {
                                                        // An IOException from saveBitmap shows the failure
                                                        // toast instead of the success one.
                                                        e.printStackTrace();
                                                        AppConfig.showToast(requireContext(), "保存失败");
                                                    }
                                                } else {
                                                    AppConfig.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                                }
                                            }

                                            @Override
                                            public void onDenied() {


                                            }
                                        }
                                );
                            }
                        });
                        tv_vip_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Dismisses the share layer first, then opens the pro dialog with
                                // source 1.
                                anyLayer.dismiss();
                                ((HomeActivity) requireActivity()).showProDialogForSource(1);


                                AppConfig.logEvent(requireActivity(), "click_home_share_pro");
                            }
                        });
                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Same capture as the album button, with shareType 2.
                                shareType = 2;
                                shareBitmap = AppConfig.captureView(rl_share_top);
                                permissions = new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };

                                // Uses its own preference key, isFirstSave1, separate from the
                                // album button's.
                                AgreementDialogs.requestPermissionWithTip(
                                        requireContext(),

                                        "isFirstSave1",
                                        1033,
                                        "存储权限：用于图片分享。",
                                        permissions,
                                        new AgreementDialogs.PermissionCallback() {
                                            @Override
                                            public void onResult(boolean allGranted) {
                                                if (allGranted) {
                                                    try {
                                                        String fileName = System.currentTimeMillis() + ".jpeg";
                                                        AppConfig.saveBitmap(shareBitmap, fileName, requireActivity());

                                                        // Reads the saved image back from
                                                        // storageDir()/Pictures/fileName, so this path must
                                                        // be where AppConfig.saveBitmap writes the file.
                                                        Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.storageDir() + "/Pictures/" + fileName);

                                                        // MediaStore.Images.Media.insertImage adds the
                                                        // bitmap to the gallery and returns its content URI
                                                        // as a string. That URI becomes the ACTION_SEND
                                                        // stream, with read and write grants.
                                                        Uri imgUri = Uri.parse(MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), bitmap, "", ""));
                                                        Intent intent = new Intent();
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                        intent.setAction(Intent.ACTION_SEND);
                                                        intent.setType("image/*");
                                                        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                                                        startActivity(intent);

                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        AppConfig.showToast(requireContext(), "保存失败");
                                                    }
                                                } else {
                                                    AppConfig.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                                }
                                            }

                                            @Override
                                            public void onDenied() {


                                            }
                                        }
                                );

                            }
                        });
                    }
                }).show();
    }

    /**
     * 1 after the album button, 2 after the share button.
     */
    public int shareType;

    /**
     * Rebuilds the card data from the stored settings and passes it to the existing adapter
     * through banner_home.update. Unlike refreshBanner, it keeps the listener and does not scroll.
     * Called after RecordActivity returns and from refreshAll.
     */
    public void reloadCycleData() {
        cycleLength = SpUtils.getInt2("cycleLength", 0);
        lastDate = SpUtils.getString2("lastDate", null);
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            cycleStartMonth = histogramBeans.get(0).getMonth();
        } else {
            cycleStartMonth = lastDate;
        }
        periodLength = SpUtils.getInt2("periodLength", 0);

        nowPeriodLength = SpUtils.getInt2("nowPeriodLength", 0);

        // Cleared for the same reason as in refreshBanner: buildCardItem appends to it.
        cycleDates.clear();
        List<String> cardDates = AppConfig.getDatesBetween(cycleStartMonth, AppConfig.getDateAfter(selectDate, 7));
        cardItems.clear();
        for (int i = 0; i < cardDates.size(); i++) {
            cardItems.add(buildCardItem(cardDates.get(i)));
        }
        Collections.sort(cycleDates);
        // cycleStartMonth may have moved if the records changed, so the today index is recomputed.
        todayOffset = AppConfig.daysBetween(cycleStartMonth, today);

        banner_home.update(cardItems);
    }

    /**
     * Order matters. cleanEmptySymptoms reads the header title before applyCycleState rewrites it;
     * the data and header are then rebuilt, and the pager returns to selectDate. applyCycleState
     * sets the header from today's count, not from selectDate.
     */
    public void refreshAll() {
        cleanEmptySymptoms();
        reloadCycleData();
        applyCycleState();
        banner_home.scrollToPosition(AppConfig.daysBetween(cycleStartMonth, selectDate));
    }

    /**
     * Storage permissions last requested by a share button.
     */
    public String[] permissions;


    /**
     * Returns early when detached, since requireContext needs an attached fragment. The URL is
     * handed over through the myUrl preference; the intent carries no extras.
     */
    public final void openUrl(String url) {
        if (!isAdded()) {
            return;
        }
        if (!url.equals("")) {
            SpUtils.setString("myUrl", url);
            Intent intent = new Intent(requireContext(), UrlActivity.class);

            startActivity(intent);

        }
    }

    /**
     * Shows the unlock offer for a date. "Not now" plays a reward ad, and on reward date is
     * appended to lockDay.
     */
    public final void showUnlockDialog(String date) {
        // Each showing is reported and logged before the layer is built. Closing with the X icon
        // reports a further event.
        AppConfig.reportAdEvent(requireActivity(), "002_.2.0.0_ad1");
        AppConfig.logEvent(requireActivity(), "show_unlock_dialog");
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss((anyLayer, view) -> AppConfig.reportAdEvent(requireActivity(), "003_.2.0.0_ad2"), R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {

                        // Closes this dialog before the pro dialog opens with source 2.
                        anyLayer.dismiss();

                        ((HomeActivity) requireActivity()).showProDialogForSource(2);

                        AppConfig.logEvent(requireActivity(), "click_dialog_pro");
                        AppConfig.logEvent(requireActivity(), "click_task_to_pro");

                    }
                })
                .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {


                        // The date is kept in unlockDate and is also captured by the callback
                        // below.
                        unlockDate = date;
                        RewardVideoHelper.show(requireActivity(), "广告后 立即解锁", false, new RewardCallback() {
                            @Override
                            public void onRewardComplete() {
                                // The reward can arrive after the fragment is detached. In that
                                // case nothing changes, including the lockDay list.
                                if (!isAdded()) {
                                    return;
                                }
                                anyLayer.dismiss();

                                SpUtils.setBoolean("showUnlockComplete", true);
                                // Appends a comma and the date: an empty list becomes ",d1", then
                                // ",d1,d2". The leading comma and any repeated date don't change
                                // the result of the comma-wrapped contains checks.
                                SpUtils.setString("lockDay", SpUtils.getString2("lockDay", "") + "," + AppConfig.formatDate(date));
                                // Re-sets the same card list so the cards redraw with the new
                                // lockDay, and the header with them.
                                banner_home.update(cardItems);
                                // Refreshes the header, which applyCycleState sets from today's
                                // count.
                                applyCycleState();
                                ((HomeActivity) requireActivity()).showUnlockSuccessTip();
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                    }
                })
                .onClick(R.id.btn_see_seven_days, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {

                        anyLayer.dismiss();
                        if (System.currentTimeMillis() - lastClickTime < 2000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_not_now = anyLayer.getView(R.id.tv_not_now);

                        // The not-now label changes only when date is today. The comparison uses
                        // the current time formatted by AppConfig.formatMillis.
                        if (AppConfig.daysBetween(AppConfig.formatMillis(System.currentTimeMillis()), date) == 0) {
                            tv_not_now.setText("查看今日概率");
                        }
                        TextView tv_unlock_tips = anyLayer.getView(R.id.tv_unlock_tips);
                        // The check looks for the word that applyDayState's Chinese ovulation
                        // titles contain. Titles in other languages never contain it, so there the
                        // tip text is always replaced.
                        if (!tv_home_title.getText().toString().contains("排卵")) {
                            tv_unlock_tips.setText("精准预测受孕日！");
                        }
                    }
                })


                .show();
    }

    // Drops the flow of the selected day when it is no longer a period day, then removes empty records
    public final void cleanEmptySymptoms() {
        // The title test matches the word in the Chinese period title for zh, and "period" in
        // lower case otherwise, as applyDayState writes them. Because it reads tv_home_title, the
        // result depends on what the header shows at the time of the call.
        List<SymptomBean> symptoms;
        if ("zh".equals(AppConfig.getLanguage())) {
            if (!tv_home_title.getText().toString().contains("姨妈")) {
                symptoms = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptoms != null && symptoms.size() != 0) {
                    // A copy without the flow replaces every record of the date. deleteAll removes
                    // them all, and the copy is saved only if leucorrhea, mood, sex, notes,
                    // symptoms or medicines hold something. The period flag is copied, but it does
                    // not keep the record on its own.
                    SymptomBean symptomBean = symptoms.get(0);
                    SymptomBean symptomBean1 = new SymptomBean();
                    symptomBean1.setFlow("");
                    symptomBean1.setPeriod(symptomBean.isPeriod());
                    symptomBean1.setMedicines(symptomBean.getMedicines());
                    symptomBean1.setLeucorrhea(symptomBean.getLeucorrhea());
                    symptomBean1.setDate(symptomBean.getDate());
                    symptomBean1.setMood(symptomBean.getMood());
                    symptomBean1.setNotes(symptomBean.getNotes());
                    symptomBean1.setSex(symptomBean.getSex());
                    symptomBean1.setSymptoms(symptomBean.getSymptoms());
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    // The string fields are compared with equals, so they must be non-null; an
                    // empty string means not set.
                    if (!symptomBean1.getLeucorrhea().equals("") || !symptomBean1.getMood().equals("") || !symptomBean1.getSex().equals("") || !symptomBean1.getNotes().equals("") || symptomBean1.getSymptoms() != null && symptomBean1.getSymptoms().size() != 0 || symptomBean1.getMedicines() != null && symptomBean1.getMedicines().size() != 0) {
                        symptomBean1.save();
                    }
                }
            }
        } else {
            if (!tv_home_title.getText().toString().toLowerCase().contains("period")) {
                symptoms = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptoms != null && symptoms.size() != 0) {
                    SymptomBean symptomBean = symptoms.get(0);
                    SymptomBean symptomBean1 = new SymptomBean();
                    symptomBean1.setFlow("");
                    symptomBean1.setPeriod(symptomBean.isPeriod());
                    symptomBean1.setMedicines(symptomBean.getMedicines());
                    symptomBean1.setLeucorrhea(symptomBean.getLeucorrhea());
                    symptomBean1.setDate(symptomBean.getDate());
                    symptomBean1.setMood(symptomBean.getMood());
                    symptomBean1.setNotes(symptomBean.getNotes());
                    symptomBean1.setSex(symptomBean.getSex());
                    symptomBean1.setSymptoms(symptomBean.getSymptoms());
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    if (!symptomBean1.getLeucorrhea().equals("") || !symptomBean1.getMood().equals("") || !symptomBean1.getSex().equals("") || !symptomBean1.getNotes().equals("") || symptomBean1.getSymptoms() != null && symptomBean1.getSymptoms().size() != 0 || symptomBean1.getMedicines() != null && symptomBean1.getMedicines().size() != 0) {
                        symptomBean1.save();
                    }
                }
            }
        }


        // Second pass over every record: any record that is not a period day and holds nothing
        // else is deleted by date. The list is a snapshot, so deleting during the loop does not
        // shift it.
        Translations.symptomList = DataSupport.findAll(SymptomBean.class);

        if (Translations.symptomList != null && Translations.symptomList.size() > 0) {
            for (int m = 0; m < Translations.symptomList.size(); m++) {
                SymptomBean symptomBean = Translations.symptomList.get(m);
                if (!symptomBean.isPeriod() && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("") && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {

                    // Deleting by date removes every record with that date, not only this one.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }

        // Reloaded so Translations.symptomList holds the records that remain.
        Translations.symptomList = DataSupport.findAll(SymptomBean.class);
    }

    /**
     * Sets the header for today in the cycle that starts at lastDate, wrapping by cycleLength and
     * splitting with nowPeriodLength in every wrapped cycle. cycleLength must be non-zero, because
     * the remainder divides by it. If AppConfig.daysFromToday returns a negative count, Java's %
     * keeps the sign, so dayCount is 0 or less and takes the period branch.
     */
    public final void applyCycleState() {
        cycleLength = SpUtils.getInt2("cycleLength", 0);
        lastDate = SpUtils.getString2("lastDate", null);

        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            cycleStartMonth = histogramBeans.get(0).getMonth();
        } else {
            cycleStartMonth = lastDate;
        }
        periodLength = SpUtils.getInt2("periodLength", 0);
        nowPeriodLength = SpUtils.getInt2("nowPeriodLength", 0);
        // For example, 30 days since lastDate with cycleLength 28 gives 30 % 28 + 1 = 3, the third
        // day of the next cycle.
        int dayCount = AppConfig.daysFromToday(lastDate) % cycleLength + 1;
        // Same spans and splits as the current-cycle case in onPageSelected.
        if (cycleLength - nowPeriodLength > 19) {

            if (nowPeriodLength - dayCount >= 0) {

                applyDayState(dayCount, dayCount, 0);

            } else if (dayCount - nowPeriodLength <= (cycleLength - nowPeriodLength - 19)) {

                applyDayState(dayCount - nowPeriodLength, dayCount, 2);

            } else if (dayCount - nowPeriodLength <= (cycleLength - nowPeriodLength - 9)) {

                if (isOvulationDate(cycleLength, nowPeriodLength, dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                    applyDayState(dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 19), dayCount, 3);
                } else {
                    applyDayState(dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 19), dayCount, 1);
                }

            } else {
                applyDayState(dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10, dayCount, 2);
            }
        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {

            if (nowPeriodLength - dayCount >= 0) {

                applyDayState(dayCount, dayCount, 0);

            } else if (dayCount - nowPeriodLength <= (cycleLength - nowPeriodLength - 9)) {


                if (isOvulationDate(cycleLength, nowPeriodLength, dayCount - nowPeriodLength)) {
                    applyDayState(dayCount - nowPeriodLength, dayCount, 3);
                } else {
                    applyDayState(dayCount - nowPeriodLength, dayCount, 1);
                }

            } else {
                applyDayState(dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 9), dayCount, 2);
            }
        } else if (cycleLength - nowPeriodLength <= 9) {
            if (nowPeriodLength - dayCount >= 0) {
                applyDayState(dayCount, dayCount, 0);
            } else {
                applyDayState(dayCount - nowPeriodLength, dayCount, 2);
            }
        }
    }

    // Classifies a date as period (0), ovulation (1) or normal (2) day and fills in the pregnancy chance
    public final CardItem buildCardItem(String date) {
        // Side effect: every call appends the date's millis to cycleDates. That keeps cycleDates
        // parallel to cardItems as long as callers clear both lists and add each result.
        cycleDates.add(AppConfig.toMillis(date));
        CardItem di = new CardItem();
        di.setDate(date);

        // Icons come from the first record stored for the date.
        List<SymptomBean> symptoms = DataSupport.where("date=?", date).find(SymptomBean.class);

        if (symptoms.size() != 0) {
            di.setMoodListBeans(buildMoodIcons(symptoms.get(0)));
        }

        // endDay is where the current cycle ends and predicted cycles begin.
        String endDay = AppConfig.getDateAfter(lastDate, cycleLength);


        // cd is the 1-based day within the cycle, except that a cycle's last day gives 0. Take
        // cycle 28 and period 5 as the running example: 0 days after lastDate is cd 1, and 27 days
        // after is cd 0. Dates before lastDate get a meaningless cd, but they take the histogram
        // branch instead.
        int cd = (AppConfig.daysBetween(lastDate, date) + 1) % cycleLength;
        if (AppConfig.daysBetween(endDay, date) >= 0) {
            // With cycle 28 and period 5 the span is 23: cd 1–5 are period, 6–9 are normal (span −
            // 19 = 4 days), 10–19 are ovulation, and 20–27 and 0 are normal.
            if (cycleLength - periodLength > 19) {

                if (cd > 0 && cd <= periodLength) {

                    di.setCycleNum(0);

                    di.setDays(cd);

                    // Period cards carry a fixed pregnancy value of 1.
                    di.setPregnancy(1);

                } else if (cd > periodLength && cd <= (periodLength + (cycleLength - periodLength - 19))) {
                    di.setCycleNum(2);

                    di.setDays(cd - periodLength);

                    // Normal cards take their pregnancy value from AppConfig.defaultPregnancy for
                    // the date.
                    di.setPregnancy(AppConfig.defaultPregnancy(date));

                } else if (cd > ((cycleLength - periodLength - 19) + periodLength) && cd <= ((cycleLength - periodLength - 19) + periodLength + 10)) {

                    di.setCycleNum(1);

                    di.setDays(cd - periodLength - (cycleLength - periodLength - 19));

                    // The ovulation index is cd − periodLength − (span − 19), from 1 to 10. Index
                    // 6 is the ovulation date, which isOvulationDate also marks. Base values by
                    // index: 1→30, 2→41, 3→52, 4→63, 5→75, 6→85, 7→75, 8→60, 9→45, 10→30. In the
                    // 28/5 example, cd 15 is index 6.
                    if (cd - periodLength - (cycleLength - periodLength - 19) == 6) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 85));

                    } else if (((cd - periodLength - (cycleLength - periodLength - 19)) - 6) == 1) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 75));

                    } else if (((cd - periodLength - (cycleLength - periodLength - 19)) - 6) == 2) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 60));

                    } else if (((cd - periodLength - (cycleLength - periodLength - 19)) - 6) == 3) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 45));

                    } else if (((cd - periodLength - (cycleLength - periodLength - 19)) - 6) == 4) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 30));

                    } else if ((cd - periodLength - (cycleLength - periodLength - 19)) == 5) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 75));

                    } else if ((cd - periodLength - (cycleLength - periodLength - 19)) == 4) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 63));

                    } else if ((cd - periodLength - (cycleLength - periodLength - 19)) == 3) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 52));

                    } else if ((cd - periodLength - (cycleLength - periodLength - 19)) == 2) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 41));

                    } else if ((cd - periodLength - (cycleLength - periodLength - 19)) == 1) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 30));

                    }
                } else {

                    di.setCycleNum(2);

                    // cd 0, the cycle's last day, is numbered as if it were cycleLength. The
                    // formula then reduces to 9, so with any span above 19 the last day is normal
                    // day 9.
                    if (cd == 0) {
                        di.setDays(cycleLength - periodLength - (cycleLength - periodLength - 19) - 10);
                    } else {
                        di.setDays(cd - periodLength - (cycleLength - periodLength - 19) - 10);
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {

                // Ovulation follows the period directly. setPregnancyChance picks the value from
                // the phase length and the day within it.
                if (cd > 0 && cd <= periodLength) {

                    di.setCycleNum(0);

                    di.setDays(cd);

                    di.setPregnancy(1);
                } else if (cd > periodLength && cd <= (periodLength + (cycleLength - periodLength - 9))) {

                    di.setCycleNum(1);

                    di.setDays(cd - periodLength);

                    setPregnancyChance(date, di, cycleLength, periodLength, cd - periodLength);

                } else {
                    di.setCycleNum(2);

                    if (cd == 0) {
                        // Here too cd 0 reduces to normal day 9: cycleLength − periodLength −
                        // (span − 9).
                        di.setDays(cycleLength - periodLength - (cycleLength - periodLength - 9));
                    } else {
                        di.setDays(cd - periodLength - (cycleLength - periodLength - 9));
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            } else if (cycleLength - periodLength <= 9) {
                if (cd > 0 && cd <= periodLength) {

                    di.setCycleNum(0);

                    di.setDays(cd);

                    di.setPregnancy(1);
                } else {

                    di.setCycleNum(2);
                    if (cd == 0) {
                        // With no ovulation phase, cd 0 is the last normal day and is numbered
                        // span.
                        di.setDays(cycleLength - periodLength);
                    } else {
                        di.setDays(cd - periodLength);
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            }
        } else if (AppConfig.daysBetween(lastDate, date) >= 0) {
            // Current cycle, from lastDate up to the day before endDay. cd covers 1 to cycleLength
            // − 1, and 0 for the final day. The split is the same as above, with nowPeriodLength.
            if (cycleLength - nowPeriodLength > 19) {

                if (cd > 0 && cd <= nowPeriodLength) {

                    di.setCycleNum(0);

                    di.setDays(cd);

                    di.setPregnancy(1);

                } else if (cd > nowPeriodLength && cd <= (nowPeriodLength + (cycleLength - nowPeriodLength - 19))) {
                    di.setCycleNum(2);

                    di.setDays(cd - nowPeriodLength);

                    di.setPregnancy(AppConfig.defaultPregnancy(date));

                } else if (cd > ((cycleLength - nowPeriodLength - 19) + nowPeriodLength) && cd <= ((cycleLength - nowPeriodLength - 19) + nowPeriodLength + 10)) {

                    di.setCycleNum(1);

                    di.setDays(cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19));

                    // Same ten-value table as the predicted branch.
                    if (cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19) == 6) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 85));

                    } else if (((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) - 6) == 1) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 75));

                    } else if (((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) - 6) == 2) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 60));

                    } else if (((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) - 6) == 3) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 45));

                    } else if (((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) - 6) == 4) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 30));

                    } else if ((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) == 5) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 75));

                    } else if ((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) == 4) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 63));

                    } else if ((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) == 3) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 52));

                    } else if ((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) == 2) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 41));

                    } else if ((cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19)) == 1) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 30));

                    }
                } else {

                    di.setCycleNum(2);

                    if (cd == 0) {
                        di.setDays(cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10);
                    } else {
                        di.setDays(cd - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10);
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {

                // Ovulation directly after the current period, valued by setPregnancyChance.
                if (cd > 0 && cd <= nowPeriodLength) {

                    di.setCycleNum(0);

                    di.setDays(cd);

                    di.setPregnancy(1);
                } else if (cd > nowPeriodLength && cd <= (nowPeriodLength + (cycleLength - nowPeriodLength - 9))) {

                    di.setCycleNum(1);

                    di.setDays(cd - nowPeriodLength);

                    setPregnancyChance(date, di, cycleLength, nowPeriodLength, cd - nowPeriodLength);
                    Log.e("1904", "------");
                } else {
                    di.setCycleNum(2);

                    if (cd == 0) {
                        di.setDays(cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 9));
                    } else {
                        di.setDays(cd - nowPeriodLength - (cycleLength - nowPeriodLength - 9));
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            } else if (cycleLength - nowPeriodLength <= 9) {
                // Short span with nowPeriodLength: period days, then normal days.
                if (cd > 0 && cd <= nowPeriodLength) {

                    di.setCycleNum(0);

                    di.setDays(cd);

                    di.setPregnancy(1);
                } else {

                    di.setCycleNum(2);
                    if (cd == 0) {
                        di.setDays(cycleLength - nowPeriodLength);
                    } else {
                        di.setDays(cd - nowPeriodLength);
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            }
        } else {

            // Dates before lastDate use the nearest earlier HistogramBean. findNearestMonth is
            // called twice here and must return the same month both times. A record 0 to 99 days
            // before the date is needed, because beans.get(0) is read.
            List<HistogramBean> beans = DataSupport.where("month=?", findNearestMonth(date)).find(HistogramBean.class);
            HistogramBean histogramBean = beans.get(0);

            // Day within the record's cycle, 0 on its last day, as with cd.
            int currentDayCount = (AppConfig.daysBetween(findNearestMonth(date), date) + 1) % histogramBean.getCycle();

            // With a record cycle of 30 and period 5 the span is 25: days 1–5 are period, 6–11 are
            // normal (span − 19 = 6), 12–21 are ovulation, and 22–29 and 0 are normal.
            if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {

                if (currentDayCount > 0 && currentDayCount <= histogramBean.getPeriod()) {

                    di.setCycleNum(0);

                    di.setDays(currentDayCount);

                    di.setPregnancy(1);

                } else if (currentDayCount > histogramBean.getPeriod() && currentDayCount <= (histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19))) {
                    di.setCycleNum(2);

                    di.setDays(currentDayCount - histogramBean.getPeriod());

                    di.setPregnancy(AppConfig.defaultPregnancy(date));

                } else if (currentDayCount > ((histogramBean.getCycle() - histogramBean.getPeriod() - 19) + histogramBean.getPeriod()) && currentDayCount <= ((histogramBean.getCycle() - histogramBean.getPeriod() - 19) + histogramBean.getPeriod() + 10)) {

                    di.setCycleNum(1);

                    di.setDays(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19));

                    if (currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 6) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 85));

                    } else if (((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) - 6) == 1) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 75));

                    } else if (((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) - 6) == 2) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 60));

                    } else if (((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) - 6) == 3) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 45));

                    } else if (((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) - 6) == 4) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 30));

                    } else if ((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) == 5) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 75));

                    } else if ((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) == 4) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 63));

                    } else if ((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) == 3) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 52));

                    } else if ((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) == 2) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 41));

                    } else if ((currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) == 1) {

                        di.setPregnancy(AppConfig.pregnancyRate(date, 30));

                    }
                } else {

                    di.setCycleNum(2);

                    if (currentDayCount == 0) {
                        // (span − 9) equals (span − 19) + 10, so this matches the numbering of the
                        // other branches, and day 0 again gives normal day 9.
                        di.setDays(histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9));
                    } else {
                        di.setDays(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9));
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {

                if (currentDayCount > 0 && currentDayCount <= histogramBean.getPeriod()) {

                    di.setCycleNum(0);

                    di.setDays(currentDayCount);

                    di.setPregnancy(1);
                } else if (currentDayCount > histogramBean.getPeriod() && currentDayCount <= (histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 9))) {

                    di.setCycleNum(1);

                    di.setDays(currentDayCount - histogramBean.getPeriod());

                    // The record's cycle and period set the phase length passed to
                    // setPregnancyChance.
                    setPregnancyChance(date, di, histogramBean.getCycle(), histogramBean.getPeriod(), currentDayCount - histogramBean.getPeriod());

                } else {
                    di.setCycleNum(2);

                    if (currentDayCount == 0) {
                        di.setDays(histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9));
                    } else {
                        di.setDays(currentDayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9));
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() <= 9) {
                if (currentDayCount > 0 && currentDayCount <= histogramBean.getPeriod()) {

                    di.setCycleNum(0);

                    di.setDays(currentDayCount);

                    di.setPregnancy(1);
                } else {

                    di.setCycleNum(2);
                    if (currentDayCount == 0) {
                        di.setDays(histogramBean.getCycle() - histogramBean.getPeriod());
                    } else {
                        di.setDays(currentDayCount - histogramBean.getPeriod());
                    }
                    di.setPregnancy(AppConfig.defaultPregnancy(date));
                }
            }
        }

        return di;
    }

    // phase: 0 period, 1 ovulation, 2 normal, 3 ovulation date
    public final void applyDayState(int currentDayCount, int dayCount, int phase) {
        ((HomeActivity) getActivity()).applyPhase(phase);
        // HomeActivity.applyPhase is reached through getActivity, so the fragment must be
        // attached. The log-today button takes normal colors for 2, period colors for 0, and
        // ovulation colors for 1 and 3.
        if (phase == 2) {

            tv_top_log_today.setTextColor(getResources().getColor(R.color.home_text_normal));
            tv_top_log_today.setBackgroundResource(R.drawable.bg_today_normal);

        } else if (phase == 0) {

            tv_top_log_today.setTextColor(getResources().getColor(R.color.home_text_red));
            tv_top_log_today.setBackgroundResource(R.drawable.bg_today_period);
        } else {

            tv_top_log_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));
            tv_top_log_today.setBackgroundResource(R.drawable.bg_today_ovulation);
        }

        // currentDayCount is the number shown in the title; phase 3 may replace it with the
        // ovulation-date title.
        if (phase == 0) {
            if ("zh".equals(AppConfig.getLanguage())) {
                tv_home_title.setText("姨妈期第" + currentDayCount + "天");
            } else {
                tv_home_title.setText("Period day " + currentDayCount);
            }

        } else if (phase == 1) {
            if ("zh".equals(AppConfig.getLanguage())) {
                tv_home_title.setText("排卵期第" + currentDayCount + "天");
            } else {
                tv_home_title.setText("Ovulation day " + currentDayCount);
            }
        } else if (phase == 2) {
            if ("zh".equals(AppConfig.getLanguage())) {
                tv_home_title.setText("安全期第" + currentDayCount + "天");
            } else {
                tv_home_title.setText("Normal day " + currentDayCount);
            }
        } else if (phase == 3) {

            // Phase 3 shows the ovulation-date title to pro users and to everyone when locking is
            // off. With locking on, non-pro users see it only when selectDate is in lockDay. The
            // check reads selectDate even when the call comes from applyCycleState for today.
            if (!SpUtils.getBoolean2("isPro", false)) {
                if (AppConfig.isLockEnabled()) {
                    Log.e("1912", "lockDay: " + SpUtils.getString2("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectDate);
                    if (("," + SpUtils.getString2("lockDay", "") + ",").contains("," + AppConfig.formatDate(selectDate) + ",")) {
                        if ("zh".equals(AppConfig.getLanguage())) {
                            tv_home_title.setText("排卵日");
                        } else {
                            tv_home_title.setText("Ovulation Date");
                        }
                    } else {
                        if ("zh".equals(AppConfig.getLanguage())) {
                            tv_home_title.setText("排卵期第" + currentDayCount + "天");
                        } else {
                            tv_home_title.setText("Ovulation day " + currentDayCount);
                        }
                    }
                } else {
                    if ("zh".equals(AppConfig.getLanguage())) {
                        tv_home_title.setText("排卵日");
                    } else {
                        tv_home_title.setText("Ovulation Date");
                    }
                }
            } else {
                if ("zh".equals(AppConfig.getLanguage())) {
                    tv_home_title.setText("排卵日");
                } else {
                    tv_home_title.setText("Ovulation Date");
                }
            }
        }
    }

    // Up to three icons shown on a card
    public final List<MoodListBean> buildMoodIcons(SymptomBean symptoms) {
        // The order sets priority. Flow, sex and mood are always added; then leucorrhea, the first
        // symptom, the first medicine and notes are each added only while fewer than three icons
        // are held. With flow, mood, a symptom and notes, the card shows flow, mood and the
        // symptom.
        List<MoodListBean> dataBeans = new ArrayList<>();
        if (!"".equals(symptoms.getFlow())) {
            MoodListBean dataBean1 = new MoodListBean();

            if (symptoms.getFlow().equals("Light")) {
                dataBean1.setImageSrc(R.mipmap.icon_flow_light);
            } else if (symptoms.getFlow().equals("Medium")) {
                dataBean1.setImageSrc(R.mipmap.icon_flow_medium);
            } else {
                dataBean1.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            dataBeans.add(dataBean1);
        }
        if (!"".equals(symptoms.getSex())) {
            MoodListBean dataBean1 = new MoodListBean();

            // A sex value other than the five listed still adds an icon, with no image set.
            if (symptoms.getSex().equals("Once")) {
                dataBean1.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (symptoms.getSex().equals("Twice")) {
                dataBean1.setImageSrc(R.mipmap.icon_sex_protected);
            } else if (symptoms.getSex().equals("Thrice")) {
                dataBean1.setImageSrc(R.mipmap.icon_sex_unprotected);
            } else if (symptoms.getSex().equals("Quartic")) {
                dataBean1.setImageSrc(R.mipmap.icon_sex_masturbation);
            } else if (symptoms.getSex().equals("Quintic")) {
                dataBean1.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            dataBeans.add(dataBean1);
        }
        if (!"".equals(symptoms.getMood())) {
            MoodListBean dataBean1 = new MoodListBean();
            if (symptoms.getMood().equals("I'm   OK")) {
                dataBean1.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (symptoms.getMood().equals("Happy")) {
                dataBean1.setImageSrc(R.mipmap.icon_mood_happy);
            } else if (symptoms.getMood().equals("Angry")) {
                dataBean1.setImageSrc(R.mipmap.icon_mood_angry);
            } else if (symptoms.getMood().equals("Sad")) {
                dataBean1.setImageSrc(R.mipmap.icon_mood_sad);
            } else {
                dataBean1.setImageSrc(R.mipmap.icon_mood_worried);
            }
            dataBeans.add(dataBean1);
        }
        if (!"".equals(symptoms.getLeucorrhea())) {
            MoodListBean dataBean1 = new MoodListBean();
            if (symptoms.getLeucorrhea().equals("Dry")) {
                dataBean1.setImageSrc(R.mipmap.icon_dry);
            } else if (symptoms.getLeucorrhea().equals("Sticky")) {
                dataBean1.setImageSrc(R.mipmap.icon_sticky);
            } else if (symptoms.getLeucorrhea().equals("Emulsion")) {
                dataBean1.setImageSrc(R.mipmap.icon_emulsion);
            } else if (symptoms.getLeucorrhea().equals("Water")) {
                dataBean1.setImageSrc(R.mipmap.icon_water);
            } else {
                dataBean1.setImageSrc(R.mipmap.icon_albumen);
            }
            if (dataBeans.size() < 3) {
                dataBeans.add(dataBean1);

            }
        }
        if (symptoms.getSymptoms() != null && symptoms.getSymptoms().size() > 0) {

            // Only the first symptom and the first medicine are considered here; updateMoodList
            // lists all of them.
            String s = symptoms.getSymptoms().get(0);
            MoodListBean dataBean1 = new MoodListBean();
            if (s.equals("Fine")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_fine);
            } else if (s.equals("Cramps")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_cramps);
            } else if (s.equals("Tender   Breasts")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            } else if (s.equals("Headache")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_headache);
            } else if (s.equals("Acne")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_acne);
            } else if (s.equals("Fatigue")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_fatigue);
            } else if (s.equals("Diarrhea")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            } else if (s.equals("BackAche")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_backache);
            } else if (s.equals("Constipation")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_constipation);
            } else if (s.equals("Insomnia")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_insomnia);
            } else if (s.equals("Bloating")) {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_bloating);
            } else {
                dataBean1.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            if (dataBeans.size() < 3) {
                dataBeans.add(dataBean1);

            }
        }
        if (symptoms.getMedicines() != null && symptoms.getMedicines().size() > 0) {

            String s = symptoms.getMedicines().get(0);
            MoodListBean dataBean1 = new MoodListBean();
            // A medicine other than the two names listed also adds an icon with no image set, if
            // room remains.
            if (s.equals("Folic   acid")) {
                dataBean1.setImageSrc(R.mipmap.icon_folic_acid);
            } else if (s.equals("Multidimensional")) {

                dataBean1.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if (dataBeans.size() < 3) {
                dataBeans.add(dataBean1);

            }
        }
        if (!"".equals(symptoms.getNotes())) {
            MoodListBean dataBean1 = new MoodListBean();
            dataBean1.setImageSrc(R.mipmap.icon_notes_edit);
            if (dataBeans.size() < 3) {
                dataBeans.add(dataBean1);

            }
        }
        return dataBeans;
    }

    /**
     * Same search as findNearestMonthToSelected, for any date. It returns the closest
     * HistogramBean month 0 to 99 days at or before selectedDate, the first one found on a tie,
     * and an empty string when there is none.
     */
    public final String findNearestMonth(String selectedDate) {
        int min = 100;
        String month = "";
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {

            for (int i = 0; i < histogramBeans.size(); i++) {
                if (AppConfig.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) >= 0 && AppConfig.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) < min) {
                    min = AppConfig.daysBetween(histogramBeans.get(i).getMonth(), selectedDate);
                    month = histogramBeans.get(i).getMonth();
                }
            }
        }
        return month;
    }

    // Pregnancy chance for a day of a short (10 to 19 days) non-period phase
    public final void setPregnancyChance(String date, CardItem di, int cycle, int period, int day) {

        // cycle − period − 9 is the ovulation phase length (1 to 10), and day is the 1-based day
        // within it. The value 85 sits on the day isOvulationDate marks; after it, values run 75,
        // 60, 45, 30 for as long as the phase lasts. Example with cycle 20 and period 5: length 6,
        // so day 1→75, 2→85, 3→75, 4→60, 5→45, 6→30. For a length outside 1 to 10, no pregnancy value is set.
        if (cycle - period - 9 == 1) {
            // Length 1: the single ovulation day gets 85, whatever day is passed.
            di.setPregnancy(AppConfig.pregnancyRate(date, 85));
        } else if (cycle - period - 9 == 2) {
            // In each length, the final else also catches any day past the phase length.
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            }
        } else if (cycle - period - 9 == 3) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            }
        } else if (cycle - period - 9 == 4) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            }
        } else if (cycle - period - 9 == 5) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 4) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            }
        } else if (cycle - period - 9 == 6) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 4) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 5) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            }
        } else if (cycle - period - 9 == 7) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 4) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 5) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 6) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            }
        } else if (cycle - period - 9 == 8) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 52));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 4) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 5) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 6) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 7) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            }
        } else if (cycle - period - 9 == 9) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 4) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 5) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 6) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 7) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 8) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            }
        } else if (cycle - period - 9 == 10) {
            if (day == 1) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            } else if (day == 2) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 41));
            } else if (day == 3) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 52));
            } else if (day == 4) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 63));
            } else if (day == 5) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 6) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 85));
            } else if (day == 7) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 75));
            } else if (day == 8) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 60));
            } else if (day == 9) {
                di.setPregnancy(AppConfig.pregnancyRate(date, 45));
            } else {
                di.setPregnancy(AppConfig.pregnancyRate(date, 30));
            }
        }

    }


    /**
     * Rebuilds moodList in place for the symptom layer. Each recorded value gets one row: type 1
     * with the value as its mood text, or type 2 for notes. After the first row an extra row with
     * mood "ad" is inserted, so it sits second whenever the list is not empty. With flow and mood
     * set, the list is flow, ad, mood; an empty record gives an empty list.
     */
    public final void updateMoodList(SymptomBean symptomBean) {
        moodList.clear();
        if (!"".equals(symptomBean.getFlow())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getFlow());
            if (symptomBean.getFlow().equals("Light")) {

                bean.setImageSrc(R.mipmap.icon_flow_light);
            } else if (symptomBean.getFlow().equals("Medium")) {
                bean.setImageSrc(R.mipmap.icon_flow_medium);

            } else {
                bean.setImageSrc(R.mipmap.icon_flow_heavy);

            }

            moodList.add(bean);
            // True only right after the first row is added, so the "ad" row is added once.
            if (moodList.size() == 1) {
                MoodListBean bean1 = new MoodListBean();
                bean1.setMood("ad");
                bean1.setType(1);
                moodList.add(bean1);
            }
        }
        if (!"".equals(symptomBean.getSex())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getSex());
            if (symptomBean.getSex().equals("Once")) {

                bean.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (symptomBean.getSex().equals("Twice")) {
                bean.setImageSrc(R.mipmap.icon_sex_protected);

            } else if (symptomBean.getSex().equals("Thrice")) {
                bean.setImageSrc(R.mipmap.icon_sex_unprotected);

            } else if (symptomBean.getSex().equals("Quartic")) {
                bean.setImageSrc(R.mipmap.icon_sex_masturbation);

            } else if (symptomBean.getSex().equals("Quintic")) {
                bean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            moodList.add(bean);
            if (moodList.size() == 1) {
                MoodListBean bean1 = new MoodListBean();
                bean1.setMood("ad");
                bean1.setType(1);
                moodList.add(bean1);
            }
        }
        if (!"".equals(symptomBean.getMood())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getMood());
            if (symptomBean.getMood().equals("I'm   OK")) {

                bean.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (symptomBean.getMood().equals("Happy")) {
                bean.setImageSrc(R.mipmap.icon_mood_happy);

            } else if (symptomBean.getMood().equals("Angry")) {
                bean.setImageSrc(R.mipmap.icon_mood_angry);

            } else if (symptomBean.getMood().equals("Sad")) {
                bean.setImageSrc(R.mipmap.icon_mood_sad);

            } else {
                bean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            moodList.add(bean);
            if (moodList.size() == 1) {
                MoodListBean bean1 = new MoodListBean();
                bean1.setMood("ad");
                bean1.setType(1);
                moodList.add(bean1);
            }
        }

        if (!"".equals(symptomBean.getLeucorrhea())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getLeucorrhea());
            if (symptomBean.getLeucorrhea().equals("Dry")) {

                bean.setImageSrc(R.mipmap.icon_dry);
            } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
                bean.setImageSrc(R.mipmap.icon_sticky);

            } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
                bean.setImageSrc(R.mipmap.icon_emulsion);

            } else if (symptomBean.getLeucorrhea().equals("Water")) {
                bean.setImageSrc(R.mipmap.icon_water);

            } else {
                bean.setImageSrc(R.mipmap.icon_albumen);
            }
            moodList.add(bean);
            if (moodList.size() == 1) {
                MoodListBean bean1 = new MoodListBean();
                bean1.setMood("ad");
                bean1.setType(1);
                moodList.add(bean1);
            }
        }

        if (symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() > 0) {

            // Unlike the card icons, every symptom and every medicine gets its own row.
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                String s = symptomBean.getSymptoms().get(i);
                MoodListBean bean = new MoodListBean();
                bean.setType(1);
                bean.setMood(symptomBean.getSymptoms().get(i));
                if (s.equals("Fine")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_fine);
                } else if (s.equals("Cramps")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_cramps);
                } else if (s.equals("Tender   Breasts")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
                } else if (s.equals("Headache")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_headache);
                } else if (s.equals("Acne")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_acne);
                } else if (s.equals("Fatigue")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_fatigue);
                } else if (s.equals("Diarrhea")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
                } else if (s.equals("BackAche")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_backache);

                } else if (s.equals("Constipation")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_constipation);

                } else if (s.equals("Insomnia")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_insomnia);

                } else if (s.equals("Bloating")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_bloating);

                } else {
                    bean.setImageSrc(R.mipmap.icon_symptom_nausea);
                }
                moodList.add(bean);
                if (moodList.size() == 1) {
                    MoodListBean bean1 = new MoodListBean();
                    bean1.setMood("ad");
                    bean1.setType(1);
                    moodList.add(bean1);
                }
            }

        }
        if (symptomBean.getMedicines() != null && symptomBean.getMedicines().size() > 0) {

            for (int j = 0; j < symptomBean.getMedicines().size(); j++) {
                String s = symptomBean.getMedicines().get(j);
                MoodListBean bean = new MoodListBean();
                bean.setType(1);
                bean.setMood(symptomBean.getMedicines().get(j));
                // Here any medicine other than "Folic   acid" gets the multidimensional icon.
                if (s.equals("Folic   acid")) {

                    bean.setImageSrc(R.mipmap.icon_folic_acid);
                } else {
                    bean.setImageSrc(R.mipmap.icon_multidimensional);
                }
                moodList.add(bean);
                if (moodList.size() == 1) {
                    MoodListBean bean1 = new MoodListBean();
                    bean1.setMood("ad");
                    bean1.setType(1);
                    moodList.add(bean1);
                }

            }
        }

        // Notes are the only rows with type 2; every other row, including "ad", is type 1.
        if (!"".equals(symptomBean.getNotes())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(2);
            bean.setMood(symptomBean.getNotes());
            bean.setImageSrc(R.mipmap.icon_notes_edit);
            moodList.add(bean);
            if (moodList.size() == 1) {
                MoodListBean bean1 = new MoodListBean();
                bean1.setMood("ad");
                bean1.setType(1);
                moodList.add(bean1);
            }
        }

    }

    // True when the given day of the ovulation phase is the ovulation date itself
    public final boolean isOvulationDate(int cycle, int period, int dayFromOvulationStart) {
        // With a span (cycle − period) over 19, the date is always ovulation index 6. With a span
        // of 10 to 19, the phase lasts span − 9 days. The date is day 1 for lengths 1 to 5, then
        // one day later per extra day: length 6 → 2, 7 → 3, 8 → 4, 9 → 5, 10 → 6. A span of 9 or
        // less always gives false. This table must agree with where setPregnancyChance puts 85.
        boolean ovulationDate = false;
        // Callers pass an index counted from 1: the day minus the period and, for spans above 19,
        // the pre-window normal days.
        if ((cycle - period) > 19) {

            if (dayFromOvulationStart == 6) {

                ovulationDate = true;
            }
        } else if ((cycle - period) > 9) {
            switch (cycle - period - 9) {
                // For length 1 the day is not tested, so any value returns true.
                case 1:

                    ovulationDate = true;
                    break;
                case 2:

                    if (dayFromOvulationStart == 1) {

                        ovulationDate = true;
                    }
                    break;
                case 3:

                    if (dayFromOvulationStart == 1) {

                        ovulationDate = true;
                    }
                    break;
                case 4:

                    if (dayFromOvulationStart == 1) {

                        ovulationDate = true;
                    }
                    break;
                case 5:

                    if (dayFromOvulationStart == 1) {

                        ovulationDate = true;
                    }
                    break;
                case 6:

                    if (dayFromOvulationStart == 2) {

                        ovulationDate = true;
                    }
                    break;
                case 7:

                    if (dayFromOvulationStart == 3) {

                        ovulationDate = true;
                    }
                    break;
                case 8:

                    if (dayFromOvulationStart == 4) {

                        ovulationDate = true;
                    }
                    break;
                case 9:

                    if (dayFromOvulationStart == 5) {

                        ovulationDate = true;
                    }
                    break;
                case 10:

                    if (dayFromOvulationStart == 6) {

                        ovulationDate = true;
                    }
                    break;
            }
        }
        return ovulationDate;
    }
}

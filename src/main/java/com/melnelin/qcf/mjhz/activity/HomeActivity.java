/*
 * Main tabbed screen of a cycle-tracking app. It hosts four fragments behind the tab bar and plays
 * the tip, particle and purchase effects. On creation, init() rolls the stored period start date
 * ("lastDate") forward by whole cycles and, from the second launch on, saves one HistogramBean row
 * per cycle that was skipped. Then the label translations are filled and the fragments are
 * attached. Tab clicks, purchase results and reward results all share currentTab, phase and
 * proSource; applyPhase only repaints while currentTab is 0. The activity binds PwdService in
 * onStart and unbinds it in onStop.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.fragment.AboutFragment;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;
import com.melnelin.qcf.mjhz.fragment.LogShowFragment;
import com.melnelin.qcf.mjhz.onlywatch.OnlyWatchActivity;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;
import com.melnelin.qcf.mjhz.service.PwdService;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.plattysoft.leonids.ParticleSystem;
import com.tencent.bugly.crashreport.CrashReport;

import app.core.base.common.util.RewardCallback;
import app.core.base.common.util.RewardVideoHelper;
import app.util.Translations;
import app.util.AppConfig;
import app.core.base.common.util.StatsHelper;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;

/**
 * Acts as its own ServiceConnection so that bindService and unbindService can pass `this`. Both
 * connection callbacks are empty.
 */
public class HomeActivity extends BaseActivity implements ServiceConnection {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    public long lastBackTime;

    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.rbt_main_log)
    public RadioButton rbt_main_log;
    @BindView(R.id.rbt_main_log_normal)
    public RadioButton rbt_main_log_normal;
    @BindView(R.id.rbt_main_cycle)
    public RadioButton rbt_main_cycle;
    @BindView(R.id.rbt_main_three)
    public RadioButton rbt_main_three;
    @BindView(R.id.rbt_main_care)
    public RadioButton rbt_main_care;
    @BindView(R.id.csl_home_bg)
    public ConstraintLayout csl_home_bg;
    @BindView(R.id.rbt_main_log_ovulation)
    public RadioButton rbt_main_log_ovulation;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.red_point)
    public TextView red_point;
    /**
     * Created in initView. It breaks ll_tips apart in the explosion effect, and reShowView later
     * puts the view back.
     */
    public ParticleSmasher particleSmasher;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.lv_light)
    public LightningView lv_light;


    /**
     * The four fragments are created with the activity. buildFragmentList puts them in tab order:
     * home, log, setting, about.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public LogShowFragment logShowFragment = new LogShowFragment();
    public final SettingFragment settingFragment = new SettingFragment();
    public AboutFragment aboutFragment = new AboutFragment();
    public FragmentManager fragmentManager;
    /**
     * The list index is the tab index used by switchFragment and currentTab.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Must name the fragment that is visible now, because switchFragment hides
     * fragments.get(currentTab) before it shows the target.
     */
    public int currentTab = 0;
    /** 当前生理周期相位：0=经期，1=排卵期，2=普通期 */
    public int phase = 0;
    /** 打开购买弹窗时的来源 */
    public int proSource = 0;
    /**
     * Limits checkNotificationPermission to one real check for each activity instance.
     */
    public boolean notificationChecked = false;

    /**
     * Opens OnlyWatchActivity instead of this screen when App.getInstance().agreementSkipped is
     * set.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (App.getInstance().agreementSkipped) {
            intent = new Intent(activity, OnlyWatchActivity.class);
        }

        activity.startActivity(intent);
    }

    /**
     * Advances lastDate by whole cycles that have passed. Example with cycleLength 28 and lastDate
     * 70 days back: 70 >= 56, so it moves by (70/28)*28 = 56 days and now lies 14 days back. At 40
     * days back it moves by one cycle, to 12 days back; under 28 days nothing changes. The first
     * run only advances the date, stores nowPeriodLength and sets isNotFirstInto. Later runs also
     * save history rows.
     */
    public final void init() {
        String lastDate = SpUtils.getString2("lastDate", null);
        int cycleLength = SpUtils.getInt2("cycleLength", 0);
        int periodLength = SpUtils.getInt2("periodLength", 0);
        if (!SpUtils.getBoolean2("isNotFirstInto", false)) {
            if (AppConfig.daysFromToday(lastDate) >= SpUtils.getInt2("cycleLength", 0) * 2) {
                SpUtils.setString("lastDate", AppConfig.getDateAfter(lastDate, (AppConfig.daysFromToday(lastDate) / SpUtils.getInt2("cycleLength", 0)) * SpUtils.getInt2("cycleLength", 0)));
            } else if (AppConfig.daysFromToday(lastDate) >= SpUtils.getInt2("cycleLength", 0)) {
                SpUtils.setString("lastDate", AppConfig.getDateAfter(lastDate, SpUtils.getInt2("cycleLength", 0)));
            }
            SpUtils.setInt("nowPeriodLength", periodLength);
            SpUtils.setBoolean("isNotFirstInto", true);
        } else {
            if (AppConfig.daysFromToday(lastDate) >= SpUtils.getInt2("cycleLength", 0) * 2) {
                // 仅在第二次及以上进入时更新 lastDate
                SpUtils.setString("lastDate", AppConfig.getDateAfter(lastDate, (AppConfig.daysFromToday(lastDate) / SpUtils.getInt2("cycleLength", 0)) * SpUtils.getInt2("cycleLength", 0)));
                // The local lastDate still holds the value read at the start of init(), so
                // daysFromToday(lastDate) here counts the days elapsed since the old date, not
                // since the one just stored.
                Log.e("2006", "forGap: " + AppConfig.daysFromToday(lastDate) / SpUtils.getInt2("cycleLength", 0));

                // Saves one row for each whole cycle, counted from the old date. At 70 days and a
                // 28-day cycle, 70/28 = 2 rows are saved, dated lastDate and lastDate+28.
                for (int i = 0; i < AppConfig.daysFromToday(lastDate) / SpUtils.getInt2("cycleLength", 0); i++) {
                    String realLastDate = AppConfig.getDateAfter(lastDate, SpUtils.getInt2("cycleLength", 0) * i);
                    Log.e("2006", "realLastDate: " + realLastDate);
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(realLastDate);
                    histogramBean.setCycle(cycleLength);
                    histogramBean.setPeriod(periodLength);
                    // This is the number of days left in the cycle after the period. Above 19, the
                    // ovulation window starts (daysAfterPeriod - 19) days after the period ends:
                    // cycle 28 and period 5 give 23, so the offset is 5 + 4 = 9 days. From 10 to
                    // 19 it starts right after the period. At 9 or fewer, no ovulation date is set
                    // and cycleNum is 2.
                    int daysAfterPeriod = cycleLength - periodLength;
                    if (daysAfterPeriod > 19) {
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(AppConfig.getDateAfter(realLastDate, periodLength + (daysAfterPeriod - 19)));
                    } else if (daysAfterPeriod > 9 && daysAfterPeriod <= 19) {
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(AppConfig.getDateAfter(realLastDate, periodLength));
                    } else if (daysAfterPeriod <= 9) {
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.save();
                }

            } else if (AppConfig.daysFromToday(lastDate) >= SpUtils.getInt2("cycleLength", 0)) {
                // 仅在第二次及以上进入时更新 lastDate
                SpUtils.setString("lastDate", AppConfig.getDateAfter(lastDate, SpUtils.getInt2("cycleLength", 0)));
                // Only one cycle has passed, so a single row is saved for the cycle that began at
                // the old lastDate. It uses the same cycleNum and ovulation rules as the loop
                // above.
                HistogramBean histogramBean = new HistogramBean();
                histogramBean.setMonth(lastDate);
                histogramBean.setCycle(cycleLength);
                histogramBean.setPeriod(periodLength);
                int daysAfterPeriod = cycleLength - periodLength;
                if (daysAfterPeriod > 19) {
                    histogramBean.setCycleNum(4);
                    histogramBean.setOvulationFirstDay(AppConfig.getDateAfter(lastDate, periodLength + (daysAfterPeriod - 19)));
                } else if (daysAfterPeriod > 9 && daysAfterPeriod <= 19) {
                    histogramBean.setCycleNum(3);
                    histogramBean.setOvulationFirstDay(AppConfig.getDateAfter(lastDate, periodLength));

                } else if (daysAfterPeriod <= 9) {
                    histogramBean.setCycleNum(2);
                }
                histogramBean.save();
            }
        }
    }

    /**
     * Runs the notification check 200 ms later, on a new Handler. Then it compares the remote
     * update version with the installed version code as integers. The result sets
     * App.hasNewVersion, which onResume reads to decide on the red point.
     */
    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNotificationPermission();
            }
        }, 200);

        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showNewUpdate();
        } else {
            App.hasNewVersion = false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Crash reporting starts before init() and the fragment setup, so a crash in either
        // happens with it already running.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Turns off the swipe-back gesture on this root screen.
        getSwipeBackLayout().setEnableGesture(false);
        // Runs before setupFragments, so the fragments are attached only after lastDate has been
        // advanced.
        init();
        particleSmasher = new ParticleSmasher(this);
        Translations.labels.clear();
        Translations.labels.put("No sex", "没有");
        Translations.labels.put("Protected", "保护性行为");
        Translations.labels.put("Unprotected", "无保护性行为");
        Translations.labels.put("Masturbation", "自慰");
        Translations.labels.put("I'm   OK", "正常");
        Translations.labels.put("Happy", "开心");
        Translations.labels.put("Angry", "生气");
        Translations.labels.put("Sad", "伤心");
        Translations.labels.put("Worried", "苦恼");
        Translations.labels.put("Light", "少量");
        Translations.labels.put("Medium", "适中");
        Translations.labels.put("Heavy", "较多");
        Translations.labels.put("Fine", "正常");
        Translations.labels.put("Cramps", "绞痛");
        Translations.labels.put("Tender   Breasts", "乳房压痛");
        Translations.labels.put("Headache", "头痛");
        Translations.labels.put("Acne", "粉刺");
        Translations.labels.put("Fatigue", "疲倦");
        Translations.labels.put("Diarrhea", "腹泻");
        Translations.labels.put("BackAche", "背痛");
        Translations.labels.put("Constipation", "便秘");
        Translations.labels.put("Insomnia", "失眠");
        Translations.labels.put("Bloating", "腹胀");
        Translations.labels.put("Nausea", "恶心");
        Translations.labels.put("Folic   acid", "叶酸");

        Translations.labels.put("Multidimensional", "多维片");
        Translations.labels.put("Dry", "干燥");
        Translations.labels.put("Sticky", "黏稠");
        Translations.labels.put("Emulsion", "乳液状");
        Translations.labels.put("Water", "水状");
        Translations.labels.put("Albumen", "蛋清状");
        Translations.labels.put("Once", "一次");
        Translations.labels.put("Twice", "两次");
        Translations.labels.put("Thrice", "三次");
        Translations.labels.put("Quartic", "四次");
        Translations.labels.put("Quintic", "五次");
        setupFragments();

        // Checks orders on launch, with the price read from the remote "money" parameter (default
        // "39"). A success goes to onPurchaseSuccess, the same path as a new payment.
        PayUtil.checkOrderForHome(App.getInstance(), this, "YOUR_PAY_APP_ID", "YOUR_PAY_SECRET", AppConfig.getProductTitle(),
                AppConfig.getProductDesc(), BFYConfig.getOtherParamsForKey("money", "39"), true, new PayListener.GetPayResult() {
                    @Override
                    public void onSuccess() {
                        onPurchaseSuccess();
                    }
                });
    }

    /**
     * Nothing is done with the binder; the binding only exists between onStart and onStop.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Each tab swaps its fragment, sets the radio checks and records currentTab. The log tab then
     * calls applyPhase, which needs currentTab to be 0, to restore the phase background. The other
     * tabs set a white background.
     */
    @OnClick({R.id.rl_main_log, R.id.rl_main_cycle, R.id.rl_main_three, R.id.rl_main_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_log:
                switchFragment(0);
                setTabChecks(true, false, false, false);
                currentTab = 0;
                applyPhase(phase);
                break;
            case R.id.rl_main_cycle:
                csl_home_bg.setBackgroundColor(getResources().getColor(R.color.white));
                switchFragment(1);
                setTabChecks(false, true, false, false);
                currentTab = 1;
                break;
            case R.id.rl_main_three:
                csl_home_bg.setBackgroundColor(getResources().getColor(R.color.white));
                switchFragment(2);
                setTabChecks(false, false, true, false);
                currentTab = 2;
                break;
            case R.id.rl_main_care:
                csl_home_bg.setBackgroundColor(getResources().getColor(R.color.white));
                switchFragment(3);
                setTabChecks(false, false, false, true);
                currentTab = 3;
                break;
        }
    }

    /**
     * After the first check, notifications can be offered only once per install. allowNotify is
     * set to false before the dialog shows, so later launches skip it even if notifications stay
     * off.
     */
    public final void checkNotificationPermission() {
        if (notificationChecked) return;
        notificationChecked = true;
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (SpUtils.getBoolean2("allowNotify", true)) {
                SpUtils.setBoolean("allowNotify", false);
                showNotificationDialog();
            }
        }
    }

    /**
     * Shows the tip box with its entrance effect. After 3000 ms it restores ll_tips in case it was
     * smashed, hides the overlay and stops the lightning started by showTipsEntrance.
     */
    public void hideTipsDelayed() {
        showTipsEntrance();
        new Handler().postDelayed(() -> {
            if (particleSmasher != null && ll_tips != null) particleSmasher.reShowView(ll_tips);
            if (cl_show_ad_over_tips != null) {
                cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                ll_tips.clearAnimation();
            }
            if (lv_light != null) lv_light.stopLightning();
        }, 3000);
    }

    /**
     * Does nothing when ads are turned off. For new users it tracks an event when the ad is
     * requested and another when the reward shows; close and error need no action.
     */
    public void showRewardAd() {
        if (!AppConfig.isAdFree()) {
            if (SpUtils.getBoolean2("newUser", false)) {
                StatsHelper.track("006-1.30600.0-new2");
            }
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void OnClose() {

                }

                @Override
                public void onRewardSuccessShow() {
                    if (SpUtils.getBoolean2("newUser", false))
                        StatsHelper.track("007-1.30600.0-new3");
                }

                @Override
                public void error(boolean isShowDarStyle, String msg, int code) {

                }
            });
        }
    }

    /**
     * Timeline, counted from this call: the text is set at once, the box starts growing at 300 ms,
     * particles burst at 400 ms, the growth ends at 800 ms, the smash runs at 1300 ms, and the
     * view is restored and hidden at 3300 ms.
     */
    public void showUnlockSuccessTip() {
        tv_main_tip.setText("恭喜成功解锁怀孕概率");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在View上触发爆炸效果
                showTipsWithParticles();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (particleSmasher != null && ll_tips != null) {
                            particleSmasher.reShowView(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                    }
                }, 3000);
            }
        }, 300);
    }

    /**
     * Shows the update icon in place of the red point. Because App.hasNewVersion is set, onResume
     * no longer shows the point again.
     */
    public final void showNewUpdate() {
        App.hasNewVersion = true;
        red_point.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads cycle data before applying it, so the applied state comes from fresh data.
     */
    public void refreshHomeFragment() {
        if (homeFragment != null) {
            homeFragment.reloadCycleData();
            homeFragment.applyCycleState();
        }
    }

    /** 统一控制四个 tab 按钮的选中态 */
    public final void setTabChecks(boolean log, boolean cycle, boolean three, boolean care) {
        // All three log buttons follow the same flag because applyPhase keeps only one of them
        // visible at a time.
        rbt_main_log.setChecked(log);
        rbt_main_log_normal.setChecked(log);
        rbt_main_log_ovulation.setChecked(log);
        rbt_main_cycle.setChecked(cycle);
        rbt_main_three.setChecked(three);
        rbt_main_care.setChecked(care);
    }

    /**
     * 根据当前生理周期相位切换背景图和标签按钮：
     * - 经期：背景 bg_home_period，显示 rbt_main_log
     * - 普通期：背景 bg_home_normal，显示 rbt_main_log_normal
     * - 排卵期：背景 bg_home_ovulation，显示 rbt_main_log_ovulation
     */
    public void applyPhase(int phase) {
        // The phase is always stored, but the screen only changes while tab 0 is shown. A phase
        // set on another tab is applied when the log tab is clicked. Value 2 is the normal phase,
        // 0 is the period, and any other value is treated as ovulation.
        this.phase = phase;
        if (currentTab != 0) return;
        if (phase == 2) {
            // 普通期
            csl_home_bg.setBackgroundResource(R.drawable.bg_home_normal);
            rbt_main_log.setVisibility(View.GONE);
            rbt_main_log_normal.setVisibility(View.VISIBLE);
            rbt_main_log_ovulation.setVisibility(View.GONE);
        } else if (phase == 0) {
            // 经期
            csl_home_bg.setBackgroundResource(R.drawable.bg_home_period);
            rbt_main_log.setVisibility(View.VISIBLE);
            rbt_main_log_normal.setVisibility(View.GONE);
            rbt_main_log_ovulation.setVisibility(View.GONE);
        } else {
            // 排卵期
            csl_home_bg.setBackgroundResource(R.drawable.bg_home_ovulation);
            rbt_main_log.setVisibility(View.GONE);
            rbt_main_log_normal.setVisibility(View.GONE);
            rbt_main_log_ovulation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示会员购买弹窗，并记录来源。
     */
    public void showProDialogForSource(int source) {
        // The source is kept for onPurchaseSuccess, where it decides what happens after the member
        // dialog closes.
        proSource = source;
        showProDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_open_now:
                        launchPay();
                        break;
                    case R.id.tv_pro_restore:
                        restorePurchase();
                        break;
                    case R.id.tv_free_use:
                        // 免费使用：记录时间
                        SpUtils.setLong("splash_time", System.currentTimeMillis());
                        if (homeFragment != null) homeFragment.refreshBanner();
                        if (aboutFragment != null) aboutFragment.setProEntryVisibility(View.VISIBLE);
                        break;
                }
            }
        }, 1);
    }

    // ---- Tab 切换 ----

    public final void switchFragment(int position) {
        // The current fragment is hidden. The target is shown if it was added before, otherwise it
        // is added to container R.id.tb, so each tab is created only once. commitAllowingStateLoss
        // does not throw when the state has already been saved.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment to = fragments.get(position);
        if (to.isAdded()) {
            fragmentTransaction.hide(fragments.get(currentTab)).show(to);
        } else {
            fragmentTransaction.hide(fragments.get(currentTab)).add(R.id.tb, to);
        }
        fragmentTransaction.commitAllowingStateLoss();
        currentTab = position;
    }

    // ---- 支付 ----

    public final void launchPay() {
        // A payment from the member dialog closes that dialog (mAnyLayer) first, so the success
        // dialog does not open on top of it.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "39"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
                onPurchaseSuccess();
            }
        });
    }

    /**
     * Restores an earlier purchase and then follows the same dismiss-and-success path as
     * launchPay.
     */
    public final void restorePurchase() {
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
                onPurchaseSuccess();
            }
        });
    }

    /**
     * currentTab is still 0 here, so only the home fragment is placed, using replace and a plain
     * commit during creation. The other tabs are added later, the first time switchFragment
     * reaches them.
     */
    public final void setupFragments() {
        fragments = buildFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tb, fragments.get(currentTab));
        fragmentTransaction.commit();
        setTabChecks(true, false, false, false);
    }

    /**
     * Grows ll_tips on both axes from 0.3 to full size over 500 ms at the same time. It also
     * starts the lightning that hideTipsDelayed later stops.
     */
    public final void showTipsEntrance() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1);
        animatorX.setDuration(500);
        animatorY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
        lv_light.startLightning();
    }

    /**
     * Plays the same growth as showTipsEntrance, adds a particle burst 100 ms in, and smashes the
     * box 500 ms after the growth ends. The listener is added after start(), and it still gets the
     * end event because the set finishes on a later frame.
     */
    public final void showTipsWithParticles() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1);
        animatorX.setDuration(500);
        animatorY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
        new Handler().postDelayed(() -> {
            if (cl_show_ad_over_tips == null) return;
            // Allows at most 130 particles, each living 450 ms, with a steady acceleration at 90
            // degrees, which points down on screen.
            ParticleSystem particleSystem = new ParticleSystem(this, 130, R.drawable.circle_white_8, 450);
            particleSystem.setSpeedRange(0.2f, 0.35f);
            particleSystem.setScaleRange(0.8f, 1.3f);
            particleSystem.setAcceleration(0.0001f, 90);
            particleSystem.setRotationSpeedRange(90.0f, 180.0f);
            particleSystem.setFadeOut(200, new AccelerateInterpolator());
            // Sends 100 of the 130 allowed particles out from iv_tips at once.
            particleSystem.burst(iv_tips, 100);
        }, 100);

        // 动画结束时触发粒子效果
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 放大结束后延迟触发粉碎效果
                new Handler().postDelayed(() -> {
                    // 提示框必须存在且可见才触发效果
                    if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE
                            && particleSmasher != null) {
                        // The view is broken apart in place; reShowView in the delayed hide brings
                        // it back.
                        SmashAnimator smashAnimator = particleSmasher.with(ll_tips);
                        smashAnimator.setStyle(SmashAnimator.STYLE_EXPLOSION);
                        smashAnimator.setHorizontalMultiple(1.3f);
                        smashAnimator.setVerticalMultiple(6.0f);
                        smashAnimator.start();
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    // ---- 支付成功 ----
    public final void onPurchaseSuccess() {
        // 购买完成后切回首页 tab
        switchFragment(0);
        // switchFragment has already set currentTab to 0. applyPhase therefore repaints the phase
        // background for the home tab.
        setTabChecks(true, false, false, false);
        currentTab = 0;
        applyPhase(phase);
        // Source 4 also logs a purchase event.
        if (proSource == 4) {
            AppConfig.logEvent(this, "success_buy_from_task");
        }

        // The dialog cannot be closed by tapping outside it. Closing it with ivDismiss goes back
        // to where the purchase began: source 1 reopens the home share layer, and source 3 returns
        // to the log tab.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    // 根据来源恢复弹窗触发位置
                    if (proSource == 1) {
                        if (homeFragment != null) homeFragment.showShareLayer();
                    } else if (proSource == 3) {
                        switchFragment(0);
                        setTabChecks(true, false, false, false);
                        currentTab = 0;
                        applyPhase(phase);
                    }
                })
                .show();
        // isPro is stored before the delayed refresh, so every fragment refreshed 200 ms later
        // reads the member state as true.
        SpUtils.setBoolean("isPro", true);
        // 延迟刷新各页面的会员状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads the home cycle data, then updates the member views on home, the log
                // calendar, and hides the member entry on the about page.
                refreshHomeFragment();
                if (homeFragment != null) homeFragment.refreshVipViews();
                if (logShowFragment != null) logShowFragment.refreshCalendar();
                if (aboutFragment != null) aboutFragment.setProEntryVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * When the video reward completes, the calling layer is closed and showAdComplete is set. For
     * types 2, 3 and 4 the tip text is set and an ad event is reported; other types keep the
     * current text. The time is then stored as "freeDay", the home member views are hidden, and
     * the tip is shown for 3 s. A failure does nothing.
     */
    public void watchRewardVideo(String adTag, AnyLayer showLayer, int type) {
        RewardVideoHelper.show(this, adTag, false, new RewardCallback() {
            @Override
            public void onRewardComplete() {
                if (showLayer != null) {
                    showLayer.dismiss();
                }
                SpUtils.setBoolean("showAdComplete", true);
                if (type == 2) {
                    tv_main_tip.setText("成功去除所有广告一周~");
                    AppConfig.reportAdEvent(HomeActivity.this, "011_.2.0.0_ad10");
                } else if (type == 3) {
                    tv_main_tip.setText("成功去除所有广告一周~");
                    AppConfig.reportAdEvent(HomeActivity.this, "018_.2.0.0_ad17");
                } else if (type == 4) {
                    tv_main_tip.setText("成功领取会员专属特权~");
                    AppConfig.reportAdEvent(HomeActivity.this, "021_.2.0.0_ad20");
                }
                SpUtils.setString("freeDay", AppConfig.formatMillis(System.currentTimeMillis()));
                if (homeFragment != null) {
                    homeFragment.hideProViews();
                }
                hideTipsDelayed();
            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * The back key cannot close this dialog. The button opens the system notification settings.
     * The close icon saves the dismiss time so that other code can delay asking again.
     */
    public final void showNotificationDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .onClick(R.id.btn_update, (layer, v) -> {
                    AppConfig.openNotificationSettings(this);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> {
                    AppConfig.saveNotifyDismissTime(new Date().getTime());
                    layer.dismiss();
                })
                .show();

    }

    // ---- 生命周期 ----

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed. Example: a press at 10000 ms shows the toast; a second
        // at 11500 ms is 1500 ms later, within 2000, so the screen finishes. A press at 12100 ms
        // instead would be 2100 ms later and show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long thisTime = System.currentTimeMillis();
            if (thisTime - this.lastBackTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                this.lastBackTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routing goes by resultCode, not requestCode. Codes 102 and 103 go to the home fragment's own
     * handler, and 101 refreshes the home data and the log calendar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 102 || resultCode == 103) {
            if (homeFragment != null) homeFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 101) {
            if (homeFragment != null) homeFragment.refreshAll();
            if (logShowFragment != null) logShowFragment.refreshCalendar();
        }
    }

    /**
     * While no update is flagged, the red point shows when the remote "PrivacyPolicy" value
     * differs from the one stored locally.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!App.hasNewVersion) {
            red_point.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(SpUtils.getString2("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * BIND_AUTO_CREATE creates PwdService if it is not running. An exception from the bind is
     * printed, and super.onStart still runs.
     */
    @Override
    public void onStart() {
        try {
            Intent intent = new Intent(this, PwdService.class);
            bindService(intent, this, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Releases the binding made in onStart. An exception from unbinding, for example when the bind
     * had failed, is printed and not thrown.
     */
    @Override
    public void onStop() {
        // Releases the binding made in onStart, which binds again when the screen returns.
        try {
            unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * The order here fixes the tab indices: 0 home, 1 log, 2 setting, 3 about. It must match the
     * index numbers used in onViewClicked.
     */
    public ArrayList<Fragment> buildFragmentList() {
        ArrayList<Fragment> result = new ArrayList<>();
        result.add(homeFragment);
        result.add(logShowFragment);
        result.add(settingFragment);
        result.add(aboutFragment);
        return result;
    }
}

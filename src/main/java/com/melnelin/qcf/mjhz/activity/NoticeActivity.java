/*
 * Presents two glossary pages in a ViewPager, each a CameraSkillBean holding an image chosen by
 * app language plus title and content strings, rendered by BannerPagerAdapter. A row of small dot
 * views, one per page, marks the current page. currentPosition holds the index of the enabled dot,
 * and the page listener swaps which dot is enabled and changes the header title. init builds both
 * the pages and the dots, so it runs once from initView after the views are bound.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.CameraSkillBean;

import app.adapter.BannerPagerAdapter;
import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.iv_skill_back)
    public ImageView iv_skill_back;
    @BindView(R.id.tv_notice_title)
    public TextView tv_notice_title;
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.vp_skill)
    public ViewPager vp_skill;


    /**
     * Index of the enabled dot; it starts at 0 to match the first dot, which init enables.
     */
    public int currentPosition = 0;
    public List<CameraSkillBean> skillList = new ArrayList<>();
    public BannerPagerAdapter pagerAdapter;

    public final void setStatusBarStyle() {  //设置沉浸式状态栏颜色
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarStyle();

        init();
    }

    public final void init() {
        String language = AppConfig.getLanguage();

        // Builds exactly two beans: index 0 is the first notice and index 1 the second. Language
        // "zh" picks the _zh images; any other value, null included, picks the default ones.
        for (int i = 0; i < 2; i++) {
            CameraSkillBean cameraSkillBean = new CameraSkillBean();
            if(i==0){
                if ("zh".equals(language)) {
                    cameraSkillBean.setFirstPhoto(R.mipmap.notice_one_zh);
                } else {
                    cameraSkillBean.setFirstPhoto(R.mipmap.notice_one);
                }
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_first_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_first_content));
            }else if(i==1){
                if ("zh".equals(language)) {
                    cameraSkillBean.setFirstPhoto(R.mipmap.notice_two_zh);
                } else {
                    cameraSkillBean.setFirstPhoto(R.mipmap.notice_two);
                }
                cameraSkillBean.setTitle(getResources().getString(R.string.notice_second_title));
                cameraSkillBean.setContent(getResources().getString(R.string.notice_second_content));
            }
            skillList.add(cameraSkillBean);
        }

        // The adapter takes the finished list, so both beans must be added before this line.
        pagerAdapter = new BannerPagerAdapter(skillList, this);
        vp_skill.setAdapter(pagerAdapter);

        // One dot per page, added in page order so child index equals page index. Each is 15×15
        // px; the first is enabled with no left margin, the rest are disabled and spaced 30 px
        // apart. Only the enabled state sets the current dot apart.
        for (int i = 0; i < skillList.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_selector);  //设置点的样式
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                params.leftMargin = 30;
            }
            params.bottomMargin = 3;
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }
        vp_skill.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old dot is disabled before the new one is enabled, and currentPosition is
                // updated afterwards so the next call finds the dot to turn off. Reversing these
                // steps would leave two dots lit.
                ll_point_group.getChildAt(currentPosition).setEnabled(false);
                ll_point_group.getChildAt(position).setEnabled(true);
                currentPosition = position;
                 Log.e("1901","position: " + position);
                // Page 0 shows the cycle_glossary title; every other page shows title_glossary.
                if(position == 0){
                    tv_notice_title.setText(getResources().getString(R.string.cycle_glossary));
                }else {
                    tv_notice_title.setText(getResources().getString(R.string.title_glossary));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
        }
    }
}

/*
 * The first setup screen: its start button opens LastPeriodActivity and finishes this screen, so
 * Back from there leaves setup instead of returning here.
 */
package com.melnelin.qcf.mjhz;

import android.content.Intent;
import android.os.Bundle;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * 首次设置的欢迎页：开始后进入 LastPeriodActivity，本页关闭
 */
public class MainActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            startActivity(new Intent(this, LastPeriodActivity.class));
            finish();
        });
    }
}

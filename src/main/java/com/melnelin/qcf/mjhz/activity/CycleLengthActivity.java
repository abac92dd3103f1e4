/*
 * The wheel lists 26 choices and maps a position to days as position + 20, both when it preselects
 * and when the user scrolls. The continue button saves the chosen length once per visit: the
 * clicked flag blocks repeats and onResume clears it. Where the screen goes next depends on the
 * "type" extra read in initView.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.WheelPickerNum;

import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期长度（20 到 45 天，默认 28），存为 cycleLength。type 1 回到调用方（102）；
 * 否则接着去 PeriodLengthActivity，它返回 101 时一并关闭并把 101 传回。
 */
public class CycleLengthActivity extends BaseActivity {
    @BindView(R.id.btn_continue)
    public Button btn_continue;
    @BindView(R.id.wheelpicker1)
    public WheelPickerNum wheelpicker1;

    /**
     * The launch mode, read from the "type" extra: 1 means edit and return, and any other value
     * continues setup.
     */
    public int type = 0;
    /**
     * Set on the first continue tap, so a quick second tap cannot save twice or start two
     * PeriodLengthActivity screens.
     */
    public boolean clicked = false;
    public List<String> numberItems = new ArrayList<>();
    /**
     * Kept in days; the wheel index is this value minus 20.
     */
    public int cycleLength = 28;

    @Override
    public int getLayout() {
        return R.layout.activity_cycle_length;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // 20 through 45 inclusive gives 26 entries, with index 0 for 20 days.
        for (int i = 20; i <= 45; i++) {
            numberItems.add(i + "");
        }
        wheelpicker1.setData(numberItems);
        // The default of 28 becomes index 8.
        wheelpicker1.setSelectedItemPosition(cycleLength - 20);
        // Index 15, for example, stores 35.
        wheelpicker1.setOnItemSelectedListener((picker, data, position) -> cycleLength = position + 20);
        if (type == 1) {
            btn_continue.setText(getResources().getString(R.string.complete));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from PeriodLengthActivity without a 101 result lands here, so continue works
        // again.
        clicked = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 101 is acted on; any other result keeps this screen open.
        if (101 == resultCode) {
            setResult(101);
            finish();
        }
    }

    @OnClick({R.id.iv_skill_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                if (clicked) {
                    return;
                }
                clicked = true;
                // Saved before the branch, so both routes store the value.
                SpUtils.setInt("cycleLength", cycleLength);
                if (type == 1) {
                    setResult(102);
                    finish();
                } else {
                    // Request code 0 is never checked in onActivityResult; only the result code
                    // matters.
                    startActivityForResult(new Intent(this, PeriodLengthActivity.class), 0);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Supplies its layout through getLayout and wires only the back icon, which finishes the screen.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_contact_back).setOnClickListener(v -> finish());
    }
}

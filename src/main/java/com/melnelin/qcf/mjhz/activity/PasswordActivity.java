/*
 * Drives a numeric-code screen in one of four modes taken from the "type" extra: 0 create, 1
 * change, 2 app-launch check, 3 check only. VerificationCodeView reports a full entry through
 * OnCodeFinishListener. Modes 0 and 1 store the entry under "password" in SpUtils and finish with
 * 101 or 102; modes 2 and 3 compare it with the stored value and allow three attempts. errorCount
 * keeps the failures for the life of the activity, and a delayed post gives the code view focus
 * and opens the soft keyboard.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

import app.util.SpUtils;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.iv_pwd_back)
    public ImageView iv_pwd_back;
    @BindView(R.id.tv_create_pwd)
    public TextView tv_create_pwd;
    @BindView(R.id.verificationcodeview)
    public VerificationCodeView verificationcodeview;
    @BindView(R.id.tv_pwd_tip)
    public TextView tv_pwd_tip;

    public int mode = 0; //0：创建密码 1：修改密码 2: 启动APP密码 3: 验证密码
    /**
     * Never reset. The first failure shows pwd_error_first, the second shows pwd_error_twice plus
     * the tip, and the third closes the screen.
     */
    public int errorCount = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mode = getIntent().getIntExtra("type", 0);
        // Swipe-back is off, so this screen can only be left through the handlers here.
        getSwipeBackLayout().setEnableGesture(false);
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                Log.e("1907", "content entered");
                if (3 == mode) {
                    if (content.equals(SpUtils.getString2("password", ""))) { //确认成功

                        // A match in mode 3 just finishes, with no result set for the caller.
                        finish();
                    } else {
                        errorCount++;
                        if (errorCount <= 2) {
                            if (errorCount == 1) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_first));
                            } else if (errorCount == 2) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_twice));
                                tv_pwd_tip.setVisibility(View.VISIBLE);
                            }
                            // The entry is cleared 200 ms later so the next attempt starts from an
                            // empty code.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    verificationcodeview.clearCode();
                                }
                            }, 200);
                        } else {    //第三次错误：退出，密码保留
                            // The third failure closes the screen and leaves the stored password
                            // as it is.
                            finish();
                        }
                    }
                } else if (2 == mode) {   //启动APP密码
                    if (content.equals(SpUtils.getString2("password", ""))) { //确认成功
                        // On a match in launch mode, HomeActivity is opened and this screen
                        // finishes, so the app is entered only past a correct code.
                        HomeActivity.startActivity(PasswordActivity.this);
                        finish();
                    } else {
                        errorCount++;
                        if (errorCount <= 2) {
                            if (errorCount == 1) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_first));
                            } else if (errorCount == 2) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_twice));
                                tv_pwd_tip.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    verificationcodeview.clearCode();
                                }
                            }, 200);
                        } else {    //第三次错误：退出，密码保留
                            finish();
                        }
                    }
                } else {   //0,1 创建密码和重新输入密码

                    // Whatever code was completed is saved as is, overwriting any earlier
                    // password.
                    SpUtils.setString("password", content);
                    if (mode == 0) {
                        // 101 marks a newly created password and 102 a changed one, so the caller
                        // can tell which happened.
                        setResult(101);
                        finish();
                    } else if (1 == mode) {
                        setResult(102);
                        finish();
                    }
                }
            }
        });
        if (mode == 0) {
            tv_create_pwd.setText(getResources().getString(R.string.create_pwd));
        } else if (1 == mode) {
            tv_create_pwd.setText(getResources().getString(R.string.enter_new_pwd));
        } else if (2 == mode) {
            // In launch mode the back icon is hidden; with swipe also off, the check cannot be
            // dismissed from the icon.
            iv_pwd_back.setVisibility(View.GONE);
        }
        // Focus and keyboard are requested 200 ms after setup. The null checks skip this when the
        // code view or its editText is not set by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (verificationcodeview != null) {
                    verificationcodeview.requestCodeFocus();
                    if (verificationcodeview.editText != null) {
                        showSoftInputFromWindow(verificationcodeview.editText);
                    }
                }

            }
        }, 200);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only check mode asks again on every resume, for example after the user comes back from
        // another app.
        if (3 == mode) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (verificationcodeview != null) {
                        verificationcodeview.requestCodeFocus();
                        if (verificationcodeview.editText != null) {
                            showSoftInputFromWindow(verificationcodeview.editText);
                        }
                    }
                }
            }, 200);
        }
    }

    @OnClick(R.id.iv_pwd_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_pwd_back) {
            finish();
        }
    }

    /**
     * The view is made focusable, including in touch mode, and given focus before showSoftInput is
     * called with flags 0, since the keyboard is shown for the view that holds focus.
     */
    public void showSoftInputFromWindow(View focus) {
        focus.setFocusable(true);
        focus.setFocusableInTouchMode(true);
        focus.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(focus, 0);
    }
}

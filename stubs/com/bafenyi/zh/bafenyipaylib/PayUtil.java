// Stand-in for the maker's pay SDK (com.bafenyi.zh.bafenyipaylib.PayUtil): no payment can be made, so pay, restore and the order check answer unpaid; only a test may set paid.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;

public class PayUtil {
    private static boolean testPaid;

    /** For tests only: the answer pay, restore and the order check give. */
    public static void setTestResult(boolean paid) {
        testPaid = paid;
    }

    public static void checkOrderForHome(Application app, Activity activity, String appId, String secret, String title, String desc, String money, boolean showLoading, PayListener.GetPayResult result) {
        if (testPaid) result.onSuccess();
    }

    public static void pay(Activity activity, String money, PayListener.GetPayResult result) {
        if (testPaid) result.onSuccess();
    }

    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        if (testPaid) result.onSuccess();
    }
}

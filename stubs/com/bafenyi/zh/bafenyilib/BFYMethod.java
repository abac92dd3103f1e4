// Stand-in for the maker's SDK calls (com.bafenyi.zh.bafenyilib.BFYMethod): no update is found, pages open in the app's UrlActivity, score and share use plain intents.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.UrlActivity;

import app.util.SpUtils;

public class BFYMethod {
    public static void getTenseCity(String appId, String appSecret, String channel, BFYMethodListener.ITenseCityCallback callback) {
        callback.onShowResult(false, false, "", "");
    }

    public static void setPhoneState(boolean state) {
    }

    public static void report(Activity activity, String event) {
    }

    /** The maker's SDK version named in the dependency lines. */
    public static String getRelyVersion(String[] dependencies) {
        for (String line : dependencies) {
            if (line.contains("BafenyiSdk")) return line.substring(line.lastIndexOf(':') + 1, line.lastIndexOf('\''));
        }
        return "";
    }

    public static void getUpdateType(boolean showToast, boolean manual, BFYMethodListener.GetUpdateResult result) {
        result.onResult(ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void updateApk(Context context) {
        openMarket(context);
    }

    public static void score(Activity activity) {
        openMarket(activity);
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void openUrl(BFYBaseActivity activity, UrlType type) {
        int[] urls = {R.string.bfy_url_user_agreement, R.string.bfy_url_privacy, R.string.bfy_url_feedback, R.string.bfy_url_more_app};
        SpUtils.setString("myUrl", activity.getString(urls[type.ordinal()]));
        activity.startActivity(new Intent(activity, UrlActivity.class));
    }

    public static void setShowMoreApp(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

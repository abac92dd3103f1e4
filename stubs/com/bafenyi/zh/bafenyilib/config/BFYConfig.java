// Stand-in for the maker's SDK remote config (com.bafenyi.zh.bafenyilib.config.BFYConfig): no remote values, so each answers the caller's default; the update version is the app's own.
package com.bafenyi.zh.bafenyilib.config;

import android.content.pm.PackageManager;

import com.melnelin.qcf.mjhz.application.App;

import java.util.ArrayList;

public class BFYConfig {
    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getAppVersionCode() {
        try {
            return String.valueOf(App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getUpdateVersion() {
        return getAppVersionCode();
    }

    public static String getAdServer() {
        return "";
    }

    public static boolean getTenseCity() {
        return false;
    }

    public static ArrayList<String> getMoreAppPics() {
        return null;
    }
}

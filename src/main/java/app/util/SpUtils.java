/*
 * Wraps the App instance's default SharedPreferences in static typed getters and setters. Each put
 * method opens an editor and stores one value with apply, which updates memory at once and writes
 * to disk in the background. The set methods and the get methods without the 2 suffix delegate to
 * the put and get-2 versions, so both sets of names share one store. Reads return defaultValue
 * when the key is absent.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melnelin.qcf.mjhz.application.App;

public class SpUtils {
    /**
     * Every member is static, so an instance holds no state.
     */
    public SpUtils() {
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        editor.putString(key, value);
        // apply returns without waiting for the disk write; a read right after it already sees the
        // new value.
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static String getString2(String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        // Returns defaultValue when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static int getInt2(String key, int defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return preferences.getInt(key, defaultValue);
    }

    /**
     * AgreementDialogs.requestPermissionWithTip uses this together with getBoolean2 to remember
     * that a permission tip has been answered.
     */
    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    public static long getLong2(String key, long defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return preferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt2(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

}

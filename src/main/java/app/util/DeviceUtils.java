/*
 * Reads screen metrics, screen size class and network state through the App instance's system
 * services; isNetworkAvailable is the exception and uses the context it is given. The tablet check
 * is cached in isTablet after its first call, while the other methods query the system each time.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melnelin.qcf.mjhz.application.App;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DeviceUtils {

    /**
     * Null until isTabletDevice first runs; afterwards it holds that method's cached answer.
     */
    public static Boolean isTablet;

    public static float dpToPx(float dp) {
        // Scales by density relative to 160 dpi. For example, at 480 dpi the factor is 3, so 16 dp
        // gives 48 px.
        return dp * ((float) getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts any non-null active network as connected, without the isConnected and isAvailable
        // checks that isNetworkAvailable adds.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static boolean isTabletDevice() {
        if (isTablet == null) {
            // True for the large and xlarge size classes, since their constants rank above small
            // and normal.
            isTablet = (App.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return isTablet;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Fills a new DisplayMetrics object from the default display on every call, so each caller
        // gets its own current snapshot.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 判断网络是否可用
     *
     * @return boolean 网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // All three conditions must hold. Any exception, including a null ConnectivityManager,
            // is caught and gives false.
            if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

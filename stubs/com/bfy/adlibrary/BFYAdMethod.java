// Stand-in for the maker's ad SDK (com.bfy.adlibrary.BFYAdMethod): no ad network, so it never initialises and a video reports an error; only a test may set a rewarded video.
package com.bfy.adlibrary;

import android.app.Activity;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

public class BFYAdMethod {
    private static boolean testRewarded;

    /** For tests only: a video then shows to its end and closes. */
    public static void setTestRewarded(boolean rewarded) {
        testRewarded = rewarded;
    }

    public static void initAd(Activity activity, String appName, boolean debug, String adJson, boolean showLog) {
    }

    public static boolean isNotInitAd() {
        return true;
    }

    public static boolean isTTInit() {
        return false;
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        if (testRewarded) {
            callback.onRewardSuccessShow();
            callback.OnClose();
        } else {
            callback.error(false, "no ad", -1);
        }
    }
}

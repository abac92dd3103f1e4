/*
 * Hands control straight back to the caller: load calls skipNextPager synchronously, before it
 * returns.
 */
package app.main.common.shared.util;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 开屏广告: the ad stand-in never fills, so the loader reports a skip and the flow goes on.
 */
public class SplashAdLoader {
    /**
     * The listener must be non-null; it runs on the caller's thread.
     */
    public static void load(Activity activity, ViewGroup container, boolean skip, SkipListener listener) {
        listener.skipNextPager();
    }
}

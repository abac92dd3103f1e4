/*
 * Records an event name only as a debug log line tagged StatsHelper; nothing is stored or sent
 * anywhere.
 */
package app.core.base.common.util;

import android.util.Log;

/**
 * 统计埋点
 */
public class StatsHelper {
    public static void track(String event) {
        Log.d("StatsHelper", event);
    }
}

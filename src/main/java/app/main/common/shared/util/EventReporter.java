/*
 * Writes an event name to the debug log under the EventReporter tag and does nothing else.
 */
package app.main.common.shared.util;

import android.util.Log;

/**
 * 统计埋点
 */
public class EventReporter {
    public static void report(String event) {
        Log.d("EventReporter", event);
    }
}

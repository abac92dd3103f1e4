/*
 * Removes every calendar event whose description equals the given app name, through
 * CalendarUtils.clearReminders; this needs calendar write access.
 */
package app.lib.core.common.util;

import android.app.Activity;

import app.util.CalendarUtils;

/**
 * Clears the app's calendar reminders before new ones are added (AboutFragment does the same through CalendarUtils).
 */
public class SdkInit {
    public static void init(Activity activity, String appName) {
        CalendarUtils.clearReminders(activity, appName);
    }
}

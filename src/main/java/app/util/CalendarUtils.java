/*
 * Writes reminders through the Calendar content provider. calendarId picks the first calendar row,
 * addEvent inserts an event and then a reminder tied to the event's new id, and clearReminders
 * deletes events by description. Every call needs calendar permission at run time, or the resolver
 * throws SecurityException.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import java.util.TimeZone;

/**
 * The app's reminders as events of the device's first calendar; each carries the app name as
 * its description, which is how they are cleared.
 */
public class CalendarUtils {

    private static long calendarId(Context context) {
        // A null cursor is allowed here: try-with-resources skips close on null, and the check
        // below then answers −1.
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Only the first row's id is used; the answer is −1 when there is no calendar.
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** An hour-long event at start with an alert at its start; nothing when there is no calendar. */
    public static void addEvent(Context context, String title, String appName, long start) {
        long calendarId = calendarId(context);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, appName);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + DateUtils.HOUR_IN_MILLIS);
        // The provider requires a time zone for timed events; the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // insert returns null when it fails, and then no reminder is added.
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the last segment of the returned URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
        // 0 minutes makes the alert fire at the event's start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    public static void clearReminders(Context context, String appName) {
        // Matches every event with exactly this description in any calendar, including events the
        // app did not add, and deletes them.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.DESCRIPTION + "=?", new String[]{appName});
    }
}

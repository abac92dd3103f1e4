/*
 * Most methods take or return dates as "yyyy-M-d" text and go through day(), which parses to a
 * Calendar or null. The helpers built on it answer 0, null, "" or an empty list on bad input
 * instead of throwing; toMillis and compareMonth are the exceptions. Display texts choose Chinese
 * or English patterns from the stored "language" preference. Switches and agreement checks answer
 * fixed values or read SpUtils and PrefStore. Device helpers cover toasts, view snapshots, saving
 * pictures, notification settings and calendar events through CalendarUtils.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.common.tools.PrefStore;
import app.common.AppInfo;

/**
 * Date math on the one date form "yyyy-M-d" (no zero padding), display texts, the app's switches
 * (no remote config: each answers its default) and small device helpers.
 */
public class AppConfig {

    public interface RequestCallback {
        void onResult(boolean fetched);
    }

    /**
     * Each call gets a new formatter, because SimpleDateFormat keeps parse state and threads must
     * not share one; Locale.US keeps the digits ASCII whatever the device locale.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-M-d", Locale.US);
    }

    /** The day at midnight, or null when the text is null, empty or not a date. */
    private static Calendar day(String date) {
        // Any exception, including a null or empty text, is caught and turned into null.
        try {
            Calendar c = Calendar.getInstance();
            // Parsing is lenient by default, so an overflowing day rolls forward: month 2, day 30
            // becomes a day in March. Trailing text after a valid date is ignored.
            c.setTime(format().parse(date));
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    private static String today() {
        return formatMillis(System.currentTimeMillis());
    }

    public static String formatDate(String date) {
        Calendar c = day(date);
        // Re-formatting a parsed date drops zero padding, so "y-03-07" becomes "y-3-7";
        // unparseable text comes back unchanged.
        return c == null ? date : format().format(c.getTime());
    }

    public static String formatMillis(long millis) {
        return format().format(new Date(millis));
    }

    public static long toMillis(String date) {
        // The date must parse, since day() answers null otherwise; the result is local midnight of
        // that day.
        return day(date).getTimeInMillis();
    }

    /** Days from one date to the other (to − from); 0 when either is not a date. */
    public static int daysBetween(String from, String to) {
        Calendar a = day(from);
        Calendar b = day(to);
        if (a == null || b == null) {
            return 0;
        }
        // Dividing by a full day and rounding absorbs daylight-saving days of 23 or 25 hours: 23 h
        // / 24 h = 0.958, which rounds to 1.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
    }

    /** today − date, in days. */
    public static int daysFromToday(String date) {
        // Positive for a past date: yesterday gives 1, tomorrow gives −1.
        return daysBetween(date, today());
    }

    /** Negative for a past date. */
    public static int compareWithToday(String date) {
        // Yesterday gives −1 and tomorrow gives 1; unparseable text gives 0.
        return daysBetween(today(), date);
    }

    /** Negative when b is before a, 0 on the same day. */
    public static int compareDate(String a, String b) {
        // Any gap collapses to −1, 0 or 1; an a ten days before b gives 1.
        return Integer.signum(daysBetween(a, b));
    }

    /** Months as "y-M": 0 the same month, 1 when a is later than b, 2 when earlier. */
    public static int compareMonth(String a, String b) {
        String[] x = a.split("-");
        String[] y = b.split("-");
        // Each side is turned into a month count (year × 12 + month) and the two are subtracted.
        // Month 3 of year y against month 12 of year y − 1 gives 12y + 3 − (12y − 12 + 12) = 3, so
        // the result is 1. Only the first two parts are read, so full dates compare by month too;
        // fewer than two parts or a non-number throws.
        int d = Integer.parseInt(x[0]) * 12 + Integer.parseInt(x[1]) - Integer.parseInt(y[0]) * 12 - Integer.parseInt(y[1]);
        return d == 0 ? 0 : d > 0 ? 1 : 2;
    }

    public static String getDateAfter(String date, int days) {
        Calendar c = day(date);
        if (c == null) {
            // Unparseable input answers null, so callers must check before using the result.
            return null;
        }
        // Calendar.add carries across month and year ends: the last day of a month plus 1 gives
        // the 1st of the next month.
        c.add(Calendar.DATE, days);
        return format().format(c.getTime());
    }

    public static String getDateBefore(Date date, int days) {
        // The time of day is dropped by formatting to a day first, and then the days are
        // subtracted; a negative count moves forward.
        return getDateAfter(formatMillis(date.getTime()), -days);
    }

    /** Every day from start to end, both included; empty when start is after end. */
    public static List<String> getDatesBetween(String start, String end) {
        List<String> list = new ArrayList<>();
        Calendar c = day(start);
        Calendar last = day(end);
        // Both ends must parse. A start equal to the end gives one date, and a start one day after
        // the end gives none.
        while (c != null && last != null && !c.after(last)) {
            list.add(format().format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return list;
    }

    private static String show(String date, String zhPattern, String pattern) {
        Calendar c = day(date);
        if (c == null) {
            // Unparseable input is shown as empty text.
            return "";
        }
        // The language preference decides both the pattern and the locale, so weekday and month
        // names follow the app setting rather than the device.
        boolean zh = isDomesticLocale();
        return new SimpleDateFormat(zh ? zhPattern : pattern, zh ? Locale.CHINESE : Locale.ENGLISH).format(c.getTime());
    }

    public static String weekdayOf(String date) {
        return show(date, "EEEE", "EEEE");
    }

    public static String formatDayText(String date) {
        return show(date, "M月d日 EEEE", "EEE, MMM d");
    }

    public static String getDisplayDate(Context context, String date) {
        return show(date, "M月d日", "MMM d");
    }

    public static String formatTitle(String date) {
        return show(date, "yyyy年M月d日", "MMM d, yyyy");
    }

    /** "y-M" as the title "y.M". */
    public static String formatMonthTitle(String month) {
        // Only the separator is swapped; there is no padding and no validation.
        return month.replace("-", ".");
    }

    /** The chance for an ovulation-phase day: base ± 2, the same every time for the same date. */
    public static int pregnancyRate(String date, int base) {
        // String.hashCode is fixed by the language, so the same date always gives the same value.
        // floorMod keeps the offset in 0..4 even for a negative hash, so a base of 30 gives 28 to
        // 32.
        return base - 2 + Math.floorMod(date.hashCode(), 5);
    }

    /** The chance for a normal day: 5 to 14, the same every time for the same date. */
    public static int defaultPregnancy(String date) {
        // floorMod gives an offset of 0..9 from the hash, which is added to 5.
        return 5 + Math.floorMod(date.hashCode(), 10);
    }

    public static String getLanguage() {
        // With no stored value the default "zh" applies, so display texts start out in Chinese.
        return SpUtils.getString2("language", "zh");
    }

    public static boolean isDomesticLocale() {
        return "zh".equals(getLanguage());
    }

    public static boolean isOverseasLocale() {
        return !isDomesticLocale();
    }

    /** The day lock (ovulation date and pregnancy chance) is on. */
    public static boolean isLockEnabled() {
        return true;
    }

    public static boolean isVipEnabled() {
        return true;
    }

    public static boolean isVipCloseEnabled() {
        return true;
    }

    public static boolean isProEnabled() {
        return true;
    }

    /**
     * Each switch returns a constant, so the callers' branches on it always take the same side.
     */
    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isNativeAdEnabled() {
        return false;
    }

    public static boolean isSkipAd() {
        return false;
    }

    /** Pro, or a rewarded video watched within the last 7 days ("freeDay"). */
    public static boolean isAdFree() {
        String freeDay = SpUtils.getString2("freeDay", "");
        // && binds tighter than ||, so Pro alone is enough. Otherwise a non-empty freeDay
        // qualifies when it was 0 to 6 days ago, and 7 days ago fails. A future freeDay gives a
        // negative count and also qualifies.
        return SpUtils.getBoolean2("isPro", false) || !freeDay.isEmpty() && daysFromToday(freeDay) < 7;
    }

    /** The agreement was shown and accepted for this build. */
    public static boolean isAgreementShown() {
        // True once any non-empty "app_version" is stored in PrefStore.
        return !PrefStore.getInstance().read("app_version", "").isEmpty();
    }

    /** No remote agreement config here: answers at once that nothing was fetched. */
    public static void requestAgreement(RequestCallback callback) {
        // The callback runs synchronously, before requestAgreement returns.
        callback.onResult(false);
    }

    public static String getVersionName(Context context) {
        try {
            // Answers an empty string when the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getProductTitle() {
        return App.getInstance().getString(R.string.pro_title);
    }

    public static String getProductDesc() {
        return App.getInstance().getString(R.string.pro_desc);
    }

    public static void logEvent(Activity activity, String event) {
        // Only writes a debug log under the AppConfig tag with an "event " prefix; nothing else is
        // recorded.
        Log.d("AppConfig", "event " + event);
    }

    public static void reportAdEvent(Activity activity, String event) {
        Log.d("AppConfig", "ad event " + event);
    }

    public static void showToast(Context context, String message) {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Bitmap captureView(View view) {
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 view takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Paints the view and its children, as they look right now, onto the bitmap through the
        // canvas.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String storageDir() {
        // The root of shared external storage; saveBitmap writes under it.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Writes the picture as storageDir()/Pictures/name and tells the media scanner. */
    public static File saveBitmap(Bitmap bitmap, String name, Activity activity) throws IOException {
        File dir = new File(storageDir() + "/Pictures");
        // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream below
        // throws IOException.
        dir.mkdirs();
        File file = new File(dir, name);
        // try-with-resources closes the stream before the scan, so the scanner sees the whole
        // file; an existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 100, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The scan runs asynchronously, and the method returns without waiting for it.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        return file;
    }

    public static void openNotificationSettings(Activity activity) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26 on; EXTRA_APP_PACKAGE opens this
        // app's own page.
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }

    public static void saveNotifyDismissTime(long time) {
        // Stored under "notifyDismissTime" for later reads.
        SpUtils.setLong("notifyDismissTime", time);
    }

    /** A calendar event at 9:00 on the date, with a reminder. */
    public static void addCalendarEvent(Activity activity, String date, String title) {
        // toMillis gives local midnight, so adding 9 × 3,600,000 = 32,400,000 ms lands at 9:00.
        // The app name becomes the event description that clearReminders later matches on.
        CalendarUtils.addEvent(activity, title, AppInfo.getAppName(), toMillis(date) + 9 * DateUtils.HOUR_IN_MILLIS);
    }
}

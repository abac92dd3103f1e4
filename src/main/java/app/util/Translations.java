/*
 * Process-wide static fields shared between screens: a label map, two sets of reminder texts, and
 * the calendar's drawing state. Nothing here is synchronized or persisted, so the values last
 * until the process ends and must be filled before anything reads them.
 */
package app.util;

import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chinese labels, reminder texts and the calendar values the month and week views draw from.
 */
public class Translations {

    /** English record label -> Chinese label (filled by HomeActivity). */
    public static Map<String, String> labels = new HashMap<>();

    /**
     * Holds the same messages in the same order as defaultReminderTexts, so one index picks the
     * same message in either language.
     */
    public static String[] zhReminderTexts = {
            "今天是高受孕率的日子",
            "排卵期提醒：今天怀孕概率较高",
            "今天处于易孕期，请留意",
            "高受孕率提醒",
            "排卵期到了，记得记录身体状况"
    };

    /**
     * Five entries, matching zhReminderTexts one to one.
     */
    public static String[] defaultReminderTexts = {
            "Today is a high-fertility day",
            "Ovulation reminder: a high chance of pregnancy today",
            "You are in your fertile window today",
            "High fertility reminder",
            "Your ovulation phase is here, remember to log how you feel"
    };

    /** The first day the calendar draws as selectable ("yyyy-M-d"). */
    public static String limitDate;
    /** Days from lastDate to the first forecast day (the cycle length). */
    public static int dateOffset;
    /** Every stored day record, as last loaded. */
    public static List<SymptomBean> symptomList;
}

/*
 * Builds the screen where the user picks the date of their last period and saves it as a
 * dash-separated date string. On start it stores an earliest allowed date, then fills a date wheel
 * with one entry per day from that date through today, keeping two parallel lists: display labels
 * shown on the wheel and values that name the same day. A year list is also built, and its
 * current-year entry supplies the year for values that carry none. Scrolling the wheel updates the
 * selected value, and the continue button converts it with formatDate into the "lastDate"
 * preference. It then either returns to the caller or moves on to the cycle-length screen.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.WheelPicker;
import com.melnelin.qcf.mjhz.widget.WheelPickerNum;

import app.util.AppConfig;
import app.util.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 告诉我们，你最近一次月经是什么时候？
 */
public class LastPeriodActivity extends BaseActivity {


    /**
     * Main date wheel; its item positions line up one-to-one with dateLabels and dateValues.
     */
    @BindView(R.id.wheelpicker)
    public WheelPicker wheelpicker;
    /**
     * Numeric wheel filled by setupDateWheels with the strings "1" to "30" and left at the first
     * item; no listener reads its selection here.
     */
    @BindView(R.id.wheelpicker1)
    public WheelPickerNum wheelpicker1;
    @BindView(R.id.btn_continue)
    public Button btn_continue;

    /**
     * Value from dateValues at the date wheel's current position, such as "3月7日" or "2023年12月17日".
     * Set to today's entry by setupDateWheels and replaced on each wheel move.
     */
    public String selectedDate;
    /**
     * Machine-side day values, parallel to dateLabels: current-year days are "M月D日" and days from
     * an earlier year are "YYYY年M月D日". Every loop in populateDates adds one entry here for each
     * label it adds, and that keeps index i naming the same day in both lists.
     */
    public ArrayList<String> dateValues = new ArrayList<>();
    /**
     * Text shown on the date wheel for each day. It is a weekday plus month and day, or the today
     * string for the final entry.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();

    /**
     * One hundred labels of the form "YYYY年", built by populateYears; only the current-year entry
     * is read afterwards, through selectedYear.
     */
    public ArrayList<String> yearLabels = new ArrayList<>();

    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    /**
     * Year label such as "2024年", which formatDate turns into the "2024-" prefix for values that
     * carry no year of their own.
     */
    public String selectedYear;
    /**
     * Index of the current year inside yearLabels; populateYears always leaves it at 30.
     */
    public int selectedYearIndex = 0;

    /**
     * Replaced in initView with AppConfig.getLanguage(); only the value "zh" switches labels to
     * the "M月D日 weekday" layout, and any other value uses "weekday.Mon.D".
     */
    public String language = "en";

    /**
     * Guard against a second submit while the first is being handled; set on the first continue
     * tap and cleared in onResume.
     */
    public boolean submitting = false;
    /**
     * Taken from the "type" intent extra. With 1, the screen edits an existing value and returns
     * to its caller. With 0 or no extra, it is one step in a sequence that continues to
     * CycleLengthActivity.
     */
    public int pageType = 0;


    @Override
    public int getLayout() {
        return R.layout.activity_last_period;
    }


    /**
     * Labels for the numeric wheel. setupDateWheels appends "1" to "30" without clearing the list
     * first.
     */
    public List<String> dayLabels = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing "type" extra gives 0, which selects the step-in-a-sequence flow.
        pageType = getIntent().getIntExtra("type", 0);

        // Must run before initPickers: populateDates reads this "earlistPeriod" preference back
        // and splits it on "-" into year, month and day to decide where the date list begins.
        SpUtils.setString("earlistPeriod", AppConfig.getDateBefore(new Date(), 50));

        language = AppConfig.getLanguage();
        // Needs language to be set first, because populateDates picks the label layout from it
        // while filling the lists.
        initPickers();

        // Turns off the swipe-back gesture, so the page is left only through the back icon, the
        // continue button or a downstream result.
        getSwipeBackLayout().setEnableGesture(false);


        // In edit mode, the button reads "complete" instead of continuing, and the title bar with
        // its back icon is shown.
        if (pageType == 1) {
            btn_continue.setText(getResources().getString(R.string.complete));
            rl_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 from the screen started here closes this page as well, so a finished
        // downstream flow does not land back on the date picker.
        if (101 == resultCode) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the double-submit guard when the page becomes visible again, for example after
        // returning from CycleLengthActivity, so the button works once more.
        submitting = false;
    }

    @OnClick({R.id.btn_continue, R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                // A tap while a submit is pending is ignored; the flag stays set until onResume
                // resets it.
                if (submitting) return;
                submitting = true;


                Log.e("1902", "date: " + formatDate(selectedYear, selectedDate));


                // Saves the picked day as "YYYY-M-D" without zero padding, for example "2024-3-7",
                // under the "lastDate" key.
                SpUtils.setString("lastDate", formatDate(selectedYear, selectedDate));

                if (pageType == 1) {
                    // Edit mode hands result code 102 back to the caller and closes without
                    // opening the next step.
                    setResult(102);
                    finish();
                } else {
                    // Request code 0 is not checked; onActivityResult reacts only to the result
                    // code.
                    startActivityForResult(
                            new Intent(LastPeriodActivity.this, CycleLengthActivity.class)

                            , 0);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Gregorian rule: a year divisible by 4 is a leap year unless it is a century year not
     * divisible by 400. For example, 2024 and 2000 are leap years and 1900 is not.
     */
    public final boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Appends one label and one value per day, from the stored earliest date through today, in
     * date order, so the last entry is always today. It takes today's month and day from the
     * current Calendar, and year should be the current year. The stored date must be "Y-M-D" text
     * split on "-", or parsing throws. Example: today 2024-03-10 with a start of 2024-01-20 gives
     * January 20–31 (12), February 1–29 (29) and March 1–10 (10), 51 entries in all.
     */
    public final void populateDates(int year) {
        boolean isLeapYear = isLeapYear(year);

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        // The stored earliest date is read and split once for each part. A missing or non-numeric
        // value makes parseInt throw, or the index fails, before any entry is added.
        int startYear = Integer.parseInt(SpUtils.getString2("earlistPeriod", "").split("-")[0]);
        int startMonth = Integer.parseInt(SpUtils.getString2("earlistPeriod", "").split("-")[1]);
        int startDay = Integer.parseInt(SpUtils.getString2("earlistPeriod", "").split("-")[2]);


        // Runs only when the earliest date falls in an earlier year. Those days are added first,
        // and their values carry their own year, such as "2023年12月17日", because selectedYear only
        // holds the current year.
        if (startYear != year) {

            // Starting at the earliest month and running to December covers the rest of the
            // earlier year. In this block only October, November and December produce entries, and
            // the other months fall through with no output.
            for (int m = startMonth; m <= 12; m++) {
                switch (m) {
                    case 1: // January
                        break;
                    case 2: // February
                        break;
                    case 3: // March
                        break;
                    case 4: // April
                        break;
                    case 5: // May
                        break;
                    case 6: // June
                        break;
                    case 7: // July
                        break;
                    case 8: // August
                        break;
                    case 9: // September
                        break;
                    case 10: // October

                        // The earliest month begins at the stored start day, and any later month
                        // begins on day 1.
                        if (m == startMonth) {
                            for (int d = startDay; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    // Weekday text is computed from the earlier year, startYear,
                                    // not from the year argument, so dates in that year get the
                                    // correct day of the week.
                                    dateLabels.add("10月" + d + "日 " + getWeekday(startYear + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(startYear + "-" + m + "-" + d) + ".Oct." + d);
                                }

                                dateValues.add(startYear + "年" + m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {

                            for (int d = 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + d + "日 " + getWeekday(startYear + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(startYear + "-" + m + "-" + d) + ".Oct." + d);
                                }

                                dateValues.add(startYear + "年" + m + "月" + d + "日");

                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        }

                        break;
                    case 11: // November

                        if (m == startMonth) {
                            for (int d = startDay; d <= 30; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + d + "日 " + getWeekday(startYear + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(startYear + "-" + m + "-" + d) + ".Nov." + d);
                                }

                                dateValues.add(startYear + "年" + m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int d = 1; d <= 30; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + d + "日 " + getWeekday(startYear + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(startYear + "-" + m + "-" + d) + ".Nov." + d);
                                }

                                dateValues.add(startYear + "年" + m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        }

                        break;
                    case 12: // December

                        // Example: today 2024-02-05 with a start of 2023-12-17 adds December 17–31
                        // here, 15 entries valued "2023年12月17日" to "2023年12月31日". January is then
                        // added in full from 1 to 31, and February from 1 to 5, for 51 entries.
                        if (m == startMonth) {
                            for (int d = startDay; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + d + "日 " + getWeekday(startYear + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(startYear + "-" + m + "-" + d) + ".Dec." + d);
                                }

                                dateValues.add(startYear + "年" + m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int d = 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + d + "日 " + getWeekday(startYear + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(startYear + "-" + m + "-" + d) + ".Dec." + d);
                                }

                                dateValues.add(startYear + "年" + m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        }


        // Walks the current year from January to today's month. Earlier months are added whole or
        // from the start day, and today's month stops at today.
        for (int m = 1; m <= month; m++) {


            // Today's month runs from day 1 to today's day, whatever the start date. Every day but
            // the last gets a weekday label, and the last gets the today resource string.
            if (m == month) {
                switch (m) {
                    case 1: // January
                        for (int d = 1; d <= day; d++) {

                            // The final day of the loop is today. Its label is the localized today
                            // string in both language branches, but its value is still the normal
                            // "M月D日" form, so formatDate receives a real month and day.
                            if (m == month && d == day) {

                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }

                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("1月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jan." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;

                    case 2: // February
                        // In today's month the loop ends at today's day, so the leap-year branch
                        // adds the same entries as the other branch. The leap-year flag only
                        // changes anything for full months, handled further down.
                        if (isLeapYear) {
                            for (int d = 1; d <= day; d++) {

                                if (m == month && d == day) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(getResources().getString(R.string.today));
                                    } else {
                                        dateLabels.add(getResources().getString(R.string.today));
                                    }
                                    dateValues.add(m + "月" + d + "日");
                                } else {

                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                    } else {
                                        dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Feb." + d);
                                    }


                                    dateValues.add(m + "月" + d + "日");
                                }
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int d = 1; d <= day; d++) {

                                if (m == month && d == day) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(getResources().getString(R.string.today));
                                    } else {
                                        dateLabels.add(getResources().getString(R.string.today));
                                    }
                                    dateValues.add(m + "月" + d + "日");
                                } else {

                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                    } else {
                                        dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Feb." + d);
                                    }


                                    dateValues.add(m + "月" + d + "日");
                                }
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 3: // March


                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("3月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Mar." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 4: // April

                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("4月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Apr." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 5: // May

                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {


                                if (language.equals("zh")) {
                                    dateLabels.add("5月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".May." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 6: // June

                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("6月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jun." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 7: // July

                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("7月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jul." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 8: // August


                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {


                                if (language.equals("zh")) {
                                    dateLabels.add("8月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Aug." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 9: // September


                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("9月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Sep." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 10: // October


                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Oct." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 11: // November


                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Nov." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    case 12: // December


                        for (int d = 1; d <= day; d++) {

                            if (m == month && d == day) {
                                if (language.equals("zh")) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                } else {
                                    dateLabels.add(getResources().getString(R.string.today));
                                }
                                dateValues.add(m + "月" + d + "日");
                            } else {

                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Dec." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                            }
                            if (m == month && d == day) {
                                dateLabels.size();
                            }
                        }

                        break;
                    default:
                        break;
                }
            } else {
                // earliest date lies in December of the previous year: all of January follows it
                if (m == 1 && startMonth == 12) {
                    // Here the earliest date lies in December, so every January day comes after
                    // it. Days 1 to 31 are added with values that have no year, such as "1月5日",
                    // which formatDate later prefixes with the current year.
                    for (int d = 1; d <= 31; d++) {

                        if (language.equals("zh")) {
                            dateLabels.add("1月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                        } else {
                            dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jan." + d);
                        }

                        dateValues.add(m + "月" + d + "日");
                        if (m == month && d == day) {
                            dateLabels.size();
                        }
                    }
                }

                // Months before the earliest month are skipped, so the list starts at the stored
                // date. When the earliest date is in an earlier year, startMonth is greater than
                // every month handled here, and nothing is added beyond January's special case.
                if (m >= startMonth) {
                    switch (m) {
                        case 1: // January
                            // The loop starts at startDay only in the earliest month and at day 1
                            // otherwise. The upper bound is the fixed length of the month.
                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("1月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jan." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }
                            break;
                        case 2: // February
                            // February gets 29 days when isLeapYear(year) holds and 28 otherwise.
                            // For example, 2024 gives 29 entries and 2023 gives 28.
                            if (isLeapYear) {

                                for (int d = m == startMonth ? startDay : 1; d <= 29; d++) {

                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                    } else {
                                        dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Feb." + d);
                                    }

                                    dateValues.add(m + "月" + d + "日");
                                    if (m == month && d == day) {
                                        dateLabels.size();
                                    }
                                }
                            } else {


                                for (int d = m == startMonth ? startDay : 1; d <= 28; d++) {

                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                    } else {
                                        dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Feb." + d);
                                    }

                                    dateValues.add(m + "月" + d + "日");
                                    if (m == month && d == day) {
                                        dateLabels.size();
                                    }
                                }
                            }
                            break;
                        case 3: // March


                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("3月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Mar." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 4: // April

                            for (int d = m == startMonth ? startDay : 1; d <= 30; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("4月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Apr." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 5: // May

                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("5月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".May." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 6: // June

                            for (int d = m == startMonth ? startDay : 1; d <= 30; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("6月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jun." + d);
                                }


                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 7: // July

                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("7月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Jul." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 8: // August
                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("8月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Aug." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 9: // September

                            for (int d = m == startMonth ? startDay : 1; d <= 30; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("9月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Sep." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 10: // October

                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Oct." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 11: // November

                            for (int d = m == startMonth ? startDay : 1; d <= 30; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Nov." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        case 12: // December
                            for (int d = m == startMonth ? startDay : 1; d <= 31; d++) {

                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + d + "日 " + getWeekday(year + "-" + m + "-" + d));
                                } else {
                                    dateLabels.add(getWeekday(year + "-" + m + "-" + d) + ".Dec." + d);
                                }

                                dateValues.add(m + "月" + d + "日");
                                if (m == month && d == day) {
                                    dateLabels.size();
                                }
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public final void initPickers() {
        // Order matters: populateYears sets selectedYear and selectedYearIndex before the wheels
        // are built, and submit relies on selectedYear.
        populateYears();
        setupDateWheels();
    }

    public final void setupDateWheels() {

        // The current year passed here decides leap-year February lengths and the year used in
        // weekday lookups inside populateDates.
        int year = Calendar.getInstance().get(Calendar.YEAR);


        // Both lists are cleared together before refilling, so their indexes stay matched even if
        // the wheels are rebuilt.
        dateLabels.clear();
        dateValues.clear();
        populateDates(year);

        // Adds the strings "1" to "30", one per iteration, for the numeric wheel.
        for (int i = 0; i < 30; i++) {


            dayLabels.add((i + 1) + "");

        }


        wheelpicker1.setData(dayLabels);
        wheelpicker1.setSelectedItemPosition(0);

        wheelpicker.setData(dateLabels);

        // The wheel opens on the last entry, today, and selectedDate is set to the matching value.
        // A submit made without scrolling therefore saves today's date.
        wheelpicker.setSelectedItemPosition(dateLabels.size() - 1);
        selectedDate = dateValues.get(dateLabels.size() - 1);

        wheelpicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, final Object data, final int position) {
                // 用户滑动到了新的位置.（但不一定是滑动停止了)
                selectedDate = dateValues.get(position);
                Log.e("1912", "onItemSelected: " + selectedDate);

            }
        });
    }

    /**
     * Fills yearLabels with 100 entries from 30 years before the current year to 69 years after
     * it. It records where the current year lands and copies that label into selectedYear.
     * Example: in 2024 the labels run from "1994年" to "2093年", the index is 30 and selectedYear
     * becomes "2024年".
     */
    public final void populateYears() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Clearing first keeps the list at exactly 100 entries, so the index of the current year
        // is always 30, even on a repeat call.
        yearLabels.clear();
        // Populate years from currentYear - 30 to currentYear + 69
        for (int i = 0; i <= 99; i++) {
            int year = currentYear - 30 + i;
            yearLabels.add(year + "年");
            if (currentYear == year) {
                selectedYearIndex = yearLabels.size() - 1;
            }
        }
        selectedYear = yearLabels.get(selectedYearIndex);
    }

    /**
     * Parses a "yyyy-M-d" style string and returns the short weekday name from the default
     * locale's "E" pattern. Chinese short names "周一" to "周日" are swapped for the app's own mon–sun
     * string resources, and names in other locales are returned unchanged. If parsing fails, the
     * stack trace is printed and the empty string is returned.
     */
    public String getWeekday(String date) {
        String week = "";
        // The parse pattern also accepts unpadded parts, so the "2024-3-7" strings built in
        // populateDates read the same as "2024-03-07".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parsedDate = format.parse(date);
            SimpleDateFormat formatWeek = new SimpleDateFormat("E");
            week = formatWeek.format(parsedDate);
            // Only exact matches to these seven names are replaced, so the resource strings take
            // effect only when the default locale renders weekdays this way.
            if (week.equals("周一")) {
                week = getResources().getString(R.string.mon);
            } else if (week.equals("周二")) {
                week = getResources().getString(R.string.tue);

            } else if (week.equals("周三")) {
                week = getResources().getString(R.string.wed);

            } else if (week.equals("周四")) {
                week = getResources().getString(R.string.thu);

            } else if (week.equals("周五")) {
                week = getResources().getString(R.string.fri);

            } else if (week.equals("周六")) {
                week = getResources().getString(R.string.sat);

            } else if (week.equals("周日")) {
                week = getResources().getString(R.string.sun);

            }

            Log.e("print", "week-->" + week);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return week;
    }


    /**
     * Converts a year label and a picked value into a "YYYY-M-D" string by swapping the 年 and 月
     * markers for dashes and dropping 日. Values that already carry a year ignore the year
     * argument, and values without one are prefixed with it.
     */
    public final String formatDate(String year, String date) {

        // If the date equals the today label, the month and day are taken from the current
        // Calendar and joined to the year label. For example, "2024年" on March 7 gives "2024-3-7".
        if (getResources().getString(R.string.today).equals(date)) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            return year.replace("年", "-") + month + "-" + day;
        } else {

            // Values from the earlier-year block carry their own year, so "2023年12月17日" becomes
            // "2023-12-17" and the year argument is not used.
            if (date.contains("年")) {
                return date.replace("年", "-").replace("月", "-").replace("日", "");
            } else {
                // Current-year values get the year label as a prefix, so "2024年" with "3月7日"
                // becomes "2024-3-7".
                return year.replace("年", "-") + date.replace("月", "-").replace("日", "");
            }
        }
    }
}

/*
 * Shared mutable lists holding the forecast dates; any class can fill or replace them, and they
 * last as long as the process.
 */
package app.core.common.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar's forecast: period days and ovulation days ("yyyy-M-d").
 */
public class AppConstant {

    public static List<String> dates = new ArrayList<>();
    public static List<String> datesOfOvulation = new ArrayList<>();
}

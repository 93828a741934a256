package com.calravex.home.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers for the date pickers and the statistics requests: now in milliseconds, and times
 * formatted with a SimpleDateFormat pattern in the device's time zone.
 */
public class TimeUtils {

    public static long nowLog() {
        return System.currentTimeMillis();
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String nowStr(String pattern) {
        return format(nowLog(), pattern);
    }
}

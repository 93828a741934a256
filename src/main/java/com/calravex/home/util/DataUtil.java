/*
 * Static helpers that take a date string in a fixed pattern, add one day, month or year with
 * Calendar, and format the result back in the same pattern. All three follow the same steps: log
 * the input, return the literal text "null" for a null or empty input, parse, add one unit, then
 * format. Rollover is left to Calendar, so the last day of a month becomes the first of the next
 * and moving past the last month also advances the year.
 */
package com.calravex.home.util;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtil {

    public static String getNextDay(String dataTime) throws ParseException {
        Logger.d("dataTime ---> " + dataTime);
        if (TextUtils.isEmpty(dataTime)) {
            return "null";
        }
        // SimpleDateFormat是JAVA中有关日期操作的基本类
        String pattern = "yyyy-MM-dd";
        // Text that does not match the pattern throws ParseException to the caller; parsing and
        // formatting use the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        //先把字符串转成Date类型
        Date date = sdf.parse(dataTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //日期加1
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        //再把Date转成字符串
        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

    public static String getNextMonth(String dataTime) throws ParseException {
        Logger.d("dataTime ---> " + dataTime);
        if (TextUtils.isEmpty(dataTime)) {
            return "null";
        }
        // SimpleDateFormat是JAVA中有关日期操作的基本类
        String pattern = "yyyy-MM";
        // Only year and month are parsed, so the day defaults to the first of the month before one
        // month is added.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        //先把字符串转成Date类型
        Date date = sdf.parse(dataTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //月份加1
        calendar.add(Calendar.MONTH, 1);
        //再把Date转成字符串
        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

    public static String getNextYear(String dataTime) throws ParseException {
        Logger.d("dataTime ---> " + dataTime);
        if (TextUtils.isEmpty(dataTime)) {
            return "null";
        }
        // SimpleDateFormat是JAVA中有关日期操作的基本类
        String pattern = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        //先把字符串转成Date类型
        Date date = sdf.parse(dataTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //年份加1
        calendar.add(Calendar.YEAR, 1);
        //再把Date转成字符串
        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

}

/*
 * Formats timestamps and splits them into fields, always passing them through toMillis first. That
 * method takes a value whose decimal form has exactly 10 digits as seconds and multiplies it by
 * 1000; any other value counts as milliseconds. getCalendar builds a Calendar in the default time
 * zone from the result, and the year, month, day and today checks read their fields from it.
 */
package com.lu.recommendapp.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the device time zone. Timestamps are in milliseconds, or in seconds when they
 * have 10 digits.
 */
public class DateUtils {

    private static final int SECONDS_LENGTH = 10;

    /**
     * Today's date in the given SimpleDateFormat pattern.
     */
    public static String getDateFormatName(String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today in DateStyle.YYYY_MM_DD, the form timestampToDate gives for that style.
     */
    public static String getCurrentDate() {
        return getDateFormatName(DateStyle.YYYY_MM_DD.getValue());
    }

    /**
     * An empty or non-numeric timestamp gives "".
     */
    public static String timestampToDate(String timestamp, DateStyle dateStyle) {
        if (TextUtils.isEmpty(timestamp) || dateStyle == null) {
            return "";
        }
        try {
            // trim allows spaces around the number. For example, "1500000000" has 10 digits and
            // becomes 1500000000000 ms.
            long time = toMillis(Long.parseLong(timestamp.trim()));
            return new SimpleDateFormat(dateStyle.getValue(), Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static boolean isToday(long timestamp) {
        Calendar date = getCalendar(timestamp);
        Calendar now = Calendar.getInstance();
        // Both the year and the day of the year must match, because a day number such as 45 comes
        // round every year.
        return date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isThisYear(long timestamp) {
        return getYear(timestamp) == Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getYear(long timestamp) {
        return getCalendar(timestamp).get(Calendar.YEAR);
    }

    /**
     * 0-based like Calendar.MONTH, so it can be handed back to Calendar.set.
     */
    public static int getMonth(long timestamp) {
        return getCalendar(timestamp).get(Calendar.MONTH);
    }

    public static int getDay(long timestamp) {
        return getCalendar(timestamp).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar getCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(timestamp));
        return calendar;
    }

    private static long toMillis(long timestamp) {
        // Example: 1500000000 (10 digits) becomes 1500000000000, while 1500000000000 (13 digits)
        // stays as it is.
        return String.valueOf(timestamp).length() == SECONDS_LENGTH ? timestamp * 1000 : timestamp;
    }
}

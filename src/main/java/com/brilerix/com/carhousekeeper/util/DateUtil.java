/*
 * Formats and parses dates in the server's two patterns, making a new China-locale
 * SimpleDateFormat on every call so that no formatter is shared between threads. getTime tries the
 * full pattern first and falls back to the day pattern.
 */
package com.brilerix.com.carhousekeeper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the server sends them: "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" for days. */
public class DateUtil {
    private static final String LONG = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT = "yyyy-MM-dd";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String getStringDate() {
        return format(LONG).format(new Date());
    }

    public static String getStringDateShort() {
        return format(SHORT).format(new Date());
    }

    public static String dateToStr(Date date) {
        return format(SHORT).format(date);
    }

    public static Date strToDate(String str) {
        try {
            return format(SHORT).parse(str);
        } catch (ParseException e) {
            // Text that does not match gives null instead of an exception.
            return null;
        }
    }

    /** Milliseconds of a full or short date text; 0 when it isn't one. */
    public static long getTime(String str) {
        try {
            // Day-only text fails the full pattern and the fallback parses it as midnight of that
            // day; null or any other text gives 0.
            return format(LONG).parse(str).getTime();
        } catch (Exception e) {
            Date d = str == null ? null : strToDate(str);
            return d == null ? 0 : d.getTime();
        }
    }

    /** Whether the year of a "yyyy-MM-dd" date is a leap year. */
    public static boolean isLeapYear(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(strToDate(date));
        int year = c.get(Calendar.YEAR);
        // A year divisible by 4 is a leap year, except one divisible by 100 but not by 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** A note's creation time shown as "MM-dd HH:mm". */
    public static String transferFormat(String date) throws ParseException {
        // Only full-pattern text is accepted; anything else throws ParseException to the caller.
        return format("MM-dd HH:mm").format(format(LONG).parse(date));
    }
}

/*
 * Formats and parses dates with SimpleDateFormat in the default time zone and locale, creating a
 * new formatter on every call. The methods differ in how they handle failure. parseDate and
 * parseChineseDate return 0 on a parse error, parseDateTime and the ParsePosition-based parsers
 * give null, formatRelativeDay returns its fallback, and toChineseMonthDay throws.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"SimpleDateFormat"})

public class DateUtils {
    public static String formatDate(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(mills));
    }

    public static String formatDateTime(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(mills));
    }

    public static String formatMinute(long mills) {
        // Gives only the minute-of-hour field of the instant, zero-padded, for example 05 for five
        // past.
        return new SimpleDateFormat("mm").format(Long.valueOf(mills));
    }

    public static String formatSecond(long mills) {
        return new SimpleDateFormat("ss").format(Long.valueOf(mills));
    }

    public static int daysBetween(Date start, Date end) {
        // Integer division truncates toward zero, so dates 36 hours apart give 1 and an end before
        // the start gives a negative count.
        return (int) ((end.getTime() - start.getTime()) / 86400000L);
    }

    public static String formatRelativeDay(Calendar calendar, String fallback) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Formatting then parsing with a date-only pattern drops the time of day, so both
            // values are local midnights and their difference is a whole number of days. A
            // difference of 0 yields the word for today, 1 the word for tomorrow, and anything
            // else the fallback.
            Date date1 = format.parse(format.format(new Date(calendar.getTimeInMillis())));
            Date date2 = format.parse(format.format(new Date()));
            if ((date1 != null) && (date2 != null)) {
                long days = (date1.getTime() - date2.getTime()) / 86400000L;
                if (days == 0L)
                    return "今天";
                if (days == 1L)
                    return "明天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return fallback;
        }
        return fallback;
    }

    public static String formatCurrentDateTime() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date);
    }

    public static String formatDateTimeText(String millisText) {
        // The text holds epoch milliseconds and is turned into a Number, which format accepts.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(millisText));
    }

    public static String currentYear() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy").format(date);
    }

    public static long parseChineseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        long millis = 0L;
        try {
            Date date = format.parse(text);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    public static String currentMinute() {
        Date date = new Date();
        // Characters 14 and 15 of yyyy-MM-dd HH:mm:ss are the mm field, so the result is the
        // current minute as two digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date).substring(14, 16);
    }

    public static String formatFullDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static long parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long millis = 0L;
        try {
            Date date = format.parse(text);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    public static String weekdayName(Calendar calendar) {
        String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday, which is 2, maps to
        // index 1 and the second name.
        int index = -1 + calendar.get(Calendar.DAY_OF_WEEK);
        if (index < 0)
            index = 0;
        return weekNames[index];
    }

    public static double hoursUntil(String text) {
        double hours = 0.0D;
        Date date = parseDateTime(text);
        if (date != null) {
            long remaining = date.getTime() - System.currentTimeMillis();
            // Past or unparsable times give 0; otherwise, for example, 5400000 ms left is 1.5
            // hours.
            if (remaining > 0L)
                hours = 1.0D * remaining / 3600000.0D;
        }

        return hours;
    }

    public static Date parseDateTime(String text) {
        Date date;
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = formater.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    public static Date parseDateTimePosition(String text) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition overload returns null on failure instead of throwing, and it ignores
        // any text after the matched part.
        return formater.parse(text, new ParsePosition(0));
    }

    public static Date parseDateOnly(String text) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        return formater.parse(text, new ParsePosition(0));
    }

    public static String formatDateMinute(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(format.parse(text, new ParsePosition(0)));
    }

    public static String normalizeDate(String text) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        // Round-tripping pads short fields and drops trailing text, so a month written as 3 comes
        // back as 03 and any time after the date is removed.
        return formater.format(formater.parse(text, new ParsePosition(0)));
    }

    public static String toChineseMonthDay(String text)
            throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(text);
        return new SimpleDateFormat("MM月dd日").format(date);
    }
}

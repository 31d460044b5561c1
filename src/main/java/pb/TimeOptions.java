/*
 * Builds picker options from a shared static earliest time. getDateMap recomputes earliest for the
 * chosen urgency and labels 30 days starting from that day. getFirstDayHours and
 * getFirstDayMinutes then trim the first day's hours and minutes to begin at earliest, so they
 * must be called after getDateMap for the same choice. The full hour and minute lists serve the
 * later days and hours.
 */
package pb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 接送机用车时间选项：日期（从最早可用车的一天起）、小时、十分钟一档的分钟。
 * 最早用车时间为当前时间后 1 小时（加急 30 分钟），取整到下一个十分钟。
 */
public class TimeOptions {

    private static final int DAYS = 30;
    /**
     * Set with the non-urgent rule when the class loads, and replaced by every getDateMap call.
     */
    private static Calendar earliest = earliest(false);

    private static Calendar earliest(boolean isUrgent) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, isUrgent ? 30 : 60);
        // Rounds the minutes up to the next ten. At 14:37, (37+9)/10 gives slot 4, so the result
        // is 14:40. At 14:40 it stays 14:40. At 14:55 the slot is 6, which rolls over to 15:00.
        int slot = (c.get(Calendar.MINUTE) + 9) / 10;
        // Adding slot*10 after zeroing, instead of setting the minute, lets slot 6 carry into the
        // next hour, and at 23:55 into the next day.
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, slot * 10);
        return c;
    }

    /** 日期名称 -> 当天的毫秒数，第一天为最早可用车的一天 */
    public static LinkedHashMap<String, Long> getDateMap(boolean isUrgent) {
        earliest = earliest(isUrgent);
        LinkedHashMap<String, Long> map = new LinkedHashMap<>();
        // Cloned so that advancing the day does not move earliest.
        Calendar day = (Calendar) earliest.clone();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            String label;
            // Counts days from today, so 0 and 1 get names. If now is 23:30, adding 60 minutes
            // gives 00:30, so the first entry is already 明天.
            int diff = day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
                    + 365 * (day.get(Calendar.YEAR) - today.get(Calendar.YEAR));
            if (diff == 0) {
                label = "今天";
            } else if (diff == 1) {
                label = "明天";
            } else {
                // All other days show month-day followed by the weekday from formatCalendar.
                label = new SimpleDateFormat("MM月dd日").format(day.getTime()) + " " + formatCalendar(day, 1);
            }
            // Each value keeps earliest's time of day, not midnight. The LinkedHashMap keeps the
            // days in order.
            map.put(label, day.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return map;
    }

    public static List<String> getHourOptions() {
        return hours(0);
    }

    public static List<String> getMinuteOptions() {
        return minutes(0);
    }

    /** 第一天剩下的小时（一天最后的若干小时） */
    public static List<String> getFirstDayHours() {
        // With earliest at 14:40 this gives 14点 through 23点.
        return hours(earliest.get(Calendar.HOUR_OF_DAY));
    }

    /** 第一天第一个小时剩下的十分钟档 */
    public static List<String> getFirstDayMinutes() {
        // Minute 40 gives slot 4, so the options are 40分 and 50分.
        return minutes(earliest.get(Calendar.MINUTE) / 10);
    }

    /** 航班到达后的等待时间：10 分钟起，十分钟一档 */
    public static List<String> getTimeOptions() {
        List<String> list = new ArrayList<>();
        // Six options, 10分钟 through 60分钟.
        for (int i = 1; i <= 6; i++) {
            list.add(i * 10 + "分钟");
        }
        return list;
    }

    /** type 1：星期（周一...周日）；其他：MM月dd日 */
    public static String formatCalendar(Calendar calendar, int type) {
        if (calendar == null) {
            return "";
        }
        if (type == 1) {
            String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes this Sunday-first
            // array.
            return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return new SimpleDateFormat("MM月dd日").format(calendar.getTime());
    }

    private static List<String> hours(int from) {
        List<String> list = new ArrayList<>();
        // Starting from 0 this yields 0点 through 23点, 24 entries.
        for (int h = from; h < 24; h++) {
            list.add(h + "点");
        }
        return list;
    }

    private static List<String> minutes(int fromSlot) {
        List<String> list = new ArrayList<>();
        // Six ten-minute slots, 0分 through 50分.
        for (int m = fromSlot; m < 6; m++) {
            list.add(m * 10 + "分");
        }
        return list;
    }
}

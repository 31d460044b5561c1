/*
 * Checks DateUtils on fixed and clock-relative times. Relative day names come by calendar day:
 * today and tomorrow get names, and any other day gets the caller's fallback. Day counts truncate,
 * and weekday names start on Sunday. Parsers turn dates into normalised text. Text that does not
 * match the expected pattern gives 0, null or 0 hours instead of throwing. A past time also gives
 * 0 hours.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The date rules that order times, appointment days and countdowns rest on. */
public class DateUtilsTest {

    @Test
    public void relativeDayNamesTodayAndTomorrowOnly() {
        Calendar day = Calendar.getInstance();
        // 23:00 today still counts as today, so the name follows the calendar day rather than a
        // 24-hour window.
        day.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals("今天", DateUtils.formatRelativeDay(day, "x"));
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Midnight tomorrow is the earliest moment named 明天.
        day.set(Calendar.HOUR_OF_DAY, 0);
        assertEquals("明天", DateUtils.formatRelativeDay(day, "x"));
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Two days ahead already falls back to the given text.
        assertEquals("x", DateUtils.formatRelativeDay(day, "x"));
        // Three days back from the day after tomorrow is yesterday, which also gets the fallback.
        day.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals("x", DateUtils.formatRelativeDay(day, "x"));
    }

    @Test
    public void daysBetweenTruncatesAndWeekdaysStartOnSunday() {
        Date start = DateUtils.parseDateTime("2024-03-01 10:00:00");
        // From 2024-03-01 10:00 to 2024-03-03 09:00 is 47 hours, which truncates to 1 day, not 2.
        assertEquals(1, DateUtils.daysBetween(start, DateUtils.parseDateTime("2024-03-03 09:00:00")));
        Calendar sunday = Calendar.getInstance();
        // 2024-03-03 is a Sunday; adding 6 days gives 2024-03-09, the Saturday.
        sunday.setTime(DateUtils.parseDateOnly("2024-03-03"));
        assertEquals("周日", DateUtils.weekdayName(sunday));
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals("周六", DateUtils.weekdayName(sunday));
    }

    @Test
    public void parsingAndReformatting() {
        assertEquals("2024-03-05", DateUtils.normalizeDate("2024-3-5"));
        assertEquals("2024-03-05 08:07", DateUtils.formatDateMinute("2024-03-05 08:07:09"));
        assertEquals(DateUtils.parseDate("2024-03-05"), DateUtils.parseChineseDate("2024年03月05日"));
    }

    @Test
    public void badOrPastTimesGiveTheDefaults() {
        // A slash-separated date does not match the dash pattern, so the result is 0 rather than
        // an exception.
        assertEquals(0L, DateUtils.parseDate("05/03/2024"));
        // A date without a time does not fit the date-time pattern and gives null.
        assertNull(DateUtils.parseDateTime("2024-03-05"));
        assertNull(DateUtils.parseDateTimePosition("tomorrow"));
        // A time already past gives 0 hours rather than a negative count, and unparseable text
        // gives the same 0.
        assertEquals(0.0, DateUtils.hoursUntil("2000-01-01 00:00:00"), 0);
        assertEquals(0.0, DateUtils.hoursUntil("not a time"), 0);
        // The tolerance of 0.01 h (36 s) covers the time spent formatting and calling, plus any
        // fraction of a second that formatting drops.
        double hours = DateUtils.hoursUntil(DateUtils.formatFullDateTime(new Date(System.currentTimeMillis() + 7_200_000L)));
        assertEquals(2.0, hours, 0.01);
    }
}

package calendar;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 航班到达时间的换算：日期"yyyy-MM-dd"直接接上时刻"HH:mm"解析，跨天加天数。
 */
public class CalendarUtil {

    public static Date parseDate(String text) {
        return new SimpleDateFormat("yyyy-MM-ddHH:mm").parse(text.replace(" ", ""), new ParsePosition(0));
    }

    public static Calendar addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    public static String toTimeString(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    public static String toDateString(Calendar calendar) {
        return new SimpleDateFormat("MM月dd日").format(calendar.getTime());
    }
}

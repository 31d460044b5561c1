package app.date;

import com.dravetix.xiche.business.maintenance.view.entity.DateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

	/** 构建时间信息列表 */
	public static List<DateInfo> buildDateInfoList(String ymd1, String ymd2) {

		// A new SimpleDateFormat is made per call, because the class is not thread-safe.
		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat md = new SimpleDateFormat("MM.dd");
		List<DateInfo> list = new ArrayList<DateInfo>();

		try {

			Calendar innerCal1 = Calendar.getInstance();
			innerCal1.setTime(ymd.parse(ymd1));
			Calendar innerCal2 = Calendar.getInstance();
			innerCal2.setTime(ymd.parse(ymd2));

			// Returns null when the start date is after the end date, but an empty list when
			// parsing fails. Callers must handle both results.
			if (innerCal1.getTimeInMillis() > innerCal2.getTimeInMillis()) {
				return null;
			} else {
				while (true) {
					// 当天日期
					Date date = innerCal1.getTime();
					// 日期格式：yyyy-MM-dd
					String date_ymd = ymd.format(date);
					// 构建日期信息
					DateInfo dateInfo = new DateInfo();
					dateInfo.setCheck(true);
					dateInfo.setDataStr(date_ymd); // yyyy-MM-dd 日期格式
					dateInfo.setDate(app.util.DateUtils.formatRelativeDay(innerCal1, md.format(date))); // 月.日
					dateInfo.setWeek(app.util.DateUtils.weekdayName(innerCal1)); // 周几
					list.add(dateInfo);
					// The loop stops when the formatted day equals the end date formatted the same
					// way, so an end date without zero padding, for example "2020-1-5", still matches.
					if (ymd.format(innerCal2.getTime()).equals(date_ymd)) {
						break;
					} else {
						innerCal1.add(Calendar.DATE, 1);
					}
				}
			}
		} catch (Exception e) {
			// A parse failure is logged and swallowed. Any days already added are still returned.
			e.printStackTrace();
		}
		return list;
	}
}

/*
 * Static formatters for display. Zero or negative input gives "" for both parts, and 120 gives 2小时
 * with an empty minute part.
 */
package duration;

/**
 * Splits a duration in whole minutes into its hour part and its minute part for display:
 * 65 gives "1小时" and "5分钟"; an empty part gives "".
 */
public class DurationFormatter {

    public static String formatHours(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" : "";
    }

    public static String formatMinutes(int minutes) {
        return minutes % 60 > 0 ? minutes % 60 + "分钟" : "";
    }
}

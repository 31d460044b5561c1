/*
 * Builds a three-level date, hour and minute picker and reports the chosen moment to a listener.
 * The options are rebuilt from TimeOptions on every show, because the first date has its own
 * shorter hour and minute lists. On confirm, the wheel indices are turned back into a real hour
 * and minute by offsetting those shortened first-day lists. The listener then gets a display
 * label, a yyyy-MM-dd HH:mm:ss string and epoch millis.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import pb.TimeOptions;

import app.util.DateUtils;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class ScheduleTimePicker {

    private Context context;
    private ViewGroup container;

    private OptionsPickerView<String> picker;

    private DateSelectListener listener;

    public ScheduleTimePicker(Context context, ViewGroup container){
        this.context = context;
        this.container = container;
    }

    /**
     * The map keys are the date labels in insertion order, and each value is read back as that
     * day's millis on confirm.
     */
    private void buildOptions(boolean isUrgent){
        //构建月份日期选项
        LinkedHashMap aheadDays = TimeOptions.getDateMap(isUrgent);
        final List<String> hourOptions = TimeOptions.getHourOptions();
        final List<String> minuteOptions = TimeOptions.getMinuteOptions();
        final List<String> firstDayHours = TimeOptions.getFirstDayHours();
        final List<String> firstDayMinutes = TimeOptions.getFirstDayMinutes();
        final ArrayList<String> dateLabels = new ArrayList<>();
        for (Object day : aheadDays.keySet()) {
            dateLabels.add(day.toString());
        }

        List<List<String>> ss = new ArrayList<>();
        List<List<List<String>>> ms = new ArrayList<>();

        // Only the first date uses the shortened hour list.
        for (int i = 0; i < dateLabels.size(); i++) {
            if(i == 0){
                ss.add(firstDayHours);
            }else{
                ss.add(hourOptions);
            }
        }

        // 分钟选项需建立三级数组
        for (int i = 0; i < dateLabels.size(); i++) {
            // Only the first hour of the first date gets the shortened minute list. Every other
            // hour uses the full list.
            List<List<String>> options2Items_01 = new ArrayList<>();
            for (int j = 0; j < ss.get(i).size(); j++) {
                //遍历日期子节点时区分第一天
                if(j == 0 && i == 0) {
                    options2Items_01.add(firstDayMinutes);
                }else{
                    options2Items_01.add(minuteOptions);
                }
            }
            ms.add(options2Items_01);
        }
        picker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            Calendar calendar = Calendar.getInstance();
            Long date = (Long) aheadDays.get(dateLabels.get(options1));
            calendar.setTimeInMillis(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Shifts the minute index past the slots that are missing from the first-day list,
            // assuming six 10-minute slots per hour. For example, a 3-entry first-day list turns
            // index 0 into 3, which is minute 30.
            if(options1 == 0 && options2 == 0){
                options3 = options3  + (6 - firstDayMinutes.size());
            }
            // On the first date the hour is offset by the hours that are missing. For example, a
            // 10-entry first-day list maps index 0 to hour 14. Other dates use the index as the
            // hour.
            calendar.set(year, month, day, options1 == 0 ? options2 + (24 - firstDayHours.size()) : options2 , options3 * 10 , 0);

            String selectDateLabel = null, dateStr = null;

            long millis = calendar.getTimeInMillis();
            dateStr = DateUtils.formatWithPattern(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
            // The weekday placeholder in the pattern is replaced with the calendar's weekday name.
            selectDateLabel = DateUtils.formatWithPattern(calendar.getTime(), "MM月dd日 周几 HH:mm").replaceAll("周几", DateUtils.weekdayName(calendar));

            if(listener != null){
                listener.onDateSelected(selectDateLabel, dateStr, millis);
            }
        })
                .setTitleText("请选择出发时间")
                .setDecorView(container)
                .setSelectOptions(0, 0, 0)
                .setCancelText("取消")
                .setDividerColor(Color.parseColor("#139EFF"))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#139EFF"))
                .setContentTextSize(20)
                .setBgColor(0xFFAFB5B7)
                .setCancelColor(0xFF222222)
                .setLineSpacingMultiplier(1.6f)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffffffff)
                .build();

        picker.setPicker(dateLabels, ss, ms);
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The options are rebuilt on each call, so the first-day lists reflect the current time and
     * the urgency flag.
     */
    public void show(boolean isUrgent){
        buildOptions(isUrgent);
        picker.show();
    }

    public void showWithSelection(boolean isUrgent, int nIndex1, int nIndex2, int nIndex3) {
        buildOptions(isUrgent);
        // The selection is applied when any index is non-negative, so all three should be valid
        // together.
        if(nIndex1 >= 0 || nIndex2 >= 0 || nIndex3 >= 0){
            picker.setSelectOptions(nIndex1, nIndex2, nIndex3);
        }
        picker.show();
    }

    public interface DateSelectListener{
        public void onDateSelected(String selectDateLabel, String selectDateStr, long selectTime);
    }
}

package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.dravetix.xiche.business.transfer.SelectFlightActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import p3.b;

import app.util.DateUtils;

import t3.c_2;

/**
 * Wraps a date-only picker opened for a flight-selection screen and reports the chosen day as
 * yyyy-MM-dd text plus the Date.
 */
public class DatePickerHelper {
    private OnDateSelectListener listener;
    private SelectFlightActivity activity;
    private c_2 pickerView;
    public interface OnDateSelectListener{
        /**
         * 选中日期并确定时回调此方法
         * @param value 选中的日期，格式为 yyyy-MM-dd
         * @param currentTime 当前选择日期
         */
        void onDateSelected(String value, Date currentTime );
    }


    public DatePickerHelper(SelectFlightActivity activiyt, ViewGroup parentView) {
        this.activity = activiyt;
        // Preselects tomorrow: today plus one DATE unit, so month and year roll over at the end of
        // a month.
        Calendar selectedDate = Calendar.getInstance();
       selectedDate.add(Calendar.DATE, 1);
        //默认选中日期为明天
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 2 is March. The last day offered is 28 March 2027,
        // and today is the first.
        endDate.set(2027, 2, 28);

        pickerView = new b(activiyt, (date, v) -> {
            onTimeSelect(date, v);
        })
                .m(parentView)
                .J(new boolean[]{true, true, true, false, false, false})
                .j("取消")
                .A("确定")
                .k(18)
                .H(20)
                .n(0xFFAFB5B7) //顶部边框颜色
                .B(0xFF5D5D5D) //设置提交按钮颜色
                .t(1.6f) //设置 条目间距
                .F(0xFFFFFFFF) //滑轮背景颜色
                .h(0xffffffff) //标题背景颜色
                .z(0xFF333333) //设置选中item文字颜色
                .i(0XFF999999)//设置未选中item文字颜色
                .l(selectedDate)//设置默认选择日期项
                .x(startDate,endDate) //起止日期
                .r("年","月","日","时","分","秒")
                .b();

    }




    private void onTimeSelect(Date date, View v) {
        if (listener != null){
            listener.onDateSelected(DateUtils.formatWithPattern(date,"yyyy-MM-dd"),date);
        }

    }
    /**
     * @Description 将date类型的日期根据pattern格式转换String类型
     */
    public String formatDate(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void dismiss(){
        pickerView.x();
    }

    /**
     * Moves the picker to the given date when not null, then always dismisses it.
     */
    public void setDate(Date date){
        if (date!=null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pickerView.I(calendar);
        }
        dismiss();
    }
}

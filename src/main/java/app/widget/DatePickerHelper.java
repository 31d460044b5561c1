/*
 * Wraps a bigkoo TimePickerView set up as a year-month-day picker attached to a given parent view.
 * The constructor builds the picker once, preselecting tomorrow and allowing dates from today to a
 * fixed end date. setDate moves the picker and shows it, and dismiss hides it. On confirm,
 * onTimeSelect formats the date as yyyy-MM-dd and passes both forms to the registered
 * OnDateSelectListener.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.dravetix.xiche.business.transfer.SelectFlightActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import app.util.DateUtils;

import com.bigkoo.pickerview.view.TimePickerView;

public class DatePickerHelper {
    /**
     * Set through setListener; while it is null, confirmed selections are dropped.
     */
    private OnDateSelectListener listener;
    private SelectFlightActivity activity;
    private TimePickerView pickerView;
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
        Calendar selectedDate = Calendar.getInstance();
       selectedDate.add(Calendar.DATE, 1);
        //默认选中日期为明天
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 2 means March; the time of day stays at the moment of
        // construction.
        endDate.set(2027, 2, 28);

        pickerView = new TimePickerBuilder(activiyt, (date, v) -> {
            onTimeSelect(date, v);
        })
                .setDecorView(parentView)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setDividerColor(0xFFAFB5B7) //顶部边框颜色
                .setSubmitColor(0xFF5D5D5D) //设置提交按钮颜色
                .setLineSpacingMultiplier(1.6f) //设置 条目间距
                .setBgColor(0xFFFFFFFF) //滑轮背景颜色
                .setTitleBgColor(0xffffffff) //标题背景颜色
                .setTextColorCenter(0xFF333333) //设置选中item文字颜色
                .setTextColorOut(0XFF999999)//设置未选中item文字颜色
                .setDate(selectedDate)//设置默认选择日期项
                .setRangDate(startDate,endDate) //起止日期
                .setLabel("年","月","日","时","分","秒")
                .build();

    }




    /**
     * The View argument comes from the library callback and is not read.
     */
    private void onTimeSelect(Date date, View v) {
        if (listener != null){
            listener.onDateSelected(DateUtils.formatWithPattern(date,"yyyy-MM-dd"),date);
        }

    }
    /**
     * @Description 将date类型的日期根据pattern格式转换String类型
     */
    public String formatDate(Date date, String pattern) {
        // Builds a new SimpleDateFormat on each call, using the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void dismiss(){
        pickerView.dismiss();
    }

    /**
     * Moves the picker to the given date when not null, then shows it.
     */
    public void setDate(Date date){
        // With a null date the picker keeps the date it last showed, which starts as tomorrow.
        if (date!=null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pickerView.setDate(calendar);
        }
        pickerView.show();
    }
}

// Stand-in for com.bigkoo.pickerview.TimePickerView of Android-PickerView's older API (not served by
// any registry): a date picker built directly for one of a few wheel layouts.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends com.bigkoo.pickerview.view.TimePickerView {

    public enum Type {
        ALL(true, true, true, true, true, false),
        YEAR_MONTH_DAY(true, true, true, false, false, false),
        HOURS_MINS(false, false, false, true, true, false),
        MONTH_DAY_HOUR_MIN(false, true, true, true, true, false),
        YEAR_MONTH(true, true, false, false, false, false);

        final boolean[] wheels;

        Type(boolean... wheels) {
            this.wheels = wheels;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context, null);
        setType(type.wheels);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        setDate(calendar);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void select(Date chosen, View submit) {
        if (listener != null) listener.onTimeSelect(chosen);
    }
}

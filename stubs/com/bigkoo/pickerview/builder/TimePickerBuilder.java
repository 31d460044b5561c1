// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView, not served by any
// registry): collects a date picker's wheels, range, texts and colours and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerStyle;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final PickerStyle style = new PickerStyle();
    private boolean[] type;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private String[] labels;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        style.decorView = decorView;
        return this;
    }

    /** Which of year, month, day, hours, minutes, seconds get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        style.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        style.submitText = text;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return this;
    }

    public TimePickerBuilder setTitleSize(int sp) {
        style.titleSize = sp;
        return this;
    }

    /**
     * The colour is dropped, while Android-PickerView's builder gives it to the wheels' divider
     * lines.
     */
    public TimePickerBuilder setDividerColor(int color) {
        // The platform wheel draws its own dividers.
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    /**
     * Dropped too; the library's builder sets the wheels' line spacing from it.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        // The platform wheel keeps its own spacing.
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        style.bgColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        style.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        style.textColorCenter = color;
        return this;
    }

    /**
     * Dropped; the library's builder colours the items off the centre with it.
     */
    public TimePickerBuilder setTextColorOut(int color) {
        // The platform wheel colours the side items like the centre one.
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerView build() {
        TimePickerView picker = new TimePickerView(context, listener);
        style.applyTo(picker);
        if (type != null) picker.setType(type);
        if (labels != null) picker.setLabel(labels[0], labels[1], labels[2], labels[3], labels[4], labels[5]);
        if (date != null) picker.setDate(date);
        picker.setRangDate(start, end);
        return picker;
    }
}

// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView, not served by
// any registry): collects an options picker's texts, colours and settings and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerStyle;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final PickerStyle style = new PickerStyle();
    private int option1, option2, option3;
    private boolean cyclic1, cyclic2, cyclic3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        style.title = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        style.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        style.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        style.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return this;
    }

    /**
     * The colour is dropped, while Android-PickerView's builder gives it to the wheels' divider
     * lines.
     */
    public OptionsPickerBuilder setDividerColor(int color) {
        // The platform wheel draws its own dividers, spacing and side items.
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        style.bgColor = color;
        return this;
    }

    /**
     * Dropped too; the library's builder sets the wheels' line spacing from it.
     */
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        // The platform wheel draws its own dividers, spacing and side items.
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        style.textColorCenter = color;
        return this;
    }

    /**
     * Dropped; the library's builder colours the items off the centre with it.
     */
    public OptionsPickerBuilder setTextColorOut(int color) {
        // The platform wheel draws its own dividers, spacing and side items.
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> picker = new OptionsPickerView<>(context, listener);
        style.applyTo(picker);
        picker.setCyclic(cyclic1, cyclic2, cyclic3);
        picker.setSelectOptions(option1, option2, option3);
        return picker;
    }
}

// Part of the stand-in for Android-PickerView (not served by any registry): the texts, colours and
// place a builder gives the picker it builds.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;

public class PickerStyle {
    public String title;
    public String cancelText;
    public String submitText;
    public ViewGroup decorView;
    public Integer submitColor;
    public Integer cancelColor;
    public Integer bgColor;
    public Integer titleBgColor;
    public Integer textColorCenter;
    public float contentTextSize;
    public float titleSize;

    public void applyTo(BasePickerView picker) {
        if (title != null) picker.titleView.setText(title);
        if (cancelText != null) picker.cancelView.setText(cancelText);
        if (submitText != null) picker.submitView.setText(submitText);
        if (submitColor != null) picker.submitView.setTextColor(submitColor);
        if (cancelColor != null) picker.cancelView.setTextColor(cancelColor);
        if (titleSize > 0) picker.titleView.setTextSize(titleSize);
        if (bgColor != null) picker.wheels.setBackgroundColor(bgColor);
        if (titleBgColor != null) ((ViewGroup) picker.titleView.getParent()).setBackgroundColor(titleBgColor);
        picker.setDecorView(decorView);
        if (textColorCenter != null) picker.setTextColorCenter(textColorCenter);
        picker.setContentTextSize(contentTextSize);
    }
}

// Stand-in for com.contrarywind.view.WheelView (Android-PickerView's wheel, not served by any
// registry): a wheel of text items on Android's NumberPicker, optionally cyclic, that a fling can turn.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    private boolean cyclic;
    private OnValueChangeListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items' text (toString); the current item is kept where it still exists. */
    public void setItems(List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int i = 0; i < size; i++) labels[i] = String.valueOf(items.get(i));
        int current = Math.min(getValue(), labels.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(current);
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
        super.setOnValueChangedListener(listener);
    }

    /** Turns the wheel by a fling's vertical speed (px/s): one item per 1000 px/s, against the finger. */
    public void scrollBy(float velocityY) {
        int steps = Math.round(-velocityY / 1000f);
        if (steps == 0) return;
        int count = getMaxValue() - getMinValue() + 1;
        int old = getValue();
        int next = old + steps;
        next = cyclic ? ((next % count) + count) % count : Math.max(getMinValue(), Math.min(getMaxValue(), next));
        setValue(next);
        if (listener != null && next != old) listener.onValueChange(this, old, next);
    }
}

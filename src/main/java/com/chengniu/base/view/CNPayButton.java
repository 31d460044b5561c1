/*
 * Keeps the text set at construction, typically from the layout, as a label and appends the price
 * to it.
 */
package com.chengniu.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The pay button of an order page: its label followed by the amount to pay. */
public class CNPayButton extends AppCompatTextView {
    private final CharSequence label;

    public CNPayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setPayPrice(String price) {
        // Null or empty shows only the label; e.g. label Pay and price 25.00 give Pay ¥25.00.
        setText(price == null || price.isEmpty() ? label : label + " ¥" + price);
    }
}

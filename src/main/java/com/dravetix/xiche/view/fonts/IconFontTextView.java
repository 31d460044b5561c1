/*
 * Adds no behaviour of its own: its three constructors pass straight to AppCompatTextView, so it
 * draws its text exactly as a plain text view does.
 */
package com.dravetix.xiche.view.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the hint and state icons drawn as text; its text colour tints the icon.
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

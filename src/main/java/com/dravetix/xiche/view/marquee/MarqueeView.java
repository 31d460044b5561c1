/*
 * ViewFlipper holding one single-line TextView per item. Every three seconds the next item slides
 * up from below while the current one slides out above, and each move takes half a second.
 * startWithList rebuilds the children from scratch, so it can be called again with a new list.
 */
package com.dravetix.xiche.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical text marquee: shows the items one after another, each sliding up over the last.
 */
public class MarqueeView<T> extends ViewFlipper {
    /**
     * Milliseconds between flips, followed by the animation time in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Y goes from 1 to 0 of the view's own height, so the incoming item rises from just below
        // into place; the outgoing one goes from 0 to -1, leaving upward.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the items and starts flipping when there is more than one.
     */
    public void startWithList(List<T> items) {
        // Stopping and clearing first means a repeat call never leaves old items or an old timer
        // running; a null list leaves the marquee empty and still.
        stopFlipping();
        removeAllViews();
        if (items == null) {
            return;
        }
        for (T item : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine(true);
            // CharSequence items keep their spans; anything else shows String.valueOf, so a null
            // item shows the text null.
            tv.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            addView(tv);
        }
        // A single item needs no flipping, and an empty list leaves no child at all.
        if (items.size() > 1) {
            startFlipping();
        }
    }
}

/*
 * Subclass of YRecyclerView that never scrolls itself: both constructors meet in the two-argument
 * one, which runs init() and then calls setNoSlide(true) and setCanScroll(false).
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravetix.xiche.view.recycleview.YRecyclerView;

/** A list shown at its full height inside a scrolling page; it never scrolls by itself. */
public class NoRecyclerView extends YRecyclerView {

    public NoRecyclerView(Context context) {
        this(context, null);
    }

    public NoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setNoSlide(true);
        setCanScroll(false);
    }
}

/*
 * Holder for one menu button's drawable resource id and its width in pixels, both read when the
 * row is built.
 */
package com.brilerix.com.carhousekeeper.swipeMenuListView;

import android.content.Context;

/** One button of a row's swipe menu: an icon of a given width. */
public class SwipeMenuItem {
    private final Context context;
    /**
     * Used directly as the button's layout width; it stays 0 unless setWidth is called, which
     * gives the button no room.
     */
    private int width;
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}

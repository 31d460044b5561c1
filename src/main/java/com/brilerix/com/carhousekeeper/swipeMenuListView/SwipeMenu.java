/*
 * Holds one row's view type and the ordered list of items that a SwipeMenuCreator appends to.
 */
package com.brilerix.com.carhousekeeper.swipeMenuListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row, made by the SwipeMenuCreator for the row's view type. */
public class SwipeMenu {
    private final Context context;
    /**
     * Insertion order is the left-to-right order of the buttons; getMenuItems returns this list
     * itself, not a copy.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    public SwipeMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}

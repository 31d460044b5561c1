/*
 * Holds a row list and a context for list adapters; subclasses supply getView.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over the screen's own list (the subclasses bind each row). */
public abstract class XYBaseAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;

    public XYBaseAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }
}

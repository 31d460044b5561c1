/*
 * Holds the item list and Context shared by adapter subclasses, and answers BaseAdapter's count,
 * item and id queries from that list. A null list counts as empty in getCount, but getItem reads
 * the list directly. The inner ViewHolder caches child views by id, so repeated lookups in one row
 * skip findViewById.
 */
package com.dravetix.xiche.base.adpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:ListView Adapter基类
 */
public abstract class XYBaseAdapter<T> extends BaseAdapter {

    /**
     * 当前的上下文对象
     */
    public Context context;

    /**
     * 数据集合
     */
    public List<T> data = new ArrayList<T>();

    public void setData(List<T> values) {
        // The caller's list is kept by reference, so later edits to it show in the adapter, and
        // clear() empties the caller's list too.
        this.data = values;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public XYBaseAdapter(List<T> values, Context context) {
        this.data = values;
        this.context = context;
    }

    public XYBaseAdapter(Context context) {
        // data keeps the empty ArrayList from its field initializer.
        this.context = context;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (null != data) {
            this.data.clear();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items move.
        return position;
    }

    public class ViewHolder {
        private SparseArray<View> views;

        public ViewHolder() {
            this.views = new SparseArray<View>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View view, int id) {
            View rst = views.get(id);

            // SparseArray.get returns null both for a missing id and for a stored null, so a view
            // not found in the row is searched again on every call.
            if (null == rst) {
                rst = view.findViewById(id);
                views.put(id, rst);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
            // caller.
            return (T) rst;
        }
    }

}

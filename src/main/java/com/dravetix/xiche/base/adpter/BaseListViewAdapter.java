/*
 * Turns a list into rows for an Android list view. getView inflates the subclass's layout only
 * when no row is recycled, stores the subclass-made holder in the row's tag, and on every call
 * binds the item at that position through the holder.
 */
package com.dravetix.xiche.base.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import viewholder.BaseViewHolder;

/**
 * @Description:ListViewAdapter基类
 */
public abstract class BaseListViewAdapter<T> extends XYBaseAdapter<T> {

    private LayoutInflater inflater;
    private BaseViewHolder holder;

    public BaseListViewAdapter(List<T> values, Context context) {
        super(values, context);
    }

    public abstract int getLayoutId();

    public abstract BaseViewHolder getBaseViewHolder(View v);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // With no parent given, the layout parameters on the layout's root element are
            // dropped.
            view = inflater.inflate(getLayoutId(), null);
            holder = getBaseViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BaseViewHolder) view.getTag();
        }
        // A position outside data throws from data.get.
        holder.bind(position, data.get(position));
        return view;
    }

}

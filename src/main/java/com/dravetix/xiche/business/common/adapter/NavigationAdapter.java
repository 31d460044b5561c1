/*
 * Adapts a list of Navigation entries to rows of the platform's simple_list_item_1 layout, each
 * row showing getName.
 */
package com.dravetix.xiche.business.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravetix.xiche.business.common.entity.Navigation;

import java.util.List;

/**
 * Lists the map apps to navigate with, one name a row.
 */
public class NavigationAdapter extends BaseAdapter {
    private final List<Navigation> list;
    private final Context context;

    public NavigationAdapter(List<Navigation> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Navigation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; a recycled row already contains
            // text1.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return convertView;
    }
}

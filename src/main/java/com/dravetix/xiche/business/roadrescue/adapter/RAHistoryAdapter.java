/*
 * Adapts a list of RASeleteAddress entries to rows showing each entry's name and address, using
 * the item_ra_near layout. getView inflates a row and caches its views in a holder stored as the
 * row's tag only when no recycled view is supplied. Recycled views reuse that tag instead. Every
 * bind also logs the item as JSON.
 */
package com.dravetix.xiche.business.roadrescue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.google.gson.Gson;

import java.util.List;

import app.util.AppLog;
import app.util.CommonUtils;

/**
 * 历史适配器
 */

public class RAHistoryAdapter extends XYBaseAdapter<RASeleteAddress> {
    /**
     * Re-fetched from the system service each time a row is inflated.
     */
    private LayoutInflater inflater;

    public RAHistoryAdapter(List<RASeleteAddress> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means layout_* attributes on the row's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.item_ra_near, null);
            holder = new HistoryItemHolder();
            holder.nameText = convertView.findViewById(R.id.nameTex);
            holder.addressText = convertView.findViewById(R.id.carwashdetails_address);
            convertView.setTag(holder);
        } else {
            // The cast holds because every convertView passed back here was created by the branch
            // above and tagged with a HistoryItemHolder.
            holder = (HistoryItemHolder) convertView.getTag();
        }

        RASeleteAddress item = data.get(position);
        // Each call serializes the whole item with a new Gson instance.
        AppLog.logInfo("------------------content 1 = " + new Gson().toJson(item));
        holder.nameText.setText(CommonUtils.defaultEmpty(item.getName()));
        holder.addressText.setText(CommonUtils.defaultEmpty(item.getAddress()));
        return convertView;
    }

    /**
     * Cached views of one row, kept in the row's tag.
     */
    public static class HistoryItemHolder {
        public TextView nameText;
        public TextView addressText;
    }
}

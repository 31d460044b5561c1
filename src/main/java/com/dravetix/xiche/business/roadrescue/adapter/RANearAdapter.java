/*
 * Shows RASeleteAddress entries as name-and-address rows from the item_ra_near layout, following
 * the same flow as the history list. A row is inflated, and its two TextViews are cached in a
 * tagged holder, only when convertView is null. Reused rows read the holder back from the tag.
 * Each bind logs the item as JSON before filling the text.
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
 * 附近适配器
 */

public class RANearAdapter extends XYBaseAdapter<RASeleteAddress> {
    /**
     * Looked up again from the context for every new row inflation.
     */
    private LayoutInflater inflater;

    public RANearAdapter(List<RASeleteAddress> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearItemHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is given, so the root's layout parameters from XML are dropped.
            convertView = inflater.inflate(R.layout.item_ra_near, null);
            holder = new NearItemHolder();
            holder.nameText = convertView.findViewById(R.id.nameTex);
            holder.addressText = convertView.findViewById(R.id.carwashdetails_address);
            convertView.setTag(holder);
        } else {
            // Safe to cast because rows reaching this branch were built and tagged above.
            holder = (NearItemHolder) convertView.getTag();
        }
        // The position indexes the list held by the base class.
        RASeleteAddress item = data.get(position);
        AppLog.logInfo("------------------content 2 = " + new Gson().toJson(item));
        holder.nameText.setText(CommonUtils.defaultEmpty(item.getName()));
        holder.addressText.setText(CommonUtils.defaultEmpty(item.getAddress()));
        return convertView;
    }

    /**
     * Holds one row's name and address views between binds.
     */
    public static class NearItemHolder {
        public TextView nameText;
        public TextView addressText;
    }
}

/*
 * Binds vehicle-model entries to single-text rows, reusing recycled rows through a tagged holder,
 * and hides the divider line under the last row.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.DetailsBrandList;

import java.util.List;

public class QueryBrandDetailsAdapter extends XYBaseAdapter<DetailsBrandList> {
    private LayoutInflater inflater;
    /**
     * Stored by setPosition and returned by getPosition; getView's parameter of the same name
     * shadows it.
     */
    private int position;

    public QueryBrandDetailsAdapter(List<DetailsBrandList> data, Context context) {
        super(data, context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The holder is tagged onto the new view so later binds of a recycled row can skip the
            // lookups.
            convertView = inflater.inflate(R.layout.activity_query_brand_detalis_item, null);
            holder = new ViewHolder();
            holder.brandDetalisTex = (TextView) convertView.findViewById(R.id.brandDetalisTex);
            holder.brandLine = convertView.findViewById(R.id.brandLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailsBrandList content = data.get(position);
        holder.brandDetalisTex.setText(content.getVehicleCodeName());
        // Divider rule by example: with 4 entries, position 3 satisfies 4 == 3 + 1 and hides its
        // line, and a single entry also hides it. Every other row shows its line, which resets
        // recycled rows.
        if (data.size() > 0) {
            if (data.size() == 1 || data.size() == position + 1) {
                holder.brandLine.setVisibility(View.GONE);
            } else {
                holder.brandLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView brandDetalisTex;
        public View brandLine;
    }
}

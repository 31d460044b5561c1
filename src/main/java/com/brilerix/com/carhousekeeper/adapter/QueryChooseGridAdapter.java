/*
 * Binds city entries to grid cells that each show one city name, reusing recycled cells through a
 * tagged holder.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityList;

import java.util.List;

public class QueryChooseGridAdapter extends XYBaseAdapter<QueryCityList> {
    private LayoutInflater inflater;
    /**
     * Only read and written through getPosition and setPosition; getView uses its own parameter.
     */
    private int position;

    public QueryChooseGridAdapter(List<QueryCityList> data, Context context) {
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
            convertView = inflater.inflate(R.layout.activity_query_head_grid_item, null);
            holder = new ViewHolder();
            holder.choiceCityGridTex = (TextView) convertView.findViewById(R.id.choiceCityGridTex);
            // Storing the holder as the tag means the text view is looked up only once per cell
            // view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the inherited data list and must be within its bounds.
        QueryCityList content = data.get(position);
        holder.choiceCityGridTex.setText(content.getCityName());
        return convertView;
    }

    static class ViewHolder {
        public TextView choiceCityGridTex;
    }
}

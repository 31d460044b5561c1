/*
 * Binds province-city entries from a city query result to grid cells, reusing recycled cells
 * through a tagged holder. Each cell shows the entry's city name in the same cell layout that
 * QueryChooseGridAdapter uses.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;

import java.util.List;

public class QueryPeccancyChooseGridAdapter extends XYBaseAdapter<QueryCityResCityJonResultProvinceCitys> {
    private LayoutInflater inflater;
    /**
     * Only read and written through getPosition and setPosition; getView uses its own parameter of
     * the same name.
     */
    private int position;

    public QueryPeccancyChooseGridAdapter(List<QueryCityResCityJonResultProvinceCitys> data, Context context) {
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
            // The tag carries the holder to later binds, so the text view is looked up only when
            // the cell is first inflated.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryCityResCityJonResultProvinceCitys content = data.get(position);
        // position indexes the inherited data list and must be in range.
        holder.choiceCityGridTex.setText(content.getCity_name());
        return convertView;
    }

    static class ViewHolder {
        public TextView choiceCityGridTex;
    }
}

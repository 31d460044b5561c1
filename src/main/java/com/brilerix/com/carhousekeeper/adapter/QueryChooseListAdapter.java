/*
 * Binds city entries to list rows with a name, a delete icon and a divider, reusing recycled rows
 * through a tagged holder. Tapping a row's delete icon passes that row's position to the
 * QueryChooseListener set through SetListener. What happens to the entry is left to the listener.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityList;
import com.brilerix.com.carhousekeeper.listener.QueryChooseListener;

import java.util.List;

public class QueryChooseListAdapter extends XYBaseAdapter<QueryCityList> {
    private LayoutInflater inflater;
    private int position;
    /**
     * Must be set before any delete icon is tapped, because the click handler calls it without a
     * null check.
     */
    private QueryChooseListener listener;

    public QueryChooseListAdapter(List<QueryCityList> data, Context context) {
        super(data, context);
    }

    public void SetListener(QueryChooseListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_query_head_list_item, null);
            holder = new ViewHolder();
            holder.cityTex = (TextView) convertView.findViewById(R.id.cityTex);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
            holder.queryLine = convertView.findViewById(R.id.queryLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryCityList content = data.get(position);
        holder.cityTex.setText(content.getCityName());
        // The last row's divider is hidden; for example, with 2 entries, position 1 gives 2 == 1 +
        // 1 and hides it, while position 0 shows it.
        if (data.size() > 0) {
            if (data.size() == 1 || data.size() == position + 1) {
                holder.queryLine.setVisibility(View.GONE);
            } else {
                holder.queryLine.setVisibility(View.VISIBLE);
            }
        }
        // A new handler is installed on each bind so the captured position matches the entry the
        // row shows now, not the one it held before it was recycled.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.getPosition(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView cityTex;
        public ImageView deleteImg;
        public View queryLine;
    }
}

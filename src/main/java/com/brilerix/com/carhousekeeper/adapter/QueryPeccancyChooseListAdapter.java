/*
 * Binds a list of city entries to rows that show the city name, a delete icon and a divider line,
 * reusing recycled rows through a ViewHolder kept in the view tag. A tap on a row's delete icon
 * passes that row's index to the QueryChooseListener set through SetListener, which decides what
 * to do with the entry.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;
import com.brilerix.com.carhousekeeper.listener.QueryChooseListener;

import java.util.List;

public class QueryPeccancyChooseListAdapter extends XYBaseAdapter<QueryCityResCityJonResultProvinceCitys> {
    private LayoutInflater inflater;
    /**
     * Only read and written through its accessors; getView uses its own position parameter, not
     * this field.
     */
    private int position;
    /**
     * Must be set through SetListener before any delete icon is tapped, because the click handler
     * calls it without a null check.
     */
    private QueryChooseListener listener;

    public QueryPeccancyChooseListAdapter(List<QueryCityResCityJonResultProvinceCitys> data, Context context) {
        super(data, context);
    }
    public void SetListener(QueryChooseListener listener){
        this.listener=listener;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_query_head_list_item,
                    null);
            holder = new ViewHolder();
            holder.cityTex=(TextView) convertView.findViewById(R.id.cityTex);
            holder.deleteImg=(ImageView) convertView.findViewById(R.id.deleteImg);
            holder.queryLine= convertView.findViewById(R.id.queryLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryCityResCityJonResultProvinceCitys content = data.get(position);
        holder.cityTex.setText(content.getCity_name());
        if(data.size()>0){
            // The divider is hidden only on the last row: with three cities, position 2 gives 3 ==
            // 2+1 and hides it, while positions 0 and 1 show it.
            if(data.size()==1||data.size()==(position+1)){
                holder.queryLine.setVisibility(View.GONE);
            }else{
                holder.queryLine.setVisibility(View.VISIBLE);
            }
        }
        // A fresh listener is set on every bind, capturing the final position parameter, so a
        // recycled row reports the index it shows now rather than the one it was inflated for.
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

/*
 * Binds city entries to rows grouped under first-letter headers, reusing recycled rows through a
 * tagged holder. A row shows its header only when it is the first index whose letter matches its
 * own, found by a linear scan, so rows sharing a letter are expected to sit next to each other.
 * The last row hides its divider.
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

public class QueryCityAdapter extends XYBaseAdapter<QueryCityList> {
    private LayoutInflater inflater;
    private int position;

    public QueryCityAdapter(List<QueryCityList> data, Context context) {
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
            convertView = inflater.inflate(R.layout.activity_query_city_item, null);
            holder = new ViewHolder();
            holder.cityTex = (TextView) convertView.findViewById(R.id.cityTex);
            holder.cityFirstLetter = (TextView) convertView.findViewById(R.id.cityFirstLetter);
            holder.queryLine=convertView.findViewById(R.id.queryLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryCityList content = data.get(position);
        holder.cityTex.setText(content.getCityName());
        // The text is set here and again in the header branch below; the visibility test decides
        // whether it is seen.
        holder.cityFirstLetter.setText(content.getCityFirstLetter());
        if(data.size()>0){
            if(data.size()==1||data.size()==position+1){
                holder.queryLine.setVisibility(View.GONE);
            }else{
                holder.queryLine.setVisibility(View.VISIBLE);
            }
        }
        // Example: with letters B, B, C, position 1 has section 'B', whose first index is 0, so
        // its header is hidden, while position 2 is the first 'C' and shows it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.cityFirstLetter.setVisibility(View.VISIBLE);
            holder.cityFirstLetter.setText(content.getCityFirstLetter());
        } else {
            holder.cityFirstLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the raw first character as an int; an empty letter string throws
     * StringIndexOutOfBoundsException.
     */
    public int getSectionForPosition(int position) {
        return data.get(position).getCityFirstLetter().charAt(0);
    }

    /**
     * Scans from the start and returns the first index whose upper-cased first letter equals the
     * section, or -1 if none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getCityFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        public TextView cityTex;
        public TextView cityFirstLetter;
        public View queryLine;
    }
}

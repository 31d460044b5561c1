/*
 * Binds cities to rows with the name, a first-letter header and a divider, showing the header only
 * on the first row of each letter. For a row it takes the first character of the item's letter
 * string as a section, then scans for the earliest row whose uppercased letter matches it; the
 * header shows when that index is the row itself. If rows sharing a letter are not adjacent, only
 * the earliest of them gets a header.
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

/**
 * 城市列表适配器
 */
public class QueryPeccancyCityAdapter extends XYBaseAdapter<QueryCityResCityJonResultProvinceCitys> {
    private LayoutInflater inflater;
    /**
     * Only read and written through its accessors; getView uses its own position parameter.
     */
    private int position;
    public QueryPeccancyCityAdapter(List<QueryCityResCityJonResultProvinceCitys> data, Context context) {
        super(data, context);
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
            convertView = inflater.inflate(R.layout.activity_query_city_item,
                    null);
            holder = new ViewHolder();
            holder.cityTex=(TextView) convertView.findViewById(R.id.cityTex);
            holder.cityFirstLetter=(TextView) convertView.findViewById(R.id.cityFirstLetter);
            holder.queryLine= convertView.findViewById(R.id.queryLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryCityResCityJonResultProvinceCitys content = data.get(position);
        holder.cityTex.setText(content.getCity_name());
        holder.cityFirstLetter.setText(content.getCityFirstLetter());
        if(data.size()>0){
            // The divider is hidden on the last row only: with five cities, position 4 gives 5 ==
            // 4+1 and hides it.
            if(data.size()==1||data.size()==(position+1)){
                holder.queryLine.setVisibility(View.GONE);
            }else{
                holder.queryLine.setVisibility(View.VISIBLE);
            }
        }
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.cityFirstLetter.setVisibility(View.VISIBLE);
            holder.cityFirstLetter.setText(content.getCityFirstLetter());
        } else {
            holder.cityFirstLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first character with its case unchanged, so "B" gives 66.
        // An empty letter string throws StringIndexOutOfBoundsException.
        return data.get(position).getCityFirstLetter().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from index 0 on every call, so each bind costs time in proportion to the rows
        // before the match. Only the stored letter is uppercased here. A section taken from a
        // lowercase "b" (98) therefore never equals 'B' (66), the method returns -1, and that
        // row's header stays hidden.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getCityFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // No position equals -1, so a section with no matching row shows no header.
        return -1;
    }
    static class ViewHolder {
        public TextView cityTex;
        public TextView cityFirstLetter;
        public View queryLine;
    }
}

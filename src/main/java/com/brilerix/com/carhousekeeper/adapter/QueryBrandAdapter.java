/*
 * Binds brand entries to rows grouped under letter headers, reusing recycled rows through a tagged
 * holder. A row shows its letter header only when it is the first row whose letter matches, found
 * by scanning the list from the start, so the data is expected to be ordered by letter. The
 * divider under a row is hidden on the last row.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.BrandCarDetailList;

import java.util.List;

public class QueryBrandAdapter extends XYBaseAdapter<BrandCarDetailList> {
    private LayoutInflater inflater;
    private int position;

    public QueryBrandAdapter(List<BrandCarDetailList> data, Context context) {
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
            convertView = inflater.inflate(R.layout.activity_query_brand_item, null);
            holder = new ViewHolder();
            holder.brandTex = (TextView) convertView.findViewById(R.id.brandTex);
            holder.brandFirstLetter = (TextView) convertView.findViewById(R.id.brandFirstLetter);
            holder.brandLine = convertView.findViewById(R.id.brandLine);
            holder.brandImage = (ImageView) convertView.findViewById(R.id.brandImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrandCarDetailList content = data.get(position);
        holder.brandTex.setText(content.getCarName());
        if (!TextUtils.isEmpty(content.getCarUrl())) {
            holder.brandImage.setImageURI(Uri.parse(content.getCarUrl()));
        } else {
            holder.brandImage.setImageDrawable(null);
        }
        holder.brandFirstLetter.setText(content.getBrandFirstLetter());
        // Example with 3 entries: position 2 gives 3 == 2 + 1, so the last row's divider is
        // hidden, while positions 0 and 1 show it; setting both states also resets recycled rows.
        if (data.size() > 0) {
            if (data.size() == 1 || data.size() == position + 1) {
                holder.brandLine.setVisibility(View.GONE);
            } else {
                holder.brandLine.setVisibility(View.VISIBLE);
            }
        }
        // Header rule by example: letters A, A, B give sections 'A', 'A', 'B'. Positions 0 and 2
        // are the first matches for their letter and show the header, while position 1 hides it.
        // Each lookup scans the list linearly.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.brandFirstLetter.setVisibility(View.VISIBLE);
            holder.brandFirstLetter.setText(content.getBrandFirstLetter());
        } else {
            holder.brandFirstLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the raw first character of the letter as an int; an empty letter string throws
     * StringIndexOutOfBoundsException.
     */
    public int getSectionForPosition(int position) {
        return data.get(position).getBrandFirstLetter().charAt(0);
    }

    /**
     * Compares the upper-cased first character of each entry with the section and returns the
     * first index that matches, or -1 when none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getBrandFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        public TextView brandTex;
        public TextView brandFirstLetter;
        public View brandLine;
        public ImageView brandImage;
    }
}

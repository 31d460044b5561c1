/*
 * Binds news items to rows showing a title, a title image and the source name. The row layout is
 * inflated once and its three views are held in a ViewHolder tag for reuse. Each bind sets all
 * three views from the current item.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.NewsListItem;

import java.util.List;

public class FindAppraisalAdapter extends XYBaseAdapter<NewsListItem> {

    private LayoutInflater inflater;

    public FindAppraisalAdapter(List<NewsListItem> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The inflater is a local built from the parent's context; this method does not assign
            // the inflater field.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.fagment_find_appraisal_item, null);
            holder = new ViewHolder();
            // The title TextView is R.id.title_tex in this layout, even though the holder field is
            // named findItemTex.
            holder.findItemTex = (TextView) convertView.findViewById(R.id.title_tex);
            holder.findItemImage = (ImageView) convertView.findViewById(R.id.findItemImage);
            holder.findItemNewsFrom = (TextView) convertView.findViewById(R.id.findItemNewsFrom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsListItem content = data.get(position);
        holder.findItemTex.setText(content.getTitle());
        // Every bind sets a URI parsed from the current item's title image URL, replacing whatever
        // image a recycled row held.
        holder.findItemImage.setImageURI(Uri.parse(content.getTitleImgUrl()));
        holder.findItemNewsFrom.setText(content.getSourceName());
        
        return convertView;
    }

    private static class ViewHolder {
        public TextView findItemTex;                //标题
        public ImageView findItemImage;             //图片
        public TextView findItemNewsFrom;          //新闻来源
    }
}

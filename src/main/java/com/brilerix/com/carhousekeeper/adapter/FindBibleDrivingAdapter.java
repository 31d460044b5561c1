/*
 * Shows news items as rows with a title, a picture and a short synopsis. It follows the same
 * recycle pattern as the other news adapters: the views are looked up once, kept in a ViewHolder
 * tag, and the title, picture and synopsis are all reset on every bind.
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

public class FindBibleDrivingAdapter extends XYBaseAdapter<NewsListItem> {

    private LayoutInflater inflater;

    public FindBibleDrivingAdapter(List<NewsListItem> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Built from the parent view's context each time a row is inflated; the inflater field
            // is left untouched.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.fragment_find_bible_driving_item, null);
            holder = new ViewHolder();
            holder.findItemTex = (TextView) convertView.findViewById(R.id.findItemTex);
            holder.findItemImage = (ImageView) convertView.findViewById(R.id.findItemImage);
            // Despite its name, this field is bound to R.id.brief and is filled with the synopsis,
            // not a news source.
            holder.findItemNewsFrom = (TextView) convertView.findViewById(R.id.brief);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsListItem content = data.get(position);
        holder.findItemTex.setText(content.getTitle());
        // The picture URI is replaced on every bind, so a recycled row never keeps the previous
        // item's picture.
        holder.findItemImage.setImageURI(Uri.parse(content.getTitleImgUrl()));
        holder.findItemNewsFrom.setText(content.getSynopsis());
        
        return convertView;
    }

    private static class ViewHolder {
        public TextView findItemTex;                //标题
        public ImageView findItemImage;             //新闻配图
        public TextView findItemNewsFrom;           //摘要
    }
}

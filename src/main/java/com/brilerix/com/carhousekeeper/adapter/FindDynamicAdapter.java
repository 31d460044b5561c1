/*
 * Feeds a news list that mixes two row layouts. Items whose title image string converts to exactly
 * one entry use a single-picture layout, and all other items use a three-picture layout.
 * getViewTypeCount reports two types, so ListView recycles rows only within the same layout, which
 * lets getView cast a recycled tag straight to the matching holder. The type is worked out once
 * per call and then drives inflation, holder lookup and binding in that order.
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
import com.brilerix.com.carhousekeeper.util.AndroidUtils;

import java.util.List;

public class FindDynamicAdapter extends XYBaseAdapter<NewsListItem> {
    
    /**
     * Type ids are 0 and 1 so they fall within 0 to getViewTypeCount() - 1, as ListView requires.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    private LayoutInflater inflater;

    public FindDynamicAdapter(List<NewsListItem> data, Context context) {
        super(data, context);
    }

    @Override
    public int getItemViewType(int position) {
         // convertStrToArray runs twice on the same string. Only a non-null result of length
         // exactly 1 gives TYPE_1; for example, a result of length 3, of length 0 or a null result
         // gives TYPE_2.
         return AndroidUtils.convertStrToArray(data.get(position).getTitleImgUrl()) != null && AndroidUtils.convertStrToArray(data.get(position).getTitleImgUrl()).length == 1 ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so ListView keeps a
        // separate recycle pool for each layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        // Read before the convertView check because the choice of layout, the holder cast and the
        // binding all depend on it.
        int type = getItemViewType(position);

        if (convertView == null) {

            switch (type) {

                case TYPE_1:
                    
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.fragment_find_item_onep, null);
                    holder1 = new ViewHolder1();
                    holder1.findItemTex = (TextView) convertView.findViewById(R.id.findItemTex);
                    holder1.findItemNewsFrom = (TextView) convertView.findViewById(R.id.findItemNewsFrom);
                    holder1.sourceLogo = (ImageView) convertView.findViewById(R.id.sourceLogo);
                    holder1.findItemImage = (ImageView) convertView.findViewById(R.id.findItemImage);
                    convertView.setTag(holder1);

                    break;

                case TYPE_2:
                    
                    LayoutInflater inflater1 = LayoutInflater.from(parent.getContext());
                    convertView = inflater1.inflate(R.layout.fragment_find_item_threep, null);
                    holder2 = new ViewHolder2();
                    holder2.findItemTex = (TextView) convertView.findViewById(R.id.findItemTex);
                    holder2.findItemNewsFrom = (TextView) convertView.findViewById(R.id.findItemNewsFrom);
                    holder2.sourceLogo = (ImageView) convertView.findViewById(R.id.sourceLogo);

                    holder2.findItemImageLeft = (ImageView) convertView.findViewById(R.id.findItemImageLeft);
                    holder2.findItemImageMid = (ImageView) convertView.findViewById(R.id.findItemImageMid);
                    holder2.findItemImageRight = (ImageView) convertView.findViewById(R.id.findItemImageRight);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // The recycled view comes from this type's pool, so its tag is the matching holder;
            // the holder for the other type stays null and is not touched below.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        NewsListItem content = data.get(position);
        switch (type) {
            case TYPE_1:
                holder1.findItemTex.setText(content.getTitle());
                // The single-picture row parses the whole title image string as one URI instead of
                // taking the converted array's single element.
                holder1.findItemImage.setImageURI(Uri.parse(content.getTitleImgUrl()));
                holder1.findItemNewsFrom.setText(content.getSourceName());
                holder1.sourceLogo.setImageURI(Uri.parse(content.getSourceLogo()));
                
                break;
            case TYPE_2:
                holder2.findItemTex.setText(content.getTitle());
                holder2.findItemNewsFrom.setText(content.getSourceName());
                // The source logo is set the same way for both layouts.
                holder2.sourceLogo.setImageURI(Uri.parse(content.getSourceLogo()));

                // Three-picture rows read indexes 0, 1 and 2; a picture whose entry is missing
                // is left empty.
                String[] imgs = AndroidUtils.convertStrToArray(content.getTitleImgUrl());
                // For example, with two entries the left and middle pictures get indexes 0 and 1,
                // and the right picture receives setImageURI(null).
                holder2.findItemImageLeft.setImageURI(imgs != null && imgs.length > 0 ? Uri.parse(imgs[0]) : null);
                holder2.findItemImageMid.setImageURI(imgs != null && imgs.length > 1 ? Uri.parse(imgs[1]) : null);
                holder2.findItemImageRight.setImageURI(imgs != null && imgs.length > 2 ? Uri.parse(imgs[2]) : null);
                
                break;
        }

        return convertView;
    }

    /**
     * Holder for TYPE_1 rows, which have one picture plus title, source name and source logo.
     */
    private static class ViewHolder1 {
        public TextView findItemTex;                //标题
        public ImageView findItemImage;             //图片
        public TextView findItemNewsFrom;          //新闻来源
        public ImageView sourceLogo;                //来源Logo
    }
    /**
     * Holder for TYPE_2 rows: the same text and logo views as TYPE_1, plus three pictures filled
     * from array indexes 0 to 2.
     */
    private static class ViewHolder2 {
        public TextView findItemTex;                //标题
        public ImageView findItemImageLeft;             //左边图片
        public ImageView findItemImageMid;             //中间图片
        public ImageView findItemImageRight;             //右边图片
        public TextView findItemNewsFrom;          //新闻来源
        public ImageView sourceLogo;                //来源Logo
    }
}

/*
 * Binds a list of banner entries to rows that each show one image loaded from the entry's image
 * URL. A row is inflated only when the list has none to recycle. Its ImageView is then kept in a
 * ViewHolder stored as the view's tag, and recycled rows read the holder back instead of searching
 * the layout again.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerList;

import java.util.List;

/**
 * 车险首页上部Adapter
 * */
public class CarInsuranceAboveAdapter extends XYBaseAdapter<GetBannerList> {

    private LayoutInflater inflater;
    private int position = 0;

    public CarInsuranceAboveAdapter(List<GetBannerList> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // attached; otherwise the tag is expected to be the ViewHolder set in this branch.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_car_insurance_above_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An item with no URL clears the image, so a recycled row does not keep the previous
        // item's image.
        GetBannerList content = data.get(position);
        if(!TextUtils.isEmpty(content.getImgUrl()))
            holder.image.setImageURI(Uri.parse(content.getImgUrl()));
        else
            holder.image.setImageDrawable(null);
        return convertView;
    }

    /**
     * Caches the row's ImageView so binding a recycled row needs no findViewById call.
     */
    static class ViewHolder {
        public ImageView image;
    }
}

/*
 * Binds a list of insurer entries to single-image rows using the inflate-once, tag-the-holder
 * pattern. The inherited context supplies the inflater, and the inherited data list is indexed
 * directly by the row position. Every bind either loads the current entry's image URL or clears
 * the image.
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
import com.brilerix.com.carhousekeeper.javaBean.InsurerQueryList;

import java.util.List;

/**
 * 车险首页下部Adapter
 * */
public class CarInsuranceBelowAdapter extends XYBaseAdapter<InsurerQueryList> {

    private LayoutInflater inflater;

    public CarInsuranceBelowAdapter(List<InsurerQueryList> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when none is offered for reuse; the reused branch depends on
        // the tag holding the ViewHolder created below.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_car_insurance_below_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty image URL clears the image, so a reused row does not keep the image of the
        // item it showed before.
        InsurerQueryList content = data.get(position);
        if(!TextUtils.isEmpty(content.getImgUrl()))
            holder.image.setImageURI(Uri.parse(content.getImgUrl()));
        else
            holder.image.setImageDrawable(null);
        
        return convertView;
    }

    /**
     * Keeps the one ImageView per row so rebinding skips the layout lookup.
     */
    static class ViewHolder {
        public ImageView image;
    }
}

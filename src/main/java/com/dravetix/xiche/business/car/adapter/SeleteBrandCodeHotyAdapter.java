/*
 * Fills the hot-brand grid: each BrandList becomes an item_hot_selete_brand_code cell with its
 * name and logo, or a bundled placeholder image when the logo URL is empty. Tapping a cell hands
 * its BrandList to the DataCallback given to the constructor; SeleteBrandCodeActivity passes one
 * that opens the model screen.
 */
package com.dravetix.xiche.business.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.ImageLoadUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.car.javabean.res.BrandList;

import java.util.List;

import callback.DataCallback;

public class SeleteBrandCodeHotyAdapter extends XYBaseAdapter<BrandList> {
    private LayoutInflater inflater;
    private int position;
    private DataCallback<BrandList> mIgetOneT;

    public SeleteBrandCodeHotyAdapter(List<BrandList> data, Context mContext, DataCallback<BrandList> pIgetIgetOneT) {
        super(data, mContext);
        mIgetOneT = pIgetIgetOneT;
    }

    private void notifyBrandClick(BrandList brandList, View p) {
        // With a null callback, taps do nothing.
        if (mIgetOneT != null) {
            mIgetOneT.getOneT(brandList);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotBrandViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_hot_selete_brand_code, null);
            holder = new HotBrandViewHolder();
            holder.brandName = (TextView) convertView.findViewById(R.id.brandNameTex);
            holder.brandImage = (SimpleDraweeView) convertView.findViewById(R.id.brandImg);
            holder.itemLayout = convertView.findViewById(R.id.item_carbrand);
            convertView.setTag(holder);
        } else {
            holder = (HotBrandViewHolder) convertView.getTag();
        }
        BrandList brandData = data.get(position);
        holder.brandName.setText(brandData.getBrand_name());
        // A null or empty URL falls back to the my_car_hint resource.
        if (!TextUtils.isEmpty(brandData.getBrand_url())) {
            ImageLoadUtils.loadUrlSimple(holder.brandImage, brandData.getBrand_url());
        } else {
            ImageLoadUtils.loadResource(holder.brandImage, R.mipmap.my_car_hint);
        }
        // Set on every bind so that a recycled cell reports the brand now shown in it, not the one
        // it held before.
        holder.itemLayout.setOnClickListener(v -> notifyBrandClick(brandData, v));
        return convertView;
    }

    public static class HotBrandViewHolder {
        public TextView brandName;
        public SimpleDraweeView brandImage;
        public View itemLayout;
    }

}

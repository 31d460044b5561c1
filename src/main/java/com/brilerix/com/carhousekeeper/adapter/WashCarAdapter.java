/*
 * Binds car-wash store entries to rows showing a logo image from a URI, the store name, address,
 * comment, volume, note and a distance string. Rows are recycled through a ViewHolder kept in the
 * view tag. Every field is rebound on each call, so a recycled row shows only the current store.
 * The distance passes through AndroidUtils.jieTwo before display.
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
import com.brilerix.com.carhousekeeper.javaBean.WashCar;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;

import java.util.List;
import java.util.Random;

/**
 * 洗车适配器
 */
public class WashCarAdapter  extends XYBaseAdapter<WashCar> {
    private LayoutInflater inflater;
    /**
     * Only read and written through its accessors; getView uses its own position parameter.
     */
    private int position;
    public WashCarAdapter(List<WashCar> data, Context context) {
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
            // Inflated with a null root, so the layout parameters declared on the row's root are
            // not applied from the list.
            convertView = inflater.inflate(R.layout.love_car_item,
                    null);
            holder = new ViewHolder();
            holder.comment=(TextView) convertView.findViewById(R.id.comment);
            holder.volume=(TextView) convertView.findViewById(R.id.volume);
            holder.note=(TextView) convertView.findViewById(R.id.note);
            holder.address=(TextView) convertView.findViewById(R.id.address);
            holder.storeName=(TextView) convertView.findViewById(R.id.storeName);
            holder.storeDistance=(TextView) convertView.findViewById(R.id.storeDistance);
            holder.logo=(ImageView) convertView.findViewById(R.id.logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WashCar content = data.get(position);
        new Random();
        holder.comment.setText(content.getComment());
        holder.note.setText(content.getNote());
        holder.volume.setText(content.getVolume());
        // Uri.parse throws NullPointerException for a null string, so every store needs a non-null
        // logo value.
        holder.logo.setImageURI(Uri.parse(content.getLogo()));
        holder.address.setText(content.getAddress());
        holder.storeName.setText(content.getName());
        holder.storeDistance.setText(AndroidUtils.jieTwo(content.getDistance()));
        return convertView;
    }

    static class ViewHolder {
        public ImageView logo;
        public TextView   comment;
        public TextView   volume;
        public TextView   note;
        public TextView   address;
        public TextView storeName;
        public TextView storeDistance;
    }
}

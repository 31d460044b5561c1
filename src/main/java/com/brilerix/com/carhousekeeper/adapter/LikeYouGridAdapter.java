/*
 * Binds a list of entries to grid cells, each showing a name and an image loaded from a URI, and
 * reuses recycled cells through a tagged holder. The picture comes from one of two URL fields,
 * chosen in getView.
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
import com.brilerix.com.carhousekeeper.javaBean.LikeYouGridResList;

import java.util.List;

public class LikeYouGridAdapter extends XYBaseAdapter<LikeYouGridResList> {
    private LayoutInflater inflater;
    /**
     * Only written and read through setPosition and getPosition; getView's own position parameter
     * shadows it.
     */
    private int position;

    public LikeYouGridAdapter(List<LikeYouGridResList> data, Context context) {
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
        LikeYouGridAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters on the cell's root element in
            // the XML are not applied against the grid.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_sideslip_my_notes_praise_item, null);
            holder = new LikeYouGridAdapter.ViewHolder();
            holder.nameTex = (TextView) convertView.findViewById(R.id.nameTex);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            // Tagging the holder lets recycled cells skip the findViewById lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (LikeYouGridAdapter.ViewHolder) convertView.getTag();
        }
        // position indexes the inherited data list and must be within its bounds.
        LikeYouGridResList content = data.get(position);
        // The head image URL wins over the user image URL; if both are empty the image is
        // cleared, so a recycled cell does not keep the previous entry's picture.
        if (!TextUtils.isEmpty(content.getUserHeadImgUrl())) {
            holder.iconImg.setImageURI(Uri.parse(content.getUserHeadImgUrl()));
        } else if (!TextUtils.isEmpty(content.getUserImgUrl())) {
            holder.iconImg.setImageURI(Uri.parse(content.getUserImgUrl()));
        } else {
            holder.iconImg.setImageDrawable(null);
        }
        // The name is set on every bind, so a recycled cell always shows the current entry's name.
        holder.nameTex.setText(content.getName());
        return convertView;
    }

    /**
     * Holds the cell's two child views between binds.
     */
    static class ViewHolder {
        public TextView nameTex;
        public ImageView iconImg;
    }
}

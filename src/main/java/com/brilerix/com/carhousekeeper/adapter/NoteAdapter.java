/*
 * Binds note entries to list rows that show a title, a cover image, a like count, a like icon and
 * an author avatar, reusing recycled rows through a tagged holder. Each bind installs a fresh
 * click handler on the like icon that captures the row's position and entry. On a click, stored
 * login values decide whether the NoteLikeListener is told of the like or the login prompt is
 * shown instead. Entries already marked as liked produce no callback.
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
import com.brilerix.com.carhousekeeper.javaBean.NoteResList;
import com.brilerix.com.carhousekeeper.listener.NoteLikeListener;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.List;

public class NoteAdapter extends XYBaseAdapter<NoteResList> {
    private LayoutInflater inflater;
    private int position;
    /**
     * Receives the row position and note id when a like is requested; it must be set through
     * SetListener before a logged-in user taps a like icon, because the click handler calls it
     * without a null check.
     */
    private NoteLikeListener listener;

    public NoteAdapter(List<NoteResList> data, Context context) {
        super(data, context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void SetListener(NoteLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.note_item, null);
            holder = new ViewHolder();
            holder.contentTex = (TextView) convertView.findViewById(R.id.contentTex);
            holder.assembleTex = (TextView) convertView.findViewById(R.id.assembleTex);
            holder.imageCar = (ImageView) convertView.findViewById(R.id.imageCar);
            holder.imageIcon = (ImageView) convertView.findViewById(R.id.imageIcon);
            holder.heardImg = (ImageView) convertView.findViewById(R.id.heardImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NoteResList content = data.get(position);
        holder.contentTex.setText(content.getImgTitle());
        // An empty image URL clears the recycled view's earlier picture.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            holder.imageCar.setImageURI(Uri.parse(content.getImgUrl()));
        } else {
            holder.imageCar.setImageDrawable(null);
        }
        // An empty or null like count shows as "0" instead of a blank.
        if (TextUtils.isEmpty(content.getLikeNum())) {
            holder.assembleTex.setText("0");
        } else {
            holder.assembleTex.setText(content.getLikeNum());
        }
        // Only an isLike value of exactly "1" shows the second icon; empty, null or any other
        // value falls back to the first icon.
        if (TextUtils.isEmpty(content.getIsLike())) {
            holder.heardImg.setImageResource(R.mipmap.acbj_btn_dz_1);
        } else if (content.getIsLike().equals("1")) {
            holder.heardImg.setImageResource(R.mipmap.acbj_btn_dz_2);
        } else {
            holder.heardImg.setImageResource(R.mipmap.acbj_btn_dz_1);
        }
        // The handler is replaced on each bind, so a recycled row never reports the position or
        // note id of the entry it showed before.
        holder.heardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in when either stored value, openid or phoneNo, is
                // non-empty.
                if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) || !TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
                    // This follows the same rule as the icon: a callback is sent unless isLike is
                    // exactly "1". For example, isLike "0" or empty calls the listener, while
                    // isLike "1" makes the tap do nothing.
                    if (TextUtils.isEmpty(content.getIsLike())){
                        listener.getPosition(position, content.getNoteId());
                    } else if (!content.getIsLike().equals("1")) {
                        listener.getPosition(position, content.getNoteId());
                    }
                } else {
                    AndroidUtils.PleaseLoginFirst(context);
                }
            }
        });
        // Same avatar fallback as the image above: head URL first, then user URL, else cleared.
        if (!TextUtils.isEmpty(content.getHeadImgUrl())) {
            holder.imageIcon.setImageURI(Uri.parse(content.getHeadImgUrl()));
        } else if (!TextUtils.isEmpty(content.getUserImgUrl())) {
            holder.imageIcon.setImageURI(Uri.parse(content.getUserImgUrl()));
        } else {
            holder.imageIcon.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView contentTex;
        public TextView assembleTex;
        public ImageView imageCar;
        public ImageView imageIcon;
        public ImageView heardImg;
    }
}

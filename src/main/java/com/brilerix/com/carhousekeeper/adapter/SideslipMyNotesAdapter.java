/*
 * Shows the user's notes as rows with an image loaded from a URI, a title, a reformatted creation
 * date and, when enabled, a heart icon for the like state. Tapping the heart of a note not yet
 * liked passes the row index and note id to the NoteLikeListener set through SetListener, while a
 * liked note ignores the tap. The list is changed in place through remove and addAll, and each of
 * them decides whether to notify the view. The holder field is overwritten on every bind, so
 * getHolder returns the holder of the row bound last.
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
import com.brilerix.com.carhousekeeper.util.DateUtil;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;

public class SideslipMyNotesAdapter extends XYBaseAdapter<NoteResList> {
   private LayoutInflater inflater;
    /**
     * Kept as a field rather than a local in getView, so after any bind it points to that row's
     * views.
     */
    SideslipMyNotesAdapter.ViewHolder holder=null;
    private int position;
    private NoteLikeListener listener;
    private boolean ss=false;
    /**
     * Defaults to false until setIsHhowHeadImg is called. While false, headImg is set INVISIBLE,
     * which keeps its space in the row layout.
     */
    private boolean isHhowHeadImg;

    public SideslipMyNotesAdapter(List<NoteResList> data, Context context) {
        super(data, context);
    }

    public SideslipMyNotesAdapter.ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(SideslipMyNotesAdapter.ViewHolder holder) {
        this.holder = holder;
    }
    public void remove(int index) {
        // Out-of-range indexes, including -1, are ignored and send no notification.
        if (index > -1 && index < data.size()) {
            data.remove(index);
            notifyDataSetChanged();
        }
    }
    public void setIsHhowHeadImg(boolean isHhowHeadImg){
        this.isHhowHeadImg=isHhowHeadImg;
    }
    public void addAll(Collection<NoteResList> collection) {
        // The view is notified only when the list was empty before the add. After adding to a
        // non-empty list, the caller has to trigger the refresh, for example through
        // notifyDataSetChanged.
        if (isEmpty()) {
            data.addAll(collection);
            notifyDataSetChanged();
        } else {
            data.addAll(collection);
        }
    }
    public void  SetListener(NoteLikeListener listener){
        this.listener=listener;
    }
    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a new row is inflated; content, like state, click handler,
        // title, date and image are bound on every call, for new and recycled rows alike.
        if (convertView == null) {
            holder = new SideslipMyNotesAdapter.ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against parent with attachToRoot false gives the row layout parameters
            // from the parent without adding it there.
            convertView = inflater.inflate(R.layout.activity_sideslip_my_notes_item,
                    parent,false);
            holder.portraitImage=(ImageView) convertView.findViewById(R.id.portraitImage);
            holder.headImg=(ImageView)convertView.findViewById(R.id.headImg);
            holder.imgTitle=(TextView)convertView.findViewById(R.id.imgTitle);
            holder.createDate=(TextView)convertView.findViewById(R.id.createDate);
            convertView.setTag(holder);
        } else {
            holder = (SideslipMyNotesAdapter.ViewHolder) convertView.getTag();
        }
         final  NoteResList content = data.get(position);
            if(isHhowHeadImg){
                holder.headImg.setVisibility(View.VISIBLE);
                // A null or empty isLike and any value other than "1" show the outline heart; only
                // "1" shows the filled one.
                if(TextUtils.isEmpty(content.getIsLike())){
                    holder.headImg.setImageResource(R.mipmap.wdbj_icon_heart_1);
                }else{
                    if(content.getIsLike().equals("1")){
                        holder.headImg.setImageResource(R.mipmap.wdbj_icon_heart);
                    }else{
                        holder.headImg.setImageResource(R.mipmap.wdbj_icon_heart_1);
                    }
                }
            }else{
                holder.headImg.setVisibility(View.INVISIBLE);
            }
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same rule as the icon: the listener fires for a null, empty or
                    // non-"1" isLike, so a liked note is not reported again from its row. The
                    // listener is called without a null check, so it must already be set.
                    if(TextUtils.isEmpty(content.getIsLike())){
                        listener.getPosition(position,content.getNoteId());
                    }else{
                        if(!content.getIsLike().equals("1")){
                            listener.getPosition(position,content.getNoteId());
                        }
                    }
                }
            });
            holder.imgTitle.setText(content.getImgTitle());
            if(!TextUtils.isEmpty(content.getCreateDate())){
                // A date that fails to parse clears the text view.
                try {
                    holder.createDate.setText(DateUtil.transferFormat(content.getCreateDate()));
                } catch (ParseException e) {
                    holder.createDate.setText("");
                    e.printStackTrace();
                }
            }else{
                holder.createDate.setText("");
            }
            if(!TextUtils.isEmpty(content.getImgUrl())){
                // Clearing the drawable when there is no URL keeps a recycled row from showing the
                // previous note's image.
                holder.portraitImage.setImageURI(Uri.parse(content.getImgUrl()));
            }else{
                holder.portraitImage.setImageDrawable(null);
            }
        return convertView;
    }
    public static class  ViewHolder{
        public  ImageView portraitImage;
        public  TextView imgTitle;
        public  ImageView headImg;
        public  TextView createDate;

    }
}

package com.dravetix.xiche.business.store.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;

import java.util.List;

import listeners.DeleteListener;

/**
 * 图片网格adapter（图片显示）
 */
public class GlaryAdapter extends XYBaseAdapter<ImageFolderBean> {

    private DeleteListener DeleteClickListener;

    public GlaryAdapter(List<ImageFolderBean> data, Context context) {
        super(data, context);
    }

    public static class GlaryViewHolder {
        private ImageView deleteImage;
        private TextView hintText;
        private SimpleDraweeView image;

        private GlaryViewHolder() {}
    }

    private void onDeleteClick(int i,View view)
    {
        // Called without a null check, so setDeleteClickListener must have been called before a
        // delete button can be tapped.
        DeleteClickListener.onDeleteClicked(i);
    }

    /** 从drawable显示图片  */
    private void displayFromDrawable(ImageView glaryImage) {
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.mipmap.icon_pic))
                .build();
        glaryImage.setImageURI(uri);
    }

    /** 显示缩略图 */
    private void notifyImageChanged(ImageView glaryImage,ImageFolderBean model) {
        glaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        glaryImage.setImageURI(Uri.parse("file://" + model.path));
    }
    /** 显示缩略图(网络图片) */
    private void notifyNetImageChanged(ImageView glaryImage,String imgUrl) {
        glaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        glaryImage.setImageURI(Uri.parse(imgUrl));
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GlaryViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_glary_grid, null);
            viewHolder = new GlaryViewHolder();
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.glaryImg);
            viewHolder.deleteImage = (ImageView) view.findViewById(R.id.deleteImg);
            viewHolder.hintText = view.findViewById(R.id.glaryImghint);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GlaryViewHolder) view.getTag();
        }

        ImageFolderBean model = data.get(i);
        // The hint is hidden first so that a reused add-tile view does not show it on a photo
        // cell.
        viewHolder.hintText.setVisibility(View.GONE);
        // getPath() must not be null, because equals is called on it.
        if (!data.get(i).getPath().equals("+")) {
            if(data.get(i).isFromNet()){
                notifyNetImageChanged(viewHolder.image,data.get(i).getPath());
                viewHolder.deleteImage.setVisibility(View.GONE);
            }else{
                notifyImageChanged(viewHolder.image,model);//图片
                viewHolder.deleteImage.setVisibility(View.VISIBLE);
            }
            // The delete listener captures index i and is attached to network images too, although
            // their button is hidden.
            viewHolder.deleteImage.setOnClickListener(v -> onDeleteClick(i,v));
        } else if(data.get(i).getPath().equals("+")) {
            displayFromDrawable(viewHolder.image);
            viewHolder.deleteImage.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.VISIBLE);
            // The add tile's index equals the number of images before it. At index 0 the tile
            // shows the add text, and at index 2 it shows "2/6".
            if(i == 0) {
                viewHolder.hintText.setText("添加图片");
            }else{
                viewHolder.hintText.setText(String.format("%s/6", i));
            }
        }
        return view;
    }

    public void setDeleteClickListener(DeleteListener deleteListener) {
        this.DeleteClickListener = deleteListener;
    }
}

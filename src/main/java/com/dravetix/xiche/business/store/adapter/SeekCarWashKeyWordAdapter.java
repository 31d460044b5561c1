/*
 * A list adapter for shop search rows. A row whose shop code is "-99" is drawn as the bold "搜索历史"
 * heading with a visible delete icon. Other rows show the shop name, with the current keyword
 * highlighted when one was set through setKeywordStr. Delete taps pass the row position to the
 * EvaluateClickListener, and since rows are reused, every bind sets visibility, color, bold and
 * text again.
 */
package com.dravetix.xiche.business.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.transfer.res.SearchStoreData;

import java.util.List;

import listener.EvaluateClickListener;

import app.util.CommonUtils;

/**
 * 搜索店铺关键字adapter
 */
public class SeekCarWashKeyWordAdapter extends XYBaseAdapter<SearchStoreData> {

    private LayoutInflater inflater;
    /** 搜索关键字 **/
    private String keywordStr;
    /** 回调按钮监听 **/
    private EvaluateClickListener viewClickListener;

    public SeekCarWashKeyWordAdapter(List<SearchStoreData> data, Context context) {
        super(data, context);
    }

    public static class SeekCarWashKeyWordViewHolder {
        public TextView shopNameText;
        public ImageView deleteImage;
    }

    private void onDeleteClick(int i,View view){
        // Called without a null check, so setViewClickListener must have been called before a
        // delete icon can be tapped.
        viewClickListener.click(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SeekCarWashKeyWordViewHolder viewHolder;
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_seek_car_wash_keyword, null);
            viewHolder = new SeekCarWashKeyWordViewHolder();
            viewHolder.shopNameText = view.findViewById(R.id.carwashdetails_shopname);
            viewHolder.deleteImage = view.findViewById(R.id.deleteImg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SeekCarWashKeyWordViewHolder) view.getTag();
        }
        SearchStoreData searchStoreData = data.get(i);
        // Only the "-99" row shows the delete icon. Other rows use INVISIBLE, not GONE, so the
        // icon's space stays in the layout.
        if(!TextUtils.isEmpty(searchStoreData.getShopCode()) && searchStoreData.getShopCode().equals("-99")){
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
        }else{
            viewHolder.deleteImage.setVisibility(View.INVISIBLE);
        }
        viewHolder.deleteImage.setOnClickListener(v -> onDeleteClick(i, v));

        if(!"-99".equals(searchStoreData.getShopCode())){
            viewHolder.shopNameText.setTextColor(context.getResources().getColor(R.color.c222222));
            // Bold is turned off here because a reused view may come from the bold heading row.
            viewHolder.shopNameText.getPaint().setFakeBoldText(false);
            // With a keyword set, a non-empty shop name is passed to CommonUtils.highlightText
            // along with the keyword and color c999999. Without a keyword, the plain name is
            // shown.
            if(!TextUtils.isEmpty(keywordStr)){
                if(!TextUtils.isEmpty(searchStoreData.getShopName())){
                    /** 搜索有值，设置匹配文字 **/
                    viewHolder.shopNameText.setText(CommonUtils.highlightText(context.getResources().getColor(R.color.c999999),searchStoreData.getShopName(),keywordStr));
                }
            }else{
                viewHolder.shopNameText.setText(searchStoreData.getShopName());
            }
        }else{
            viewHolder.shopNameText.setTextColor(context.getResources().getColor(R.color.c222222));
            viewHolder.shopNameText.getPaint().setFakeBoldText(true);
            viewHolder.shopNameText.setTextColor(context.getResources().getColor(R.color.c222222));
            viewHolder.shopNameText.setText("搜索历史");
        }
        return view;
    }

    /** 设置关键字 **/
    public void setKeywordStr(String keywordStr) {
        // Set this before notifying the adapter, so the next bind highlights the new keyword. Null
        // or an empty string turns highlighting off.
        this.keywordStr = keywordStr;
    }

    public void setViewClickListener(EvaluateClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}

/*
 * A list adapter that shows one row per evaluation record, with the shop image, shop name,
 * creation date and a comment button. Rows follow the view-holder pattern: a row is inflated once,
 * its views are kept in the tag, and every field is set again on reuse. A tap on a row's button
 * passes that row's position to the EvaluateClickListener set through setViewClickListener.
 */
package com.dravetix.xiche.business.store.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.store.res.EveluteInfData;

import java.util.List;

import listener.EvaluateClickListener;

import app.util.CommonUtils;
import app.util.DateUtils;

public class CWEvaluaterAdapter extends XYBaseAdapter<EveluteInfData> {

    /**
     * Set the first time a row is inflated and reused for later inflations.
     */
    private LayoutInflater inflater;
    private EvaluateClickListener viewClickListener;

    public CWEvaluaterAdapter(List<EveluteInfData> data, Context context) {
        super(data, context);
    }

    public static class CWEvaluaterViewHolder {
        public ImageView shopImage;
        public TextView  shopNameText;
        public TextView createDateText;
        public Button commentButton;
    }

    /**
     * Calls the listener without a null check, so setViewClickListener must have been called
     * before any button is tapped.
     */
    private void onCommentClick(int i,View view){
        viewClickListener.click(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CWEvaluaterViewHolder viewHolder;
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_car_wash_evaluate_succeed, null);
            viewHolder = new CWEvaluaterViewHolder();
            viewHolder.shopImage = view.findViewById(R.id.shopImg);
            viewHolder.shopNameText = view.findViewById(R.id.carwashdetails_shopname);
            viewHolder.createDateText = view.findViewById(R.id.createDate);
            viewHolder.commentButton = view.findViewById(R.id.commentBut);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CWEvaluaterViewHolder) view.getTag();
        }
        EveluteInfData evaluateInfo = data.get(i);
        // Shows the door photo URL when there is one. Otherwise it shows a res-scheme URI built
        // from the bundled mipmap id, so a reused row never keeps another shop's image.
        if(!TextUtils.isEmpty(evaluateInfo.getDoorPhotoUrl())){
            viewHolder.shopImage.setImageURI(Uri.parse(evaluateInfo.getDoorPhotoUrl()));
        }else{
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.xcmdmr))
                    .build();
            viewHolder.shopImage.setImageURI(uri);
        }
        viewHolder.shopNameText.setText(CommonUtils.defaultEmpty(evaluateInfo.getShopName()));
        // Parses the stored date and then formats it again. If parsing or formatting throws, the
        // raw string is shown. An empty date sets "", which clears text left over from a reused
        // row.
        if(!TextUtils.isEmpty(evaluateInfo.getCreateDate())){
            try {
                viewHolder.createDateText.setText(DateUtils.formatDate( DateUtils.parseDateTimePosition(evaluateInfo.getCreateDate()).getTime()));
            } catch (Exception e) {
                viewHolder.createDateText.setText(evaluateInfo.getCreateDate());
            }
        }else{
            viewHolder.createDateText.setText("");
        }

        // The lambda captures this row's position i. It is set again on every bind, so reused rows
        // report their current position.
        viewHolder.commentButton.setOnClickListener(v -> onCommentClick(i, v));
        return view;
    }

    public void setViewClickListener(EvaluateClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}

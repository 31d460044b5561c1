/*
 * A list adapter for evaluation labels, shown as rounded text chips. Each bind sets the label text
 * and then builds a new background whose fill and text color depend on whether the label's isClick
 * value is "1". Rows reuse their view through a holder kept in the view tag.
 */
package com.dravetix.xiche.business.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.store.res.CWLabelList;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import dimen.DimenUtils;

import app.util.CommonUtils;

/**
 * 评价标签adapter
 */
public class CWEvaluteLabeldapter extends XYBaseAdapter<CWLabelList> {

    public CWEvaluteLabeldapter(List<CWLabelList> data, Context context) {
        super(data, context);
    }

    public static class CWEvaluteLabelViewHolder {
        public BLTextView labelNameText;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
            CWEvaluteLabelViewHolder viewHolder;
            if (view == null) {
                view = CommonUtils.inflateLayout(context, R.layout.item_car_wash_label);
                viewHolder = new CWEvaluteLabelViewHolder();
                viewHolder.labelNameText = view.findViewById(R.id.labelNameTex);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CWEvaluteLabelViewHolder) view.getTag();
            }

        CWLabelList model = data.get(i);

        viewHolder.labelNameText.setText(CommonUtils.defaultEmpty(model.getLabelName()));
        // A new drawable is built on every bind with a 12.5dp corner radius, converted to pixels.
        // It is never shared between chips.
        DrawableCreator.Builder builder = new DrawableCreator.Builder()
                .setCornersRadius(DimenUtils.dp2px(12.5f));
        // TextUtils.equals handles null, so a null or any value other than "1" uses the unselected
        // colors: c222222 text on cf8f8f8. The value "1" uses c0062ff text on cf1f6ff.
        if (TextUtils.equals(model.getIsClick(),"1")) {
            viewHolder.labelNameText.setTextColor(context.getResources().getColor(R.color.c0062ff));
            builder.setSolidColor(ContextCompat.getColor(context, R.color.cf1f6ff));
        }else{
            viewHolder.labelNameText.setTextColor(context.getResources().getColor(R.color.c222222));
            builder.setSolidColor(ContextCompat.getColor(context, R.color.cf8f8f8));
        }
        viewHolder.labelNameText.setBackground(builder.build());

        return view;
    }


}

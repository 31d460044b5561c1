/*
 * Binds each refund-progress entry to one row of a step list, where the dot image and text colors
 * follow the entry's arrival flag and two line views take colors set through setBg1 and setBg2.
 * getView creates or reuses a row and caches its child views in an AidRundHolder stored as the
 * row's tag. It then sets each part of the row from the entry at that position. Line colors are
 * read on every getView, so the setters must run before the list draws.
 */
package com.dravetix.xiche.business.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.order.res.AidRund;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.util.CommonUtils;

/**
 * des: 退款
 */

public class MyAidRundAdapter extends XYBaseAdapter<AidRund> {


    private LayoutInflater inflater;
    /**
     * Color resource ids, not color values: getView passes them to ContextCompat.getColor. Zero
     * means unset, and then the first rows fall back to hiding their line views.
     */
    public int bg1;
    public int bg2;


    public MyAidRundAdapter(List<AidRund> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AidRundHolder holder = null;
        if (convertView == null) {
            // A row is inflated only when the list has no view to recycle; the holder saved as the
            // tag spares later binds the findViewById lookups.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_my_aid_refund, null);
            holder = new AidRundHolder();
            holder.content = convertView.findViewById(R.id.contentTex);
            holder.contentHint =  convertView.findViewById(R.id.contentHintTex);
            holder.contentTime =  convertView.findViewById(R.id.contentTimeTex);
            holder.dot =convertView.findViewById(R.id.dotImg);
            holder.state1View = convertView.findViewById(R.id.state_1_1_view);
            holder.state2View = convertView.findViewById(R.id.state_1_2_view);
            convertView.setTag(holder);
        } else

        {
            holder = (AidRundHolder) convertView.getTag();
        }

        // TextUtils.equals accepts a null flag, which then matches none of the cases below; "1",
        // "2" and "3" pick the tkhh, tkh and tkhs dots, and "3" also turns all three texts to
        // cff5400.
        AidRund aidRund= data.get(position);

        //dot
        if (TextUtils.equals(aidRund.getIsArrive(),"1")) {
            holder.dot.setImageResource(R.mipmap.tkhh);
            holder.content.setTextColor(context.getResources().getColor(R.color.c222222));
            holder.contentHint.setTextColor(context.getResources().getColor(R.color.c999999));
            holder.contentTime.setTextColor(context.getResources().getColor(R.color.c999999));
        } else
        if (TextUtils.equals(aidRund.getIsArrive(),"2")) {
            holder.dot.setImageResource(R.mipmap.tkh);
            holder.content.setTextColor(context.getResources().getColor(R.color.c222222));
            holder.contentHint.setTextColor(context.getResources().getColor(R.color.c666666));
            holder.contentTime.setTextColor(context.getResources().getColor(R.color.c666666));
        } else
        if (TextUtils.equals(aidRund.getIsArrive(),"3")) {
            holder.dot.setImageResource(R.mipmap.tkhs);
            holder.content.setTextColor(context.getResources().getColor(R.color.cff5400));
            holder.contentHint.setTextColor(context.getResources().getColor(R.color.cff5400));
            holder.contentTime.setTextColor(context.getResources().getColor(R.color.cff5400));
        }

        // Both line views are reset first because a recycled row keeps the visibility its previous
        // position left.
        holder.state1View.setVisibility(View.GONE);
        holder.state2View.setVisibility(View.VISIBLE);

        //竖线
        if (position==0&&bg1!=0) {
            // Example: position 0 with bg1 set shows only state2View in bg1; position 1 with bg2
            // set shows state1View in bg1 and state2View in bg2; position 2 with bg2 set shows
            // only state1View in bg2; any other position, or a missing color, ends with both views
            // gone.
            holder.state2View.setBackgroundColor(ContextCompat.getColor(context, bg1));
        }else
        if (position==1&&bg2!=0) {

             holder.state2View.setBackgroundColor(ContextCompat.getColor(context, bg2));
            holder.state1View.setBackgroundColor(ContextCompat.getColor(context, bg1));
            holder.state1View.setVisibility(View.VISIBLE);
        }else
        if (position==2&&bg2!=0) {
            holder.state2View.setVisibility(View.GONE);
            holder.state1View.setBackgroundColor(ContextCompat.getColor(context, bg2));
            holder.state1View.setVisibility(View.VISIBLE);

        }else {
            holder.state2View.setVisibility(View.GONE);
        }


        //文本内容
        holder.content.setText(CommonUtils.defaultEmpty(aidRund.getContent()));
        holder.contentHint.setText(CommonUtils.defaultEmpty(aidRund.getHint()));
        //时间
        //没有时间就隐藏
        if (TextUtils.isEmpty(aidRund.getTime())) {
          // GONE rather than an empty text removes the time line's space from the row.
          holder.contentTime.setVisibility(View.GONE);
        }else{
         holder.contentTime.setVisibility(View.VISIBLE);
         holder.contentTime.setText(aidRund.getTime());
        }

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row is refilled without searching its hierarchy
     * again.
     */
    public static class AidRundHolder {
        public TextView content;
        public TextView contentHint;
        public ImageView dot;
        public TextView contentTime;
        public View state1View;
        public View state2View;
    }

    /**
     * 竖条色值
     */
    public void setBg1(int bg1) {
        this.bg1 = bg1;
    }

    /**
     * 竖条色值
     */
    public void setBg2(int bg2) {
        this.bg2 = bg2;
    }
}

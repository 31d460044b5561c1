/*
 * Shows order query results as rows of four text fields: activity name, merchant name, address and
 * a start–end time range. Each row is inflated once, and its TextViews are kept in a ViewHolder
 * set as the row's tag, which is read back when the list hands in a recycled row. All four fields
 * are rewritten on every bind, so no text from an earlier item remains.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryResList;

import java.util.List;

/**
 * 凭证列表的Adapter
 * */
public class EvidenceListAdapter extends XYBaseAdapter<orderQueryResList> {

    private LayoutInflater inflater;
    private int position = 0;

    public EvidenceListAdapter(List<orderQueryResList> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation happens only for a fresh row; otherwise the cached holder from the tag is
        // reused.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.evidence_list_item, null);
            holder = new ViewHolder();
            holder.activityNameTex = (TextView) convertView.findViewById(R.id.activityNameTex);
            holder.relaMerchantNameTex = (TextView) convertView.findViewById(R.id.relaMerchantNameTex);
            holder.addressTex = (TextView) convertView.findViewById(R.id.addressTex);
            holder.seTimeTex = (TextView) convertView.findViewById(R.id.seTimeTex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the inherited data list directly, so it must lie within that list's
        // range.
        orderQueryResList content = data.get(position);
        holder.activityNameTex.setText(content.getActivityName());
        holder.relaMerchantNameTex.setText(content.getRelaMerchantName());
        holder.addressTex.setText(content.getAddress());
        // Start and end times are joined as given with "~", so a start of 09:00 and an end of
        // 18:00 read 09:00~18:00; a null part appears as the text null through string
        // concatenation.
        holder.seTimeTex.setText(content.getStartTime() + "~" + content.getEndTime());
        return convertView;
    }

    static class ViewHolder {
        public TextView activityNameTex;        //活动信息
        public TextView relaMerchantNameTex;    //商户信息
        public TextView addressTex;             //地址
        public TextView seTimeTex;              //起止时间
    }
}

/*
 * Shows orders as rows with activity and merchant names, address, start and end time, usage time,
 * a state label and a pay marker. Two view types are reported, keyed on status "1" versus any
 * other status, though both inflate the same layout. getItemViewType stores the row index in the
 * position field and setItemViewType reads it back, so the store must come first. Status strings
 * must be non-null, since equals is called on them directly.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryResList;
import com.brilerix.com.carhousekeeper.util.DateUtil;

import java.util.List;

public class SideslipmyOrderAdapter extends XYBaseAdapter<orderQueryResList> {
    private LayoutInflater inflater;
    /**
     * Written by each getItemViewType call and read only by setItemViewType.
     */
    private int position=0;
    public SideslipmyOrderAdapter(List<orderQueryResList> data, Context context) {
        super(data, context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Stored before setItemViewType runs, because that method takes its row from this field
        // rather than from a parameter.
        this.position=position;
        return setItemViewType();
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        // Brings the position field up to date for this row; the returned type is not used here.
        getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_sideslipmy_order_item,
                    null);
            holder = new ViewHolder();
            holder.activityNameTex=(TextView) convertView.findViewById(R.id.activityNameTex);
            holder.relaMerchantNameTex=(TextView) convertView.findViewById(R.id.relaMerchantNameTex);
            holder.addressTex=(TextView) convertView.findViewById(R.id.addressTex);
            holder.seTimeTex=(TextView) convertView.findViewById(R.id.seTimeTex);
            holder.timeTex=(TextView) convertView.findViewById(R.id.timeTex);
            holder.stateTex=(TextView) convertView.findViewById(R.id.stateTex);
            holder.payTex=(TextView) convertView.findViewById(R.id.payTex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        orderQueryResList  content = data.get(position);
        holder.activityNameTex.setText(content.getActivityName());
        holder.relaMerchantNameTex.setText(content.getRelaMerchantName());
        holder.addressTex.setText(content.getAddress());
        // Joins start and end time as given, with a tilde between them.
        holder.seTimeTex.setText(content.getStartTime()+"~"+content.getEndTime());
        holder.timeTex.setText(content.getUseTime());
        // An order whose end time has passed shows as expired whatever its status; otherwise
        // statuses other than 0, 1 and 5 clear the state text, so a recycled row keeps no old
        // text.
        if(DateUtil.getTime(content.getEndTime())< DateUtil.getTime(DateUtil.getStringDate())){
            holder.stateTex.setText("已失效");
        }else{
            if(content.getStatus().equals("0")){
                holder.stateTex.setText("未支付");
            }else if(content.getStatus().equals("1")){
                holder.stateTex.setText("未消费");
            }else if(content.getStatus().equals("5")){
                holder.stateTex.setText("已使用");
            }else{
                holder.stateTex.setText("");
            }
        }
        // Status "0", the unpaid case, shows the pay marker. Any other status makes it INVISIBLE
        // rather than GONE, so the row keeps its space.
        if(content.getStatus().equals("0")){
            holder.payTex.setVisibility(View.VISIBLE);
        }else{
            holder.payTex.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    private int setItemViewType(){
        int  type=0;
        // Status "1" maps to type 0, and every other status, including "0" and "5", maps to type
        // 1. This keeps the result within the two types declared by getViewTypeCount.
        if(data.get(position).getStatus().equals("1")){
            type=0;
        }else{
            type=1;
        }
        return type;
    }
    static class ViewHolder {
        public TextView activityNameTex;
        public TextView relaMerchantNameTex;
        public TextView   addressTex;
        public TextView   seTimeTex;
        public TextView  timeTex;
        public TextView stateTex;
        public TextView payTex;

    }
}

/*
 * Fills the insurance confirmation list, where each carInsuranceList entry becomes a row with
 * label, value and premium text. The row view and its three TextViews are created once and cached
 * in a ViewHolder tag. On each bind the value column is chosen by the entry's key, while the
 * premium and label columns are set the same way for every entry.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.carInsuranceList;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;

import java.util.List;

/**
 * 包含信息confirm界面的Adapter
 * */
public class CarInsuranceConfirmAdapter extends XYBaseAdapter<carInsuranceList> {

    private LayoutInflater inflater;

    public CarInsuranceConfirmAdapter(List<carInsuranceList> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.car_insurance_confirm_item, null);
            holder = new ViewHolder();
            holder.premium = (TextView) convertView.findViewById(R.id.premium);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        carInsuranceList content = data.get(position);
        
        // Key F holds a code rather than display text: a value of "2" shows 国产, and any other
        // value, including an empty one, shows 进口.
        if(content.getKey().equals("F")){
            if(content.getValue().equals("2"))
                holder.value.setText("国产");
            else
                holder.value.setText("进口");
        }else if(content.getKey().equals("A4")){
            // A4, M and the two keys below show the fixed text 投保 in place of their value; their
            // premium is still shown in its own column.
            holder.value.setText("投保");
        }else if(content.getKey().equals("M")){
            holder.value.setText("投保");
        }else if(content.getKey().equals("forcePremium")){   //交强险
            holder.value.setText("投保");
        }else if(content.getKey().equals("vehicleTaxPremium")){     //车船税
            holder.value.setText("投保");
        }else{
            // Any key not matched above shows its value passed through AndroidUtils.jieTwoNo, the
            // same helper used for the premium.
            holder.value.setText(AndroidUtils.jieTwoNo(content.getValue()));
        }
        // The premium is formatted for every row, including those whose value column shows fixed
        // text.
        holder.premium.setText(AndroidUtils.jieTwoNo(content.getPremium()));
        holder.label.setText(content.getLabel());
        
        return convertView;
    }

    static class ViewHolder {
        public TextView premium;        //保费
        public TextView value;          //内容
        public TextView label;          //名称
    }
}

/*
 * Binds a list of insurance records to list rows, reusing recycled rows through a tagged holder.
 * Each row shows the record's company, order number, validity, car number, owner name, owner id
 * and total premium. It then rebuilds a nested vertical list with one inflated sub-row per
 * coverage item in the record. Each sub-row shows the item name, the item's premium, and either
 * its amount or a fixed label picked by matching the item name.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.preRecordQueryResList;
import com.brilerix.com.carhousekeeper.javaBean.preRecordQueryResListList;
import com.brilerix.com.carhousekeeper.listener.NoteLikeListener;

import java.util.List;

public class InsuranceAdapter extends XYBaseAdapter<preRecordQueryResList> {
    private LayoutInflater inflater;
    /**
     * Set and read only through setPosition and getPosition; getView's parameter of the same name
     * shadows it, so binding does not depend on this value.
     */
    private int position;
    private NoteLikeListener listener;

    public InsuranceAdapter(List<preRecordQueryResList> data, Context context) {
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
        final InsuranceAdapter.ViewHolder holder;
        if (convertView == null) {
            // The inflater is kept in a field because the coverage loop below uses it for
            // sub-rows, including on calls where the row itself was recycled.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.insurance_list_item, null);
            holder = new InsuranceAdapter.ViewHolder();
            holder.insuranceName = (TextView) convertView.findViewById(R.id.insuranceName);
            holder.orderNumberTex = (TextView) convertView.findViewById(R.id.orderNumberTex);
            holder.validityTex = (TextView) convertView.findViewById(R.id.validityTex);
            holder.carNoTex = (TextView) convertView.findViewById(R.id.carNoTex);
            holder.ownerNameTex = (TextView) convertView.findViewById(R.id.ownerNameTex);
            holder.ownerIdTex = (TextView) convertView.findViewById(R.id.ownerIdTex);
            holder.totalPremiumTex = (TextView) convertView.findViewById(R.id.totalPremiumTex);
            holder.insuranceListTex=(LinearLayout)convertView.findViewById(R.id.insuranceListTex);
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (InsuranceAdapter.ViewHolder) convertView.getTag();
        }
        // position indexes the inherited data list directly, so it must be in range for that list.
        final preRecordQueryResList content = data.get(position);
        holder.insuranceName.setText(content.getInsuranceCompany());
        holder.orderNumberTex.setText(content.getOrderNo());
        holder.validityTex.setText(content.getValidityDate());
        holder.carNoTex.setText(content.getCarNo());
        holder.ownerNameTex.setText(content.getOwnerName());
        holder.ownerIdTex.setText(content.getOwnerId());
        holder.totalPremiumTex.setText(content.getTotalPremium());
        // A recycled row still holds the previous record's sub-rows, so clearing first stops them
        // from piling up under the new record; for example, a row that showed 3 coverage items and
        // is rebound to a record with 2 ends with 2 sub-rows, not 5.
        holder.insuranceListTex.removeAllViews();
        // getInsuranceList must return a non-null list; an empty list adds no sub-rows.
        if(content.getInsuranceList().size()>0) {
            for (preRecordQueryResListList ListData:content.getInsuranceList()) {
                View LinView=inflater.inflate(R.layout.insurance_list_lin_item, null);
                TextView insuranceNameTex = (TextView) LinView.findViewById(R.id.insuranceNameTex);
                TextView amountTex = (TextView) LinView.findViewById(R.id.amountTex);
                TextView premiumTex = (TextView) LinView.findViewById(R.id.premiumTex);
                insuranceNameTex.setText(ListData.getInsuranceName());
                // Four exact item names show a fixed label in place of an amount; the match uses
                // exact string equality, and the third name is built by joining two literals.
                if(ListData.getInsuranceName().equals("车船税")||ListData.getInsuranceName().equals("交强险保费")||
                        ListData.getInsuranceName().equals("不计免赔险"+"(不计免赔险合并)")||
                        ListData.getInsuranceName().equals("指定修理厂险")) {
                    premiumTex.setText("投保");
                }else if(ListData.getInsuranceName().equals("玻璃单独破碎险")){
                    // For this item the premium string decides which of two fixed labels is shown:
                    // exactly "2" gives the first, and any other value, including an empty string,
                    // gives the second; a null premium would throw here.
                    if(ListData.getPremium().equals("2")) {
                        premiumTex.setText("国产");
                    }else{
                        premiumTex.setText("进口");
                    }
                }else{
                    premiumTex.setText(ListData.getAmount());
                }
                // Whichever branch ran above, the view named amountTex shows the premium, and
                // premiumTex shows the amount or a label.
                amountTex.setText(ListData.getPremium());
                // Sub-rows are added in list order, so their order on screen follows
                // getInsuranceList.
                holder.insuranceListTex.addView(LinView);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views; insuranceListTex is the container that is refilled on every
     * bind.
     */
    static class ViewHolder {
        public TextView insuranceName;
        public TextView orderNumberTex;
        public TextView validityTex;
        public TextView carNoTex;
        public TextView ownerNameTex;
        public TextView ownerIdTex;
        public TextView totalPremiumTex;
        public LinearLayout insuranceListTex;

    }
}

/*
 * Last step of the rapid quotation, which confirms the order. It reads the quote object passed
 * under the "bundle" extra, lists its insurance items through CarInsuranceConfirmAdapter in a
 * ScrollListView and shows the total premium. Submit only opens a dialog saying the order has been
 * placed; this screen sends no request.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.CarInsuranceConfirmAdapter;
import com.brilerix.com.carhousekeeper.javaBean.queryPriceZyRes;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.view.ScrollListView;

//快速报价第 四 步  确认订单 确认报价
public class CarInsuranceRapidQuotationFourActivity extends  BaseActivity {

    private   ScrollListView listView;
    private CarInsuranceConfirmAdapter   adapter;
    private TextView premium;
    private queryPriceZyRes res;
    private Button submit;


    @Override
    protected void initView() {
        // The caller must put the serializable quote under the key "bundle". If the intent has no
        // extras, getExtras() returns null and this line throws.
        res=(queryPriceZyRes)getIntent().getExtras().getSerializable("bundle");
        findViewById(R.id.insuranceStep4Back).setOnClickListener(this);
        listView=(ScrollListView)findViewById(R.id.insurScrollListView);
        premium=(TextView)findViewById(R.id.premium);
        adapter=new CarInsuranceConfirmAdapter(res.getCarInsuranceList(),this);
        listView.setAdapter(adapter);
        // The total premium is shown as the yuan sign followed by the value as returned.
        premium.setText("￥"+res.getTotalPremium());
        findViewById(R.id.submit).setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_insurance_four_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.insuranceStep4Back:
                onBackPressed();
                break;
            case R.id.submit:
                DialogUtil  dialog=new DialogUtil(101, "您的订单已提交,会有客服主动联系您！", "");
                dialog.showDialog(self);
                break;
            default:
                break;
        }
    }






}

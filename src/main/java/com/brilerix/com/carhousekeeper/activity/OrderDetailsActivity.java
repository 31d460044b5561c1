/*
 * Copies the order passed in the Intent into the detail labels; nothing is fetched and the screen
 * handles no clicks.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.view.View;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryResList;

/** One car-wash order of "my orders" (extra "bundle"): service, store, address, phone, period. */
public class OrderDetailsActivity extends BaseActivity {
    @Override
    protected void initView() {
        setTitle("订单详情");
        // The extra must be a serialized orderQueryResList; an object of any other type makes this
        // cast throw ClassCastException.
        orderQueryResList order = (orderQueryResList) getIntent().getSerializableExtra("bundle");
        // With no extra the labels keep their layout text; otherwise the period joins start and
        // end with a tilde, so a missing end shows as, e.g., 09:00~null.
        if (order == null) return;
        ((TextView) findViewById(R.id.activityNameTex)).setText(order.getActivityName());
        ((TextView) findViewById(R.id.relaMerchantNameTex)).setText(order.getRelaMerchantName());
        ((TextView) findViewById(R.id.addressTex)).setText(order.getAddress());
        ((TextView) findViewById(R.id.pPhoneTex)).setText(order.getShopTel());
        ((TextView) findViewById(R.id.pOderidTex)).setText(order.getOrderId());
        ((TextView) findViewById(R.id.seTimeTex)).setText(order.getStartTime() + "~" + order.getEndTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void onClick(View v) {
    }
}

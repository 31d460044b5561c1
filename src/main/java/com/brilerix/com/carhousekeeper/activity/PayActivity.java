/*
 * Shows the pay screen and answers the pay button with a toast; nothing is sent and no result goes
 * back to the caller.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.view.View;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;

/**
 * Stand-in for the car-wash order's payment (extra "AUTOSHENGDA", the created order): no payment
 * service can be had here, so paying always answers unpaid.
 */
public class PayActivity extends BaseActivity {
    @Override
    protected void initView() {
        setTitle("支付");
        findViewById(R.id.payBtn).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void onClick(View v) {
        // The activity listens to its own views, so the id decides which view was tapped.
        if (v.getId() == R.id.payBtn) {
            AndroidUtils.showToast(self, "支付未完成");
        }
    }
}

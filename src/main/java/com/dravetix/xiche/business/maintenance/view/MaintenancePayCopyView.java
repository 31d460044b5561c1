/*
 * Drives a pay bar inside an existing root view: a price, an optional discount label, a labour-fee
 * hint and a submit label. Tapping the submit label always runs the cancel callback and then the
 * submit callback, either of which may be null. Tapping the pay button runs only the submit
 * callback, and that listener is attached only when setData receives non-null data.
 * PayData.isType1 switches both texts between an order-now and a submit-order wording.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.noober.background.view.BLTextView;

import java.io.Serializable;

import callback.AuthCallback;

import app.ui.PageSection;

import app.base2.ActivityHost;

/**
 * 保养订单
 */

public class MaintenancePayCopyView extends PageSection {
    private TextView priceText;
    private ImageView arrowImg;
    private TextView hintText;
    private TextView submitText;
    private LinearLayout payButton;
    private BLTextView favourableText;

    public AuthCallback callback;
    private AuthCallback submitListener;
    /**
     * Called before submitListener when the submit label is tapped; nothing else in this class
     * calls it.
     */
    private AuthCallback cancelListener;

    public MaintenancePayCopyView(BaseActivity activity, View rootView, AuthCallback submitListener, AuthCallback cancelListener) {
        super(activity, rootView);
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
    }

    public MaintenancePayCopyView(ActivityHost host, View rootView, AuthCallback submitListener, AuthCallback cancelListener) {
        super(host, rootView);
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void initView() {
        priceText = (TextView) findView(R.id.submission_pay_text2);
        favourableText = (BLTextView) findView(R.id.submission_pay_text3);
        hintText = (TextView) findView(R.id.submission_pay_hint);
        payButton = (LinearLayout) findView(R.id.submission_pay_btn);
        arrowImg = (ImageView) findView(R.id.submission_pay_text5_orientation);
        submitText = (TextView) findView(R.id.submission_pay_text6);

        submitText.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // Order matters here: the cancel callback always runs before the submit callback on the
        // same tap.
        if (cancelListener != null) {
            cancelListener.onCallback();
        }

        if (submitListener != null) {
            submitListener.onCallback();
        }
    }

    private void onPayClick(View view) {
        if (submitListener != null) {
            submitListener.onCallback();
        }
    }

    /**
     * 设置数据
     */
    public void setData(PayData data) {
        if (data == null)
            return;
        // Attached here rather than in initView, so the pay button does nothing until data has
        // been set once.
        payButton.setOnClickListener(this::onPayClick);

        submitText.setText(data.isType1 ? "去下单" : "提交订单");
        hintText.setText(data.isType1 ? "未含工时费" : "已含工时费");
        arrowImg.setImageResource(R.mipmap.icon_down_style1);
        // Hidden first so that calling setData again with an empty discount clears a label left by
        // an earlier call; for example, favourable "5" shows "已优惠5元".
        favourableText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.favourable)) {
            favourableText.setVisibility(View.VISIBLE);
            favourableText.setText(String.format("已优惠%s元", data.favourable));
        }

        // The price string is shown exactly as passed, with no formatting.
        priceText.setText(data.price);
    }

    /**
     * Plain public mutable holder; the no-arg constructor leaves price and favourable null and
     * isType1 false.
     */
    public static class PayData implements Serializable {
        public PayData() {
        }

        public PayData(boolean isType1, String price, String favourable) {
            this.isType1 = isType1;
            this.price = price;
            this.favourable = favourable;
        }

        public boolean isType1;
        public String price;
        public String favourable;
    }
}

/*
 * Shows the detail page of one oil-card recharge order and lets the user pay, cancel or delete it.
 * initViews binds the views and keeps the content hidden, and onLoadData asks
 * TalreNexOrderPresenter for the order by its number. The presenter answers through the view
 * methods here (manageErroLin, setstateTex, setTimeHint, setPayView, setOrderInfoLin,
 * setDetailsContent) to fill the screen. Taps on cancel and delete open confirm dialogs whose
 * request codes route through onConfirmClicked back to the presenter. The isDel, isCancel and
 * isPay flags record what changed, resultActivity hands them to the caller on exit, and the static
 * isRefresh flag lets other code ask for a reload when this screen restarts.
 */
package com.dravetix.xiche.business.talrenex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.order.res.OderInfoData;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import contract.OilOrderDetailContract.OilOrderDetailView;
import app.dialog2.PhoneCallDialog;
import listener.ConfirmDialogListener;
import app.util2.KeyValuePair;
import app.presenter.TalreNexOrderPresenter;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.ImageLoadUtils;
import app.util.AppConfig;
import app.order.view.NoticeBarPresenter;
import app.order.view.RefundTimePresenter;

/**
 * 我的订单 --> 油卡 --> 订单详情（已关闭/待付款/已取消 ）-->  立即付款
 */
public class MyOrderOilDetailsActivity extends BaseMvpActivity<OilOrderDetailView, TalreNexOrderPresenter> implements OilOrderDetailView, View.OnClickListener, ConfirmDialogListener {

    /**
     * Static, so any other code can set it to ask this screen to reload the order on its next
     * onRestart; initViews and onRestart both reset it to false.
     */
    public static boolean isRefresh = false; // 判断需要的页面是否重新刷新
    private TextView copyorderno;
    private SimpleDraweeView shopImg;
    private TextView shopNameTex;
    private TextView talreNexTex;
    private TextView oderNoTex;
    private TextView originalPriceTex;//原价
    private TextView originalPriceTex2;
    private TextView priceTex1;
    private TextView rebatePriceTex;//返利
    private TextView couponTex;//代金券
    private ImageView mOrderStateImg1;
    private TextView cancelTex;//取消订单
    private TextView mOrderStateText1;
    private ImageView mOrderStateImg2;
    private TextView mOrderStateText2;
    private TextView mOrderStateText3;
    private TextView mOrderStateText4;
    private RelativeLayout rebateRel;
    private RelativeLayout paymentRel;
    private LinearLayout orderInfoLin;
    private TextView paymentBut;
    /**
     * Outcome flags that resultActivity returns to the caller together with position, so the
     * caller can update the matching list row.
     */
    private boolean isDel = false, isCancel = false, isPay = false;
    private TextView delBut;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex;
    private TextView loadBut;
    private String orderNo;
    private ScrollView oderOilDetalisscrollView;
    /**
     * Row index passed in by the launching screen and sent back unchanged in the result bundle.
     */
    private int position;
    private RelativeLayout couponRel;
    private View oilorder_details_layout2;
    /**
     * When this extra equals the literal "isH5Url", leaving the screen opens the home page instead
     * of returning a result.
     */
    private String isH5Url;
    private NoticeBarPresenter mNoticeViewUtil;
    private LinearLayout pay_channel_layout;
    private LinearLayout pay_orderno_layout;
    private TextView pay_channel;
    private TextView pay_orderno;
    private TextView pay_orderno_copy;
    private RefundTimePresenter mRefundViewUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilorder_details;
    }

    /**
     * Request code 3 is matched in onRequestPermissionsResult; the toast appears at once, together
     * with the system prompt, not after the user answers it.
     */
    private void requestCallPermission() {
        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CALL_PHONE}, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reset on creation so a refresh request raised before this screen existed does not cause
        // an extra load in onRestart.
        isRefresh = false;
        setTitle("订单详情");
        mTitleUtil.setRightClickListener(this::onTitleActionClick);
        // Extras read from the launching intent; orderNo is the key for every presenter call on
        // this screen.
        orderNo = getString("orderNo");
        position = getInt("position");
        isH5Url = getString("isH5Url");
        findViewById(R.id.back).setOnClickListener(this);
        shopNameTex = (TextView) findViewById(R.id.carwashdetails_shopname);

        oilorder_details_layout2 = findViewById(R.id.oilorder_details_layout2);
        mRefundViewUtil = new RefundTimePresenter(this, findViewById(R.id.refund_time_layout));

        originalPriceTex = (TextView) findViewById(R.id.originalPriceTex);
        originalPriceTex2 = (TextView) findViewById(R.id.originalPriceTex2);
        rebatePriceTex = (TextView) findViewById(R.id.rebatePriceTex);
        priceTex1 = (TextView) findViewById(R.id.priceTex1);
        oderNoTex = (TextView) findViewById(R.id.oderNoTex);
        talreNexTex = (TextView) findViewById(R.id.talreNexTex);
        shopImg = (SimpleDraweeView) findViewById(R.id.shopImg);
        cancelTex = (TextView) findViewById(R.id.cancelTex);
        cancelTex.setOnClickListener(this);
        paymentRel = (RelativeLayout) findViewById(R.id.paymentRel);
        paymentBut = (TextView) findViewById(R.id.paymentBut);
        paymentBut.setOnClickListener(this);
        delBut = (TextView) findViewById(R.id.delBut);
        delBut.setOnClickListener(this);
        rebateRel = (RelativeLayout) findViewById(R.id.rebateRel);
        couponRel = (RelativeLayout) findViewById(R.id.couponRel);
        couponTex = (TextView) findViewById(R.id.couponTex);
        oderOilDetalisscrollView = (ScrollView) findViewById(R.id.oderOilDetalisscrollView);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        copyorderno = (TextView) findViewById(R.id.copyorderno);
        // Content and pay bar stay hidden until manageErroLin or setPayView shows them after the
        // presenter answers.
        oderOilDetalisscrollView.setVisibility(View.GONE);
        paymentRel.setVisibility(View.GONE);
        orderInfoLin = (LinearLayout) findViewById(R.id.orderInfoLin);
        findViewById(R.id.contentRel).setOnClickListener(this);
        mOrderStateImg1 = (ImageView) findViewById(R.id.order_state_img1);
        mOrderStateText1 = (TextView) findViewById(R.id.order_state_text1);
        mOrderStateImg2 = (ImageView) findViewById(R.id.order_state_img2);
        mOrderStateText2 = (TextView) findViewById(R.id.order_state_text2);
        mOrderStateText3 = (TextView) findViewById(R.id.order_state_text3);
        mOrderStateText4 = (TextView) findViewById(R.id.order_state_text4);
        mNoticeViewUtil = new NoticeBarPresenter(self, findViewById(R.id.orders_msg));

        pay_channel_layout = (LinearLayout) findViewById(R.id.pay_channel_layout);
        pay_orderno_layout = (LinearLayout) findViewById(R.id.pay_orderno_layout);
        pay_channel = (TextView) findViewById(R.id.pay_channel);
        pay_orderno = (TextView) findViewById(R.id.pay_orderno);
        pay_orderno_copy = (TextView) findViewById(R.id.pay_orderno_copy);
        checkNet();
    }

    private void onTitleActionClick(View v) {
        PhoneCallDialog.callServiceHotline(self);
    }

    @Override
    public TalreNexOrderPresenter initPresenter() {
        return new TalreNexOrderPresenter();
    }

    @Override
    public void onLoadData() {
        // payOilOrder fetches the order and is reused for retry, refresh after cancel and restart;
        // the notice bar is loaded on its own with a fixed code.
        presenter.payOilOrder(orderNo);
        mNoticeViewUtil.requestNotice("DDXQ90");
    }

    @Override
    public void manageErroLin(String str) {
        // Codes from the presenter: "3" shows the no-order state without a retry button, "1" shows
        // the network error with the retry button loadBut, and any other value shows the content
        // and pay bar. str must not be null, since equals is called on it.
        if (str.equals("3")) {
            erroLin.setVisibility(View.VISIBLE);
            oderOilDetalisscrollView.setVisibility(View.GONE);
            paymentRel.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.myddts);
            erroTex.setText(getResources().getString(R.string.state_no_order_detail));
            loadBut.setText("");
            loadBut.setVisibility(View.GONE);
        } else if (str.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            oderOilDetalisscrollView.setVisibility(View.GONE);
            paymentRel.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else {
            erroLin.setVisibility(View.GONE);
            oderOilDetalisscrollView.setVisibility(View.VISIBLE);
            paymentRel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void oilCanceOderSucceed() {
        // Reloads the order so the page shows its new state instead of closing; isCancel makes the
        // later exit report the cancel to the caller.
        presenter.payOilOrder(orderNo);
        isCancel = true;
    }

    @Override
    public void oilDelOderSucceed() {
        // isCancel is cleared so the caller sees a delete only, then the screen closes at once
        // through resultActivity.
        isDel = true;
        isCancel = false;
        resultActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //再次支付
            case R.id.paymentBut:
                MobclickAgent.onEvent(self, "order_pay_pay_sure");
                // Payment happens in a web page whose address is built from order type YK and this
                // order number.
                WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.YK, orderNo));
                break;
            //取消订单
            case R.id.cancelTex:
                MobclickAgent.onEvent(self, "order_pay_cancel");
                // Request code 104 marks the cancel dialog and 102 the delete dialog;
                // onConfirmClicked and onConCancelClicked dispatch on these codes.
                ConfirmDialog dialog = new ConfirmDialog(104, "提示", "优惠不等人，真的要取消吗？", "确定");
                dialog.setListener(this);
                dialog.show(self);
                break;
            //删除订单
            case R.id.delBut:
                ConfirmDialog delDialog = new ConfirmDialog(102, "提示", "确定删除订单", "确定");
                delDialog.setListener(this);
                delDialog.show(self);
                break;
            // 再次加载
            case R.id.loadBut:
                presenter.payOilOrder(orderNo);
                break;
            case R.id.back:
                resultActivity();
                break;
            case R.id.contentRel:
                // Tapping the goods area opens the recharge screen with no preselected card.
                PelleNexActivity.startActivity(self);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTimeHint(String time, boolean isPay, String refundInfoTex) {
        // An empty or null time hides the second state line and its icon with INVISIBLE, so the
        // layout keeps their space.
        if (!TextUtils.isEmpty(time)) {
            mOrderStateText2.setText(time);
            mOrderStateText2.setVisibility(View.VISIBLE);
            mOrderStateImg2.setVisibility(View.VISIBLE);
        } else {
            mOrderStateText2.setVisibility(View.INVISIBLE);
            mOrderStateImg2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setstateTex(String text, int ResId) {
        mOrderStateText1.setText(text);
        mOrderStateImg1.setImageResource(ResId);
    }

    @Override
    public void onConfirmClicked(int requestCode) {
        // 104 is the cancel dialog and is passed to presenter.loadOilOrderDetail with this order
        // number; 102 is the delete dialog and goes to deleteOilOrder.
        if (requestCode == 104) {
            MobclickAgent.onEvent(self, "order_pay_cancel_sure");
            //取消订单
            presenter.loadOilOrderDetail(orderNo);
        } else if (requestCode == 102) {
            //删除订单
            presenter.deleteOilOrder(orderNo);
        }
    }

    @Override
    public void onConCancelClicked(int requestCode) {
        // Only dismissing the cancel dialog is logged as an analytics event; dismissing the delete
        // dialog does nothing.
        if (requestCode == 104) {
            MobclickAgent.onEvent(self, "order_pay_pay_cancel");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits through resultActivity so the result is set before finishing; returning false
        // reports every key event, back included, as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resultActivity();
        }
        return false;
    }

    @Override
    public void resultActivity() {
        // An H5 launch always goes to the home page, even after a delete or cancel. Otherwise
        // result code 100 with position and the three flags is set only when a flag is true, and
        // if none is, the screen just finishes without a result.
        if (!TextUtils.isEmpty(isH5Url) && isH5Url.equals("isH5Url")) {
            HomePageActivity.startActivity(this, 4);
        } else if (isDel || isCancel || isPay) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putBoolean("isDel", isDel);
            bundle.putBoolean("isCancel", isCancel);
            bundle.putBoolean("isPay", isPay);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(100, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void setOrderInfoLin(List<KeyValuePair> list) {
        // Old rows are removed first so a reload does not append duplicates; each pair becomes one
        // inflated row showing "key：" and its value, and an empty list leaves the section empty.
        orderInfoLin.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) self.getSystemService(self.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_order_info, null);
            TextView hintTex = (TextView) view.findViewById(R.id.hintTex);
            TextView contentTex = (TextView) view.findViewById(R.id.contentTex);
            hintTex.setText(list.get(i).getKey() + "：");
            contentTex.setText(list.get(i).getValue());
            orderInfoLin.addView(view);
        }
    }

    @Override
    public void setPayView(boolean isShow, boolean isCanCel) {
        // isShow controls the whole pay bar and isCanCel picks the buttons: a cancellable order
        // shows Cancel and a 付款 pay button, otherwise Cancel turns INVISIBLE and only Delete
        // shows. Both buttons are hidden first so only one set remains visible.
        if (isShow) {
            paymentRel.setVisibility(View.VISIBLE);
        } else {
            paymentRel.setVisibility(View.GONE);
        }
        paymentBut.setVisibility(View.GONE);
        delBut.setVisibility(View.GONE);
        if (isCanCel) {
            cancelTex.setVisibility(View.VISIBLE);
            paymentBut.setText("付款");
            paymentBut.setVisibility(View.VISIBLE);
        } else {
            cancelTex.setVisibility(View.INVISIBLE);
            delBut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDetailsContent(OderInfoData oderInfoData) {
        MobclickAgent.onEvent(self, "oil_pay_again_pay_detail");
        pay_channel_layout.setVisibility(View.GONE);
        pay_orderno_layout.setVisibility(View.GONE);
        // Pay-channel and pay-order rows start hidden and show only when the data has them. The
        // channel row is skipped for states "1" and "8" and hidden again when couponAmount rounds
        // to 0, though its text is still set.
        if (oderInfoData != null && oderInfoData.getGoods() != null) {
            if (!TextUtils.isEmpty(oderInfoData.getPayChannel())) {
                if (!TextUtils.equals("1", oderInfoData.getState())
                        && !TextUtils.equals("8", oderInfoData.getState())) {
                    pay_channel_layout.setVisibility(View.VISIBLE);
                }
                if (BigDecimalUtils.roundToTwoDecimals(oderInfoData.getCouponAmount()) == 0) {
                    pay_channel_layout.setVisibility(View.GONE);
                }
                pay_channel.setText(Payment.findPayName(oderInfoData.getPayChannel()).getPayName());
            }
            if (!TextUtils.isEmpty(oderInfoData.getPayOrderNo())) {
                pay_orderno_layout.setVisibility(View.VISIBLE);
                pay_orderno.setText(oderInfoData.getPayOrderNo());
                // The copy listeners capture this oderInfoData, so each reload rebinds them to the
                // latest order.
                pay_orderno_copy.setOnClickListener(v -> copyPayOrderNo(oderInfoData, v));
            }
            copyorderno.setOnClickListener(v -> copyOrderNo(oderInfoData, v)
            );
        }
        // With a null order or null goods the rest of the page keeps whatever an earlier load put
        // there.
        if (oderInfoData == null || oderInfoData.getGoods() == null) {
            return;
        }
        mOrderStateText3.setVisibility(View.VISIBLE);
        shopNameTex.setText(CommonUtils.defaultEmpty(CommonUtils.trimTrailingZeros(oderInfoData.getGoods().getOriginalPrice())+"元油卡充值"));
        originalPriceTex.setText("¥" + CommonUtils.formatDecimal(oderInfoData.getGoods().getOriginalPrice()));
        originalPriceTex2.setText("¥" + CommonUtils.formatDecimal(oderInfoData.getGoods().getOriginalPrice()));
        // The rebate row is hidden when there is no rebate text or it is exactly "10.0折", which
        // means full price.
        if (!TextUtils.isEmpty(oderInfoData.getGoods().getRebate()) && !oderInfoData.getGoods().getRebate().equals("10.0折")) {
            rebateRel.setVisibility(View.VISIBLE);
        } else {
            rebateRel.setVisibility(View.GONE);
        }
        rebatePriceTex.setText("-¥" + CommonUtils.formatDecimal("" + oderInfoData.getDiscount()));
        // The coupon row shows only for a nonzero coupon, compared exactly against 0.00.
        if (oderInfoData.getCoupon() == 0.00) {
            couponRel.setVisibility(View.GONE);
        } else {
            couponRel.setVisibility(View.VISIBLE);
            couponTex.setText("-¥" + CommonUtils.formatDecimal("" + oderInfoData.getCoupon()));
        }
        mOrderStateText4.setVisibility(View.VISIBLE);
        // couponAmount fills both the state line and the price text.
        mOrderStateText4.setText(CommonUtils.trimTrailingZeros(oderInfoData.getCouponAmount()));
        priceTex1.setText(CommonUtils.trimTrailingZeros(oderInfoData.getCouponAmount()));

        oderNoTex.setText(CommonUtils.defaultEmpty(oderInfoData.getOrderNo()));
        talreNexTex.setText("充值卡号：" + CommonUtils.defaultEmpty(oderInfoData.getTalreNex()));
        // getType() must not be null here; "1" picks one logo and every other value picks the
        // second.
        if (oderInfoData.getType().equals("1")) {
            ImageLoadUtils.loadResource(shopImg,  R.mipmap.logo_zgsy_list);
        } else {
            ImageLoadUtils.loadResource(shopImg,  R.mipmap.logo_zgsh_list);
        }

        // Copies this order's dates into the shared time bean used by the refund timeline;
        // refundDate fills both the refund and refund-success slots, and both fail slots are
        // empty.
        OrderDetailRes.OrderChangeTimeBeanBean time = new OrderDetailRes.OrderChangeTimeBeanBean();
        time.setOrderCreateTime(oderInfoData.getCreateDate());
        time.setOrderPaySuccessTime(oderInfoData.getPayDate());
        time.setOrderPayFailTime("");
        time.setOrderRefundTime(oderInfoData.getRefundDate());
        time.setOrderRefundSuccessTime(oderInfoData.getRefundDate());
        time.setOrderRefundFailTime("");
        time.setOrderUsedTime(oderInfoData.getRechargeDate());
        time.setOrderCancelTime(oderInfoData.getCancelDate());

        // Timeline and second layout start hidden. State "9" maps to step 3, "7" to 2 and "6" to
        // 1; any other state gives 4, which keeps them hidden. Example: state "7" shows the
        // timeline at step 2.
        oilorder_details_layout2.setVisibility(View.GONE);
        mRefundViewUtil.setVisible(false);
        int index = 0;
        if (TextUtils.equals(oderInfoData.getState(), "9")) {
            index = 3;
        } else if (TextUtils.equals(oderInfoData.getState(), "7")) {
            index = 2;
        } else if (TextUtils.equals(oderInfoData.getState(), "6")) {
            index = 1;
        } else {
            index = 4;
        }

        if (index < 4) {
            mRefundViewUtil.setVisible(true);
            oilorder_details_layout2.setVisibility(View.VISIBLE);
            mRefundViewUtil.bindRefundTimes(time, index);
        }
    }

    private void copyPayOrderNo(OderInfoData orderDetail, View v) {
        CommonUtils.copyToClipboard(self, orderDetail.getPayOrderNo());
    }

    private void copyOrderNo(OderInfoData orderDetail, View v) {
        CommonUtils.copyToClipboard(self, orderDetail.getOrderNo());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only when isRefresh was raised while the screen was away; clearing it first
        // gives one reload per request, and the null check skips the call when no presenter
        // exists.
        if (isRefresh) {
            isRefresh = false;
            if (presenter != null) {
                presenter.payOilOrder(orderNo);
            }
        }
    }

    @Override
    public void callPhone(String phone) {
        // Without CALL_PHONE, an explanation dialog runs first and its action requests the
        // permission; with it, the number is dialled at once through ACTION_CALL.
        int permissionCheck = ContextCompat.checkSelfPermission(self, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            new PermissionHitDialog(self, () -> requestCallPermission())
                    .setCall(true).showHitDialog();
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers request code 3 from requestCallPermission: on grant it calls callPhone again
        // with the fixed number written here, and on denial or empty results it shows the settings
        // toast again.
        if (3 == requestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone("400-000-0000");
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
            }
        }
    }

}

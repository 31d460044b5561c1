/*
 * Shows one car wash order's detail page, driven by a presenter through the view callbacks of
 * CwOrderDetailContract. initViews reads the order number from the launching intent, finishing at
 * once when it is missing, and binds every widget. The order is then painted by setUIContent,
 * setstateTex, setPayRelUI, setOrderInfoLin and manageErroLin; the state 7 branches of setPayRelUI
 * read the data field stored by setUIContent. Pay, review, cancel, delete and refund either open
 * another screen or a ConfirmDialog, and onConfirmClicked forwards the confirmed action to the
 * presenter. resultActivity hands isDel, isCancel, isPay and position back to the caller, and the
 * static isRefresh flag makes onRestart reload the order after the review or refund screen.
 */
package com.dravetix.xiche.business.carwash;

import android.Manifest;
import android.content.Context;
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
import com.dravetix.xiche.business.carwash.dialog.CancelReasonPopupView;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.order.RefundApplyActivity;
import com.dravetix.xiche.business.order.res.CWOrderDetailData;
import com.dravetix.xiche.business.order.res.OrderInfoResponseBean;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.store.CarWashEvaluateActivity;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.mvp.presenter.ObligationDetailsPresenter;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import contract.CwOrderDetailContract;
import app.dialog2.GiftCouponDialog;
import app.dialog2.PhoneCallDialog;
import listener.ConfirmDialogListener;
import app.util2.KeyValuePair;
import app.order.view.NoticeBarPresenter;
import app.paysuccess.SprayPaintOrderView;
import app.promo.VoucherBagView;
import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.ImageLoadUtils;

/**
 * @describe: 洗车订单详情
 */
public class CarWashOrderDetailsActivity extends BaseMvpActivity<CwOrderDetailContract.CwOrderDetailView, ObligationDetailsPresenter>
        implements View.OnClickListener, CwOrderDetailContract.CwOrderDetailView, ConfirmDialogListener {

    /**
     * Static, so its value outlives one instance; it is reset in initViews, set before opening the
     * review or refund screen, and consumed once in onRestart. Being public it can also be written
     * from outside this class.
     */
    public static boolean isRefresh = false;
    //返回是否删除
    private boolean isDel = false;
    //返回是否取消
    private boolean isCancel = false;

    /**
     * Returned with isDel and isCancel in resultActivity; if any of the three is true, the result
     * carries all of them.
     */
    private boolean isPay = false;

    private ImageView mOrderStateImg1;
    private TextView mOrderStateText1;
    private TextView mOrderStateText3;
    private TextView mOrderStateText4;
    private TextView cancelTex;
    private TextView paymentBut;
    private BLTextView refund_btn;
    private View delBtn;
    private SimpleDraweeView evatip;
    private ScrollView scrollView;
    private RelativeLayout paymentRel;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex;
    private TextView loadBut;
    private RelativeLayout discountsRel, vipdiscountsRel;
    private TextView serviceNameTex;
    private TextView shopValidityTex, ticketBagPrice;
    private TextView amountTex1;
    private TextView couponTex, vipcouponTex;
    private TextView couponAmountTex1;
    private TextView oderNoTex;
    private LinearLayout orderInfoLin;
    private SprayPaintOrderView mOrderDetailsView;

    private TextView pay_orderno;
    private TextView pay_orderno_copy;
    private TextView pay_channel;
    private TextView refund_time_hint;
    private TextView copy;
    private LinearLayout pay_orderno_layout;
    private LinearLayout pay_channel_layout;

    /**
     * Last payload given to setUIContent; null until then, and read by setPayRelUI, the review
     * button and the refund button.
     */
    private CWOrderDetailData data;
    private String orderNo;
    /**
     * Taken from the launching intent and echoed back unchanged in the result bundle.
     */
    private int position;
    //是否H5跳转进来(如果是返回首页)
    private String isH5Url;


    /**
     * Created on the first successful cancel and reused for later ones.
     */
    private CancelReasonPopupView mCancelReasonPopupView;

    private NoticeBarPresenter   mNoticeViewUtil;
    private View ticketBagPriceRel;
    private VoucherBagView mCardBagView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_carwashorder_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Cleared here because the static flag may still be true from an earlier instance of this
        // screen.
        isRefresh = false;
        setTitle("订单详情");
        // The title bar's right-side click goes to onTitleBackClick, which opens the service
        // hotline dialog.
        mTitleUtil.setRightClickListener(this::onTitleBackClick);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            isH5Url = bd.getString("isH5Url");
            orderNo = bd.getString("orderNo");
            // getInt yields 0 when the extra is absent.
            position = bd.getInt("position");
        }
        //如果获取不到该数据，直接返回，避免程序崩溃
        if (TextUtils.isEmpty(orderNo)) {
            finish();
            return;
        }

        setBgWhite();

        // Vouchers are not requested here; setPayRelUI requests them only for state 7 orders that
        // have store info.
        mCardBagView= new VoucherBagView(this, findViewById(R.id.carwashdetails_cardbag), true, false, "coupon_package_order_detail");

        // Gets the order number and onLoadData as its load callback, so this view can trigger a
        // full reload.
        mOrderDetailsView = new SprayPaintOrderView(this, findViewById(R.id.scrollView), orderNo, "1",this::onLoadData);
        findViewById(R.id.back).setOnClickListener(this);
        cancelTex = (TextView) findViewById(R.id.cancelTex);
        cancelTex.setOnClickListener(this);
        paymentBut = (TextView) findViewById(R.id.paymentBut);
        paymentBut.setOnClickListener(this);
        delBtn = findViewById(R.id.delBtn);
        delBtn.setOnClickListener(this);
        evatip = (SimpleDraweeView) findViewById(R.id.evatip);
        refund_btn = (BLTextView) findViewById(R.id.refund_btn);
        refund_btn.setOnClickListener(this);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        paymentRel = (RelativeLayout)findViewById(R.id.paymentRel);
        erroLin = (LinearLayout)findViewById(R.id.erroLin);
        erroImage = (ImageView)findViewById(R.id.erroImage);
        erroTex = (TextView)findViewById(R.id.erroTex);
        loadBut = (TextView)findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        discountsRel = (RelativeLayout)findViewById(R.id.discountsRel);
        vipdiscountsRel = (RelativeLayout)findViewById(R.id.vipdiscountsRel);
        oderNoTex = (TextView)findViewById(R.id.oderNoTex);
        orderInfoLin = (LinearLayout)findViewById(R.id.orderInfoLin);
        serviceNameTex = (TextView) findViewById(R.id.serviceNameTex);
        shopValidityTex  = (TextView) findViewById(R.id.shopValidityTex);
        amountTex1 = (TextView) findViewById(R.id.amountTex1);
        couponTex = (TextView) findViewById(R.id.couponTex);
        vipcouponTex = (TextView) findViewById(R.id.vipcouponTex);
        couponAmountTex1 = (TextView) findViewById(R.id.couponAmountTex1);
        oderNoTex = (TextView) findViewById(R.id.oderNoTex);
        // Both content areas start hidden; manageErroLin shows them once the presenter reports a
        // result other than empty or network error.
        paymentRel.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);

        mOrderStateImg1 = (ImageView) findViewById(R.id.order_state_img1);
        mOrderStateText1 = (TextView) findViewById(R.id.order_state_text1);
        mOrderStateText3 = (TextView) findViewById(R.id.order_state_text3);
        mOrderStateText4 = (TextView) findViewById(R.id.order_state_text4);

        pay_channel_layout = (LinearLayout) findViewById(R.id.pay_channel_layout);
        pay_orderno_layout = (LinearLayout) findViewById(R.id.pay_orderno_layout);
        pay_channel = (TextView) findViewById(R.id.pay_channel);
        pay_orderno = (TextView) findViewById(R.id.pay_orderno);
        pay_orderno_copy = (TextView) findViewById(R.id.pay_orderno_copy);
        refund_time_hint = (TextView) findViewById(R.id.refund_time_hint);
        copy = (TextView) findViewById(R.id.copy);
        ticketBagPriceRel = findViewById(R.id.ticketBagPriceRel);
        ticketBagPrice = (TextView) findViewById(R.id.ticketBagPrice);

        mNoticeViewUtil = new NoticeBarPresenter(self, findViewById(R.id.orders_msg));

        checkNet();
    }

    private void onTitleBackClick(View view) {
            PhoneCallDialog.callServiceHotline(self);
    }

    /**
     * The View parameter lets it be wired from a click lambda; only the order number inside the
     * given data is copied.
     */
    private void copyOrderNo(CWOrderDetailData data,View view){
            CommonUtils.copyToClipboard(self, data.getOrderInfoResponseBean().getOrderNo());
    }

    private void copyPayOrderNo(OrderInfoResponseBean bean,View view){
        CommonUtils.copyToClipboard(self, bean.getPayOrderNo());
    }
    /**
     * Lets the evaluation tip image act like the bottom button, whose handler branches on the
     * button's current text.
     */
    private void onPaymentClick(View view){
        onClick(paymentBut);
    }

    @Override
    public void onLoadData() {
        // Requests the detail and also calls payCwOrder; reloads after returning, retrying and
        // cancelling call payCwOrder alone.
        presenter.loadCwOrderDetail();
        //需再次调用
        presenter.payCwOrder(orderNo);
        // Fetches the notice bar content for this page's key.
        mNoticeViewUtil .requestNotice("DDXQ90");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Clears any loading indicator left showing while the user was on another screen.
        hideLoadding();
        if(mOrderDetailsView!=null){
            mOrderDetailsView.releaseDynamicHelper();
        }
        // True only after the static flag was set, usually by leaving for review or refund; it is
        // cleared first so each return reloads once.
        if(isRefresh){
            isRefresh = false;
            presenter.payCwOrder(orderNo);
        }
    }

    /**
     * 页面跳转，如果是删除，取消
     */
    @Override
    public void resultActivity(){
        // When launched with the extra isH5Url equal to "isH5Url", leaving opens HomePageActivity
        // with 4 instead of returning a result.
        if(!TextUtils.isEmpty(isH5Url)&&isH5Url.equals("isH5Url")){
            HomePageActivity.startActivity(this,4);
        }else{
            // A result with code 100 is set only when something changed; for example after a
            // delete the bundle holds isDel true, isCancel false, isPay false and the original
            // position. Otherwise the activity just finishes.
            if(isDel||isCancel||isPay){
                Bundle bd = new Bundle();
                bd.putInt("position",position);
                bd.putBoolean("isDel",isDel);
                bd.putBoolean("isCancel",isCancel);
                bd.putBoolean("isPay",isPay);

                Intent intent = new Intent();
                intent.putExtras(bd);
                setResult(100, intent);
                finish();
            }else {
                finish();
            }
        }
    }

    @Override
    public void setUIContent(CWOrderDetailData data) {
        // Stored before anything else so setPayRelUI and the click handlers see the same payload.
        this.data = data;
        mOrderDetailsView.bindCarWashOrder(data);
        mOrderStateText3.setVisibility(View.VISIBLE);
        serviceNameTex.setText(CommonUtils.defaultEmpty(data.getGoodsInfoResponseBean().getServiceName()));
        if(TextUtils.isEmpty(data.getGoodsInfoResponseBean().getEffTime())){
            shopValidityTex.setVisibility(View.GONE);
        }else{
            shopValidityTex.setText(String.format("有效期至：%s", data.getGoodsInfoResponseBean().getEffTime()));
            shopValidityTex.setVisibility(View.VISIBLE);
        }
        amountTex1.setText(String.format("¥%s", CommonUtils.trimTrailingZeros(data.getGoodsInfoResponseBean().getGoodsAmount() + "")));
        // This hint is chosen by the order info's ticket bag price, while the ticket bag row
        // further down uses the goods info value.
        if (data.getOrderInfoResponseBean().getTicketBagPrice() == null) {
            refund_time_hint.setText("很遗憾未能为您服务，期待您再次光临示例养车助手！");
        } else {
            refund_time_hint.setText("退款金额仅为服务券后价，券包代金券已退回您的账号内！");
        }

        // The coupon is turned into text and the row is shown unless that text is empty or exactly
        // "0.0"; a coupon printing as "5.0" shows as "-¥" plus the formatted value.
        if (!TextUtils.isEmpty(data.getGoodsInfoResponseBean().getCoupon() + "") && (!(data.getGoodsInfoResponseBean().getCoupon() + "").equals("0.0"))) {
            discountsRel.setVisibility(View.VISIBLE);
            couponTex.setText(String.format("-¥%s", CommonUtils.formatDecimal(data.getGoodsInfoResponseBean().getCoupon() + "")));
        } else {
            discountsRel.setVisibility(View.GONE);
        }

        // Hidden for empty, "0" or "0.0"; any other text, such as "0.00", still shows the row.
        if (!TextUtils.isEmpty(data.getGoodsInfoResponseBean().getVipCoupon())
                && (!data.getGoodsInfoResponseBean().getVipCoupon().equals("0"))
                && (!data.getGoodsInfoResponseBean().getVipCoupon().equals("0.0"))) {
            vipdiscountsRel.setVisibility(View.VISIBLE);
            vipcouponTex.setText(String.format("-¥%s", CommonUtils.formatDecimal( data.getGoodsInfoResponseBean().getVipCoupon())));
        } else {
            vipdiscountsRel.setVisibility(View.GONE);
        }
        // Same zero test as the VIP coupon, applied to the goods info's ticket bag price.
        if (!TextUtils.isEmpty(data.getGoodsInfoResponseBean().getTicketBagPrice())
                && (!data.getGoodsInfoResponseBean().getTicketBagPrice().equals("0"))
                && (!data.getGoodsInfoResponseBean().getTicketBagPrice().equals("0.0"))) {
            ticketBagPriceRel.setVisibility(View.VISIBLE);
            ticketBagPrice.setText(String.format("¥%s", CommonUtils.formatDecimal( data.getGoodsInfoResponseBean().getTicketBagPrice())));
        } else {
            ticketBagPriceRel.setVisibility(View.GONE);
        }

        mOrderStateText4.setVisibility(View.VISIBLE);
        // The same car wash coupon amount feeds both the state area and the amount row.
        mOrderStateText4.setText(CommonUtils.trimTrailingZeros(data.getOrderInfoResponseBean().getCouponAmountByCarWash()));
        couponAmountTex1.setText(CommonUtils.trimTrailingZeros(data.getOrderInfoResponseBean().getCouponAmountByCarWash()));
        oderNoTex.setText(CommonUtils.defaultEmpty(data.getOrderInfoResponseBean().getOrderNo()));
        // The lambda captures this payload, so the copy uses the order number bound by this call
        // even if a newer payload arrives later.
        copy.setOnClickListener(v ->copyOrderNo(data,v));
        //支付信息
        String state =  data.getOrderInfoResponseBean().getState();
        OrderInfoResponseBean orderInfoResponseBean = data.getOrderInfoResponseBean();
        // Both payment rows are reset to hidden on every bind and only turned back on below when
        // the data supports them.
        pay_channel_layout.setVisibility(View.GONE);
        pay_orderno_layout.setVisibility(View.GONE);
        if(orderInfoResponseBean != null){
            if(!TextUtils.isEmpty(orderInfoResponseBean.getPayChannel())){
                //待付款 0元的时候 隐藏
                if(!TextUtils.equals("1",state) && !TextUtils.equals("8",state) ){
                    // With a pay channel present, the channel row shows for every state except "1"
                    // and "8".
                    pay_channel_layout.setVisibility(View.VISIBLE);
                }
                // Applied after the state check so a zero paid amount always hides the row; for
                // example 0.001 rounds to 0.0 and hides it.
                if(BigDecimalUtils.roundToTwoDecimals(orderInfoResponseBean.getCouponAmount()) == 0.0){
                    pay_channel_layout.setVisibility(View.GONE);
                }
                // The channel name is set even when the row ends up hidden.
                pay_channel.setText(Payment.findPayName(orderInfoResponseBean.getPayChannel()).getPayName());
            }
            // The payment order number row depends only on that number being present, not on the
            // state.
            if(!TextUtils.isEmpty(orderInfoResponseBean.getPayOrderNo())){
                pay_orderno_layout.setVisibility(View.VISIBLE);
                pay_orderno.setText(orderInfoResponseBean.getPayOrderNo());
                pay_orderno_copy.setOnClickListener(v ->copyPayOrderNo(orderInfoResponseBean,v));
            }
        }
    }

    @Override
    public void setTimeHint(String timeHint, boolean isPay, String state) {
    }

    @Override
    public void setstateTex(String stateTex,int img) {
        // img is a drawable resource id and is used as is.
        mOrderStateText1.setText(stateTex);
        mOrderStateImg1.setImageResource(img);
    }

    @Override
    public void setPayRelUI(String state,String special) {
        // Every action button is hidden first so each branch turns on only what its state needs; a
        // state not listed below leaves them hidden and paymentRel untouched.
        evatip.setVisibility(View.GONE);
        delBtn.setVisibility(View.GONE);
        paymentBut.setVisibility(View.GONE);
        refund_btn.setVisibility(View.GONE);
        // State 7 with special "1" offers review: vouchers for the store are loaded and the button
        // text becomes "去评价", which onClick checks.
        if(state.equals("7")&&special.equals("1")){
            if(data!=null&&data.getStoreInfoResponseBean()!=null){
                mCardBagView.requestVouchers(data.getStoreInfoResponseBean().getShopCode());
                mCardBagView.refresh();
            }
            paymentRel.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cancel slot's space in the layout.
            cancelTex.setVisibility(View.INVISIBLE);
            paymentBut.setText("去评价");
            paymentBut.setVisibility(View.VISIBLE);
            // The tip image appears only when the payload has a tip URL, and tapping it runs the
            // same review path as the button.
            if (!TextUtils.isEmpty(data.getEvaTip())) {
                evatip.setVisibility(View.VISIBLE);
                evatip.setOnClickListener(v ->onPaymentClick(v));
                ImageLoadUtils.loadUrlSimple(evatip,data.getEvaTip());
            }
        }else if(state.equals("7")&&special.equals("2")){
            // State 7 with special "2" loads store vouchers but offers only delete.
            if(data!=null&&data.getStoreInfoResponseBean()!=null){
                mCardBagView.requestVouchers(data.getStoreInfoResponseBean().getShopCode());
                mCardBagView.refresh();
            }
            paymentRel.setVisibility(View.VISIBLE);
            cancelTex.setVisibility(View.INVISIBLE);
            delBtn.setVisibility(View.VISIBLE);
        }else if(state.equals("1")||state.equals("3")){
            // States "1" and "3" offer cancel and pay; the "付款" text is what onClick matches to
            // open checkout.
            paymentRel.setVisibility(View.VISIBLE);
            cancelTex.setVisibility(View.VISIBLE);
            paymentBut.setText("付款");
            paymentBut.setVisibility(View.VISIBLE);
        }else if(state.equals("2")){
            // State "2" offers refund only and hides the whole bottom bar.
            refund_btn.setVisibility(View.VISIBLE);
            paymentRel.setVisibility(View.GONE);
        }else if(state.equals("4")){
            // State "4" shows no bottom bar and no buttons.
            paymentRel.setVisibility(View.GONE);
        }else if(state.equals("5")){
            // States "5" and "8", like state 7 with special "2", show the bar with only the delete
            // button.
            paymentRel.setVisibility(View.VISIBLE);
            cancelTex.setVisibility(View.INVISIBLE);
            delBtn.setVisibility(View.VISIBLE);
        }else if(state.equals("6")){
            // State "6" offers refund only, as state "2" does.
            refund_btn.setVisibility(View.VISIBLE);
            paymentRel.setVisibility(View.GONE);
        }else if(state.equals("8")){
            paymentRel.setVisibility(View.VISIBLE);
            cancelTex.setVisibility(View.INVISIBLE);
            delBtn.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void setRefundLin(String moment, boolean isShow, String backSure, String backTime, String BackType, String returnTime) {

    }

    @Override
    public void setOrderInfoLin(List<KeyValuePair> valuePairs) {
        // Cleared first so repeated calls replace the rows instead of appending to them.
        orderInfoLin.removeAllViews();
        for (KeyValuePair e: valuePairs) {
            LayoutInflater factory = (LayoutInflater)self.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root layout parameters from the row XML are not
            // applied before addView.
            View view = factory.inflate(R.layout.view_order_info, null);
            TextView hintTex = (TextView)view.findViewById(R.id.hintTex);
            TextView contentTex = (TextView)view.findViewById(R.id.contentTex);
            // The key is followed by a full-width colon, so key "A" shows as "A：".
            hintTex.setText(String.format("%s：",e.getKey()));
            contentTex.setText(e.getValue());
            orderInfoLin.addView(view);
        }
    }

    @Override
    public void manageErroLin(String type) {
        // "3" shows the empty-order page, "1" the network error page with a retry button, and any
        // other value shows the content.
        if(type.equals("3")){
            //空页
            erroLin.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            paymentRel.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_noorder);
            erroTex.setText(getResources().getString(R.string.state_no_order_detail));
            // The retry button is cleared and hidden because there is nothing to reload for a
            // missing order.
            loadBut.setText("");
            loadBut.setVisibility(View.GONE);
        }else if(type.equals("1")){
            //网络错误
            erroLin.setVisibility(View.VISIBLE);
            paymentRel.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            // Pressing this button calls payCwOrder again through onClick.
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        }else{
            erroLin.setVisibility(View.GONE);
            paymentRel.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPayEndGift(PayCompletedRes.PayEndGift gift) {
        // Shows the gift coupon dialog for the gift the presenter passes in.
        new GiftCouponDialog(self).showCouponDialog(gift);
    }

    @Override
    public String getOderNo() {
        // Exposes the order number read in initViews through the view contract.
        return orderNo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                resultActivity();
                break;
            case R.id.cancelTex:
                MobclickAgent.onEvent(self, "order_use_refund");
                // Action id 104 is matched in onConfirmClicked and onConCancelClicked to cancel
                // the order or log the dismissal.
                ConfirmDialog    mConfirmDialog1 = new ConfirmDialog(104, "优惠不等人，真的要取消吗？", "确定");
                mConfirmDialog1.setListener(this);
                mConfirmDialog1.show(self);
                break;
            case R.id.loadBut:
                // Retry reloads through payCwOrder only, not loadCwOrderDetail.
                presenter.payCwOrder(orderNo);
                break;
            case R.id.paymentBut:
                // The action is chosen by the text setPayRelUI gave the button, so the two text
                // values must stay in sync.
                if(paymentBut.getText().equals("付款")){
                    // Pay opens the checkout web page built from the car wash order type and this
                    // order number.
                    MobclickAgent.onEvent(self,"order_pay_pay");
                    MobclickAgent.onEvent(self,"shop_pay_again_pay_detail");
                    //去收银台
                    WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery( Config.OrderType.XC, orderNo));
                }else if(paymentBut.getText().equals("去评价")){
                    // Set before the data check, so onRestart reloads even if the review screen
                    // could not be opened.
                    isRefresh = true;
                    if(data!=null&&data.getStoreInfoResponseBean()!=null){
                        MobclickAgent.onEvent(self,"order_evaluate_evaluate");
                        Bundle bd = new Bundle();
                        bd.putString("orderNo",orderNo);
                        bd.putString("evaluateType","1");
                        bd.putString("shopCode",data.getStoreInfoResponseBean().getShopCode());
                        // The service code comes from goods info; shop code, name and door photo
                        // come from store info.
                        bd.putString("serviceCode",data.getGoodsInfoResponseBean().getServiceCode());
                        bd.putString("shopName",data.getStoreInfoResponseBean().getShopName());
                        bd.putString("doorPhotoUrlImg", data.getStoreInfoResponseBean().getDoorPhotoUrl());
                        startActivity(CarWashEvaluateActivity.class,bd);
                    }
                }
                break;
            case R.id.delBtn:
                // Action id 102 is matched in onConfirmClicked to delete the order.
                ConfirmDialog mConfirmDialog = new ConfirmDialog(102, "提示", "确定删除订单?", "确定");
                mConfirmDialog.setListener(this);
                mConfirmDialog.show(self);
                break;
            case R.id.refund_btn:
                // The whole detail payload is passed under "bundle1"; it is null if no detail was
                // bound yet.
                isRefresh = true;
                MobclickAgent.onEvent(self, "order_refund_sure");
                MobclickAgent.onEvent(self, "order_use_refund");
                Bundle bd = new Bundle();
                bd.putSerializable("bundle1", data);
                startActivity(RefundApplyActivity.class, bd);
                break;
        }
    }

    //拨打电话
    @Override
    public void callPhone(String phone) {
        int hasPermission =
                ContextCompat.checkSelfPermission(self, Manifest.permission.CALL_PHONE);// 权限是否已经 授权 GRANTED---授权
        // Without CALL_PHONE, a dialog is shown whose action requests the permission; this method
        // does not place the call afterwards.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {//未开启权限
            new PermissionHitDialog(self, this::requestCallPermission).setCall(true).showHitDialog();
        }else{
            // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE is
            // checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * 请求拨打电话权限
     */
    private void requestCallPermission() {
        // Uses request code 3, and the toast appears at the same time as the system permission
        // prompt.
        ActivityCompat.requestPermissions(self, new String[] { Manifest.permission.CALL_PHONE }, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }


    @Override
    public void onConfirmClicked(int actionId) {
        // Ids match the dialogs opened in onClick: 102 deletes, 104 cancels; any other id does
        // nothing.
        if (actionId == 102) {
            presenter.deleteCwOrder(orderNo);
        } else if(actionId == 104){
            MobclickAgent.onEvent(self, "order_pay_cancel_sure");
            presenter.cancelCwOrder(orderNo);
        }
    }

    @Override
    public void onConCancelClicked(int actionId) {
        // Only dismissing the cancel dialog is logged.
        if(actionId == 104){
            MobclickAgent.onEvent(self, "order_pay_cancel_cancel");
        }
    }

    //取消成功
    @Override
    public void cwCancelOderSucceed(){
        // The reason popup is shown for this order, the countdown in the order view is stopped and
        // the order is reloaded to show its new state.
        if(mCancelReasonPopupView==null){
            mCancelReasonPopupView = new CancelReasonPopupView(self);
        }
        mCancelReasonPopupView.show(orderNo,"1");
        mOrderDetailsView.cancelCountdown();
        //需再次调用
        presenter.payCwOrder(orderNo);
        // Marked so that leaving the screen reports the cancel to the caller.
        isCancel = true;
    }
    //删除成功
    @Override
    public void cwDelOderSucceed(){
        // isCancel is cleared so the caller sees only the delete, and the screen is left at once
        // through resultActivity.
        isDel = true;
        isCancel = false;
        resultActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initViews finished early for a missing order number, before the order view was
        // created.
        if (mOrderDetailsView != null) {
            mOrderDetailsView.clearActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through resultActivity so the result flags reach the caller; false is
        // returned for every key, so the event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            resultActivity();
        }
        return false;
    }

    @Override
    public ObligationDetailsPresenter initPresenter() {
        // Creates the presenter instance used through the inherited presenter field.
        return new ObligationDetailsPresenter();
    }
}

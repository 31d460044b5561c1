/*
 * Confirmation screen for a roadside rescue order. It shows the estimated amount, the VIP banner,
 * the voucher choice and the payable price, then submits the order. The order data, the free flag
 * and a coupon key come in through the startActivity bundle, and initViews finishes at once if the
 * data is missing. VIP info from the user session and cash coupons from CashCouponLoader both flow
 * into CouponSelectState and then showPrice, which repaints the banner, the voucher text and the
 * pay button. Submitting posts a request built from the order data and the coupon state. The
 * result closes activities and opens the payment web page.
 */
package com.dravetix.xiche.business.roadrescue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chengniu.base.view.CNPayButton;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.order.res.OderAddData;
import com.dravetix.xiche.business.roadrescue.req.AddRoadHelpOrderReq;
import com.dravetix.xiche.business.roadrescue.res.RAH5PayPassData;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.config.Config;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import androidx.annotation.NonNull;
import app.core.UserSession;
import app.checkout.VipBanner;
import app.dialog2.PhoneCallDialog;
import app.rescue.view.RescueConfirmView;
import app.rescue.view.RescueDestinationConfirmView;
import roadhelp.RoadHelpViewModels;
import app.transfer.CashCouponLoader;
import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.voucher.state.CouponSelectState;

public class RoadsideAssistanceConfirmActivity extends BaseMVVMActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance; it is reset to false in initViews and after each
     * reload in onRestart.
     */
    public static boolean isRefresh ;
    private ConstraintLayout mRaConfirmLayoutChangeTrailer;
    private ConstraintLayout mRaConfirmLayoutRescue;
    private TextView mRaConfirmTextEstimate;
    private LinearLayout mRaConfirmLayoutVoucher;
    private TextView mRaConfirmTextVoucher;
    private CNPayButton mRaConfirmTextSubmitAmount;

    private RescueConfirmView mOrderContentStyle1;
    private RescueDestinationConfirmView mOrderContentStyle2;

    private CouponSelectState mCouponUtil;
    /**
     * Coupon type key, used both to load cash coupons and to open the coupon picker.
     */
    private String mCoupon;

    private RAH5PayPassData mData;
    /**
     * Starts from the ARG_2 extra but is recomputed by every showVIPIcon call.
     */
    private boolean isFree;
    private VipBanner mVIPViewUtil;

    /**
     * Does nothing for a null activity. The bundle keys must match the ones read in initViews.
     */
    public static void startActivity(BaseActivity activity, RAH5PayPassData data, boolean isFree,String coupon) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_1", data);
            bundle.putBoolean("ARG_2", isFree);
            bundle.putString("ARG_3", coupon);
            activity.startActivity(RoadsideAssistanceConfirmActivity.class, bundle);
        }
    }

    /**
     * 标题栏右侧按钮：联系客服
     */
    private void onBackClick(View v) {
        // Handles the title bar's right button by offering the service hotline call; it does not
        // navigate back.
        PhoneCallDialog.callServiceHotline(self);
    }


    /**
     * 会员信息加载完成
     */
    private void onVipInfoLoaded(IsVIPRRes res) {
        showVIPIcon();
        showPrice();
    }

    /**
     * 优惠券加载完成
     */
    private void onCouponsLoaded(List coupons) {
        // Runs showVIPIcon first so the VIP-coupon setting is in place before the new coupons are
        // checked against VIP status.
        showVIPIcon();
        mCouponUtil.setCouponsAndCheck(coupons, VipBanner.isVip());
        showPrice();
    }

    /**
     * 提交订单
     */
    private void onOrderSubmitted(OderAddData data) {
        if (data != null) {
            // A null result is ignored. Otherwise activities are closed and the payment page opens
            // with a DLJY order query for the new order number.
            CNApplication.getInstance().closeActivity();
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.DLJY, data.getOrderNo()));
        }

    }

    /**
     * 结算点亮vip标
     */
    private void showVIPIcon() {
        IsVIPRRes isVIPRRes = VipBanner.cachedVipInfo;
        // Free only when cached VIP info exists, the user is VIP but not 68 VIP, and the VIP plate
        // equals the order's plate. Example: a VIP on plate A ordering for plate B gets false, so
        // the banner flag is off and VIP coupons are not used.
        isFree=isVIPRRes != null && isVIPRRes.isVIP() && !isVIPRRes.is68VIP()
                && TextUtils.equals(isVIPRRes.getUserVipInfo().getPlateNumber(), mData.getPlateNumber());
        mVIPViewUtil.setDljyFlag(isFree);
        mCouponUtil.setUseVipCoupon(isFree);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        isRefresh=false;
        mData = (RAH5PayPassData) getSerializable("ARG_1");
        isFree = getBoolean("ARG_2", false);
        mCoupon = getString("ARG_3");
        // Bails out before any view setup, so no later member sees a null mData.
        if (mData == null) {
            finish();
            return;
        }
        setTitle(R.string.title_order_submit);
        setWaitClosed(true);
        mTitleUtil.setRightClickListener(this::onBackClick);

        // 工具类
        mCouponUtil = new CouponSelectState();
        mCouponUtil.setAutoSelect(true);
        mVIPViewUtil = new VipBanner(this, findViewById(R.id.include_vip_root));
        mVIPViewUtil.setDljyFlag(isFree);
        mVIPViewUtil.setClickListener(this);

        mRaConfirmLayoutChangeTrailer = (ConstraintLayout) findViewById(R.id.ra_confirm_layout_changetrailer);
        mRaConfirmLayoutRescue = (ConstraintLayout) findViewById(R.id.ra_confirm_layout_rescue);
        mRaConfirmTextEstimate = (TextView) findViewById(R.id.ra_confirm_text_estimate);
        mRaConfirmLayoutVoucher = (LinearLayout) findViewById(R.id.ra_confirm_layout_voucher);
        mRaConfirmLayoutVoucher.setOnClickListener(this);
        mRaConfirmTextVoucher = (TextView) findViewById(R.id.ra_confirm_text_voucher);
        mRaConfirmTextSubmitAmount = (CNPayButton) findViewById(R.id.ra_confirm_text_submit_amount);
        mRaConfirmTextSubmitAmount.setOnClickListener(this);

        mRaConfirmTextEstimate.setText(CommonUtils.formatPrice(mData.getAmount()));
        // Seeds the coupon state with the order amount, run through add2 with "0". showPrice later
        // shows the coupon state's resulting discount figure on the pay button.
        mCouponUtil.setAmount(BigDecimalUtils.add2(mData.getAmount(),"0"));

        // 观察和初始化相关内容
        UserSession.getShared().getVipStore().getData().observe(this, this::onVipInfoLoaded);
        // Applied at once from the cached VIP info, so isFree is set before coupons arrive. The
        // coupon results are handled by the observer registered in observe().
        showVIPIcon();
        getViewModel(CashCouponLoader.class).loadCashCouponsByType(mCoupon);

        // 订单详情部分
        if(TextUtils.equals("3",mData.getServiceType())){
            mOrderContentStyle2=new RescueDestinationConfirmView(self, mRaConfirmLayoutChangeTrailer);
            mOrderContentStyle2.bindData(mData);
        }else {
            mOrderContentStyle1 = new RescueConfirmView(self, mRaConfirmLayoutRescue);
            mOrderContentStyle1.bindData(mData);
        }

    }

    @Override
    public void observe() {
        getViewModel(CashCouponLoader.class).getData().observe(this, this::onCouponsLoaded);
        getViewModel(RoadHelpViewModels.AddRoadHelpOrderViewModel.class).getData().observe(this, this::onOrderSubmitted);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon state returns true only for results it handles, and only then is the price
        // redrawn.
        if (mCouponUtil.onActivityResult(requestCode, resultCode, data)) {
            showPrice();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roadside_assistance_confirm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_vip_root:
                // The boolean separates picking a VIP coupon from picking a regular voucher; both
                // use the same coupon key.
                mCouponUtil.startSelect(self, mCoupon,true);
                MobclickAgent.onEvent(self, "road_rescue_submit_vip_coupon");
                break;
            case R.id.ra_confirm_layout_voucher:
                mCouponUtil.startSelect(self, mCoupon,false);
                MobclickAgent.onEvent(self, "road_rescue_submit_coupon");
                break;
            case R.id.ra_confirm_text_submit_amount:
                // 提交订单
                AddRoadHelpOrderReq req = new AddRoadHelpOrderReq(mData, mCouponUtil);
                getViewModel(RoadHelpViewModels.AddRoadHelpOrderViewModel.class)
                        .loadTypedWithHeader("v6_4/driver/roadHelp/addRoadHelpOrder", req, OderAddData.class);
                MobclickAgent.onEvent(self, "road_rescue_submit");
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads coupons when the flag was raised or the coupon state reports its activatable
        // hint was shown. The flag is cleared so a reload happens only once per request.
        if (isRefresh||mCouponUtil.isShownActivatable()) {
            isRefresh = false;
            getViewModel(CashCouponLoader.class).loadCashCouponsByType(mCoupon);
        }
    }

    public void showPrice() {
        // The banner shows the VIP rule text when a VIP coupon is selected, otherwise the coupon
        // state's no-coupon hint.
        if (mCouponUtil.getSelectedVipCoupon() != null) {
            mVIPViewUtil.showDiscount(mCouponUtil.getVipRuleText());
        } else {
            mVIPViewUtil.showAmount(mCouponUtil.getVipNoCouponHint());
        }

        if (mCouponUtil.getSelectedCoupon() != null) {
            mCouponUtil.showCouponText(mRaConfirmTextVoucher);
        } else {
            mCouponUtil.showActivatableHint(mRaConfirmTextVoucher);
        }

        // The pay button shows getDiscount as a string with trailing zeros trimmed.
        mRaConfirmTextSubmitAmount.setPayPrice(CommonUtils.trimTrailingZeros(String.valueOf(mCouponUtil.getDiscount())));
    }
}

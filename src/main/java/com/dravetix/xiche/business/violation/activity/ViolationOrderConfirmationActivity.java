/*
 * Confirms and submits an order to pay a set of selected traffic violations on the user's behalf.
 * startActivity passes a JSON list of violation beans, a plate number and an optional hint.
 * initViews adds up fines, points and both service fees, fills the summary texts and starts a
 * coupon load for type WZDJ0005. Coupon results and the order-create result come back through
 * view-model LiveData registered in observe, and coupon changes redraw through showCouponInfoData.
 * Pressing pay builds a SubstituteCreateReq, and a non-null create response closes this screen and
 * opens the payment web page.
 */
package com.dravetix.xiche.business.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.checkout.VipBanner;

import com.chengniu.base.view.CNPayButton;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.business.violation.dialog.ViolationPopupView;
import com.dravetix.xiche.business.violation.entity.req.SubstituteCreateReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.dravetix.xiche.business.violation.entity.res.SubstituteCreateRes;
import com.dravetix.xiche.business.violation.fragment.QueryViolationFragment;
import com.dravetix.xiche.config.Config;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import app.transfer.CashCouponLoader;

import app.dialog2.PhoneCallDialog;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.XPopup;

import app.util.ActionThrottle;
import app.util.AppConfig;
import app.util.CommonUtils;

import violation.res.ViewModelHolder;

import app.voucher.state.CouponSelectState;

/**
 * 功能：违章订单-确认订单
 */
public class ViolationOrderConfirmationActivity extends BaseMVVMActivity implements View.OnClickListener {

    /**
     * Public static flag read in onRestart to force a coupon reload; initViews clears it so a
     * value left by an earlier instance does not trigger one.
     */
    public static boolean isRefresh = false;
    private TextView violationOrderConfirmationText1;
    private TextView violationOrderConfirmationText4;
    private TextView violationOrderConfirmationText6;
    private TextView violationOrderConfirmationText8;
    private TextView violationOrderConfirmationText10;
    private TextView violationOrderConfirmationText12;
    private TextView violationOrderConfirmationText14;
    private TextView violationOrderConfirmationText16;
    private RelativeLayout violationOrderConfirmationRlauyout;
    private double fines = 0d;//罚款金额
    private int deductions = 0;//扣分
    private int peccancyTotal = 0;//违章条数
    private double serviceAmount = 0d;//服务费
    /**
     * Sum of every item's getBserviceAmount; it is sent with the order but is neither shown nor
     * added to the payable total.
     */
    private double bserviceAmount = 0d;
    /**
     * Parsed selection; null entries are skipped both when summing and when building the request's
     * violation list.
     */
    private List<PeccancyQueryRes.PeccancyDetailsBean> checkData;
    /**
     * Holds the coupon selection and the amount coupons are matched against; its discount is what
     * the pay button shows.
     */
    private CouponSelectState mCouponUtil;
    private VipBanner mVIPViewUtil;
    private CNPayButton violation_order_confirmation_btn;
    private String plateNumber;
    private View violation_order_confirmation_hint;
    private TextView violation_order_confirmation_hinttext;
    /**
     * Kept so an open explanation popup can be dismissed before a new one is shown and when the
     * activity is destroyed.
     */
    private BasePopupView mXPopup;

    /**
     * proData is a JSON array of PeccancyQueryRes.PeccancyDetailsBean; an empty hintText leaves
     * the hint bar hidden.
     */
    public static void startActivity(BaseActivity activity, String proData, String plateNumber, String hintText) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_1", proData);
        bundle.putString("ARG_2", plateNumber);
        bundle.putString("ARG_3", hintText);
        activity.startActivity(ViolationOrderConfirmationActivity.class, bundle);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        isRefresh = false;
        String data = getString("ARG_1");
        // Parsing happens before the checks below; the screen finishes if the raw string, the
        // parsed list or the plate number is empty.
        checkData = CommonUtils.parseJsonType(data, new TypeToken<List<PeccancyQueryRes.PeccancyDetailsBean>>() {
        }.getType());
        plateNumber = getString("ARG_2");
        if (TextUtils.isEmpty(data) || checkData == null || checkData.size() == 0 || TextUtils.isEmpty(plateNumber)) {
            finish();
            return;
        }

        setTitle("订单确认");
        // The title bar's back control is routed to onBackClick, which opens the service hotline
        // call dialog.
        mTitleUtil.setBackClickListener(this::onBackClick);

        violationOrderConfirmationText1 =  findViewById(R.id.violation_order_confirmation_text1);
        violationOrderConfirmationText1.setText(plateNumber);

        // Totals are reset before summing so they cover only this list. Example: two items with
        // fines 100 and 50, points 3 and 0, and service fees 10 and 10 give fines 150, deductions
        // 3, serviceAmount 20 and peccancyTotal 2.
        deductions = 0;
        fines = 0d;
        serviceAmount = 0d;
        bserviceAmount = 0d;
        peccancyTotal = 0;
        for (int i = 0; i < checkData.size(); i++) {
            if (checkData.get(i) != null) {
                deductions += checkData.get(i).getDeduction();
                fines += checkData.get(i).getFineToDouble();
                serviceAmount += checkData.get(i).getServiceAmount();
                bserviceAmount += checkData.get(i).getBserviceAmount();
                // Counts only non-null items, so the "共办理N条" text can be smaller than the list
                // size.
                peccancyTotal += 1;
            }
        }

        String hintText = getString("ARG_3");
        violation_order_confirmation_hint = findViewById(R.id.violation_order_confirmation_hint);
        violation_order_confirmation_hinttext = findViewById(R.id.violation_order_confirmation_hinttext);
        violation_order_confirmation_hint.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(hintText)) {
            violation_order_confirmation_hint.setVisibility(View.VISIBLE);
            violation_order_confirmation_hinttext.setText(hintText);
        }

        //违章条数
        violationOrderConfirmationText4 =  findViewById(R.id.violation_order_confirmation_text4);
        violationOrderConfirmationText4.setText(String.format("共办理%s条违章", peccancyTotal));

        //罚款金额
        violationOrderConfirmationText6 =  findViewById(R.id.violation_order_confirmation_text6);
        violationOrderConfirmationText6.setText(String.format("%s元", CommonUtils.formatDecimal("" + fines)));

        //扣分
        violationOrderConfirmationText8 =  findViewById(R.id.violation_order_confirmation_text8);
        violationOrderConfirmationText8.setText(String.format("%s分", CommonUtils.formatDecimal("" + deductions)));

        violationOrderConfirmationText10 =  findViewById(R.id.violation_order_confirmation_text10);
        // The price breakdown repeats the fine total as its first line.
        violationOrderConfirmationText10.setText(String.format("¥%s", CommonUtils.formatDecimal("" + fines)));

        violationOrderConfirmationText12 =  findViewById(R.id.violation_order_confirmation_text12);
        violationOrderConfirmationText12.setText(String.format("¥%s", CommonUtils.formatDecimal("" + serviceAmount)));

        violationOrderConfirmationText14 =  findViewById(R.id.violation_order_confirmation_text14);
        // Payable amount before coupons is fines plus serviceAmount, 170 in the example above;
        // bserviceAmount is not included.
        violationOrderConfirmationText14.setText(String.format("¥%s", CommonUtils.formatDecimal("" + (fines + serviceAmount))));

        violationOrderConfirmationRlauyout = (RelativeLayout) findViewById(R.id.violation_order_confirmation_rlauyout);
        violationOrderConfirmationRlauyout.setOnClickListener(this);

        violationOrderConfirmationText16 = findViewById(R.id.violation_order_confirmation_text16);

        violation_order_confirmation_btn = findViewById(R.id.violation_order_confirmation_btn);

        // The same button as violation_order_confirmation_btn, looked up again to attach the click
        // listener.
        findViewById(R.id.violation_order_confirmation_btn).setOnClickListener(this);
        // The text and the icon both open the same explanation popup in onClick.
        findViewById(R.id.violation_order_confirmation_text3).setOnClickListener(this);
        findViewById(R.id.violation_order_confirmation_img1).setOnClickListener(this);

        mCouponUtil = new CouponSelectState();
        mCouponUtil.setAutoSelect(true);
        mVIPViewUtil = new VipBanner(this, findViewById(R.id.include_vip_root));
        mVIPViewUtil.refreshWzdj();
        mVIPViewUtil.setClickListener(this);
        // The coupon state matches coupons against the same fines plus serviceAmount total shown
        // in text14.
        mCouponUtil.setAmount(fines + serviceAmount);

        // Sets the button from the coupon state's discount before any coupons have loaded;
        // showCouponInfoData sets it again after each coupon change.
        violation_order_confirmation_btn.setPayPrice(String.valueOf(mCouponUtil.getDiscount()));
        // WZDJ0005 is the coupon type used for this load, the picker and the onRestart reload
        // alike.
        getViewModel(CashCouponLoader.class).loadCashCouponsByType("WZDJ0005");
    }

    private void onBackClick(View v) {
        PhoneCallDialog.callServiceHotline(self);
    }

    @Override
    public void observe() {
        //订单确认券接口回调
        getViewModel(CashCouponLoader.class).getData().observe(this, this::onCouponsLoaded);
        //代缴下单结果回调
        getViewModel(ViewModelHolder.SubstituteCreateResult.class).getData().observe(this, this::startPayment);
    }

    private void onCouponsLoaded(List<GetCashCouponInfoResData> list) {
        // Hands the loaded coupons and the current VIP status to the coupon state, then redraws
        // the VIP banner, the coupon row and the pay button.
        mCouponUtil.setCouponsFull(list, VipBanner.isVip(), false);
        showCouponInfoData();
    }

    private void startPayment(SubstituteCreateRes resData) {
        if (resData != null) {
            String orderNo = resData.getOrderNo();
            //跳转支付
            onBackPressed();
            // The payment URL is built from the WZDJ order type and the new order number; the
            // plate number is passed along with it.
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.WZDJ, orderNo), plateNumber);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that the coupon state recognises as coming from its picker triggers a
        // redraw.
        if (mCouponUtil.onActivityResult(requestCode, resultCode, data)) {
            showCouponInfoData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_vip_root:
                MobclickAgent.onEvent(self, "peccancy_submit_vip_coupon");
                // The VIP banner opens the picker with true and the coupon row opens it with
                // false, both for type WZDJ0005.
                mCouponUtil.startSelect(self, "WZDJ0005", true);
                break;
            case R.id.violation_order_confirmation_rlauyout:
                MobclickAgent.onEvent(self, "peccancy_submit_coupon");
                mCouponUtil.startSelect(self, "WZDJ0005", false);
                break;
            case R.id.violation_order_confirmation_btn:
                //代缴下单接口
                MobclickAgent.onEvent(self, "peccancy_submit_pay");
                // The request is seeded from the coupon state, and its amounts and coupon ids are
                // filled in below.
                SubstituteCreateReq createReq = new SubstituteCreateReq(mCouponUtil);
                createReq.setPlateNumber(plateNumber);
                if (checkData != null) {
                    createReq.setServiceAmount(serviceAmount);
                    createReq.setBserviceAmount(bserviceAmount);
                    createReq.setFineAmount(fines);
                    // totalAmount is the coupon state's amount, fines plus serviceAmount as set in
                    // initViews, and couponAmount is the discount on that amount.
                    createReq.setTotalAmount(mCouponUtil.getAmount());
                    createReq.setCouponAmount(mCouponUtil.getDiscount());
                    createReq.setOrderChannel("1");
                    GetCashCouponInfoResData couponUse = mCouponUtil.getSelectedCoupon();
                    if (couponUse != null) {
                        createReq.setTicketId(couponUse.getTicketId());
                        createReq.setCouponId(couponUse.getUserCouponId());
                    }
                    // The order timestamp is the current time in milliseconds, sent as a string.
                    createReq.setOrderTimeStamp(System.currentTimeMillis() + "");

                    // One entry per non-null violation, serialised into a JSON string; points are
                    // sent as text.
                    List<SubstituteCreateReq.PeccancysBean> peccancys = new ArrayList<>();
                    for (int i = 0; i < checkData.size(); i++) {
                        PeccancyQueryRes.PeccancyDetailsBean bean = checkData.get(i);
                        if (bean != null) {
                            SubstituteCreateReq.PeccancysBean b = new SubstituteCreateReq.PeccancysBean();
                            b.setPeccancyItemNumber(bean.getDealNum());
                            b.setPeccancySite(bean.getPeccancySite());
                            b.setPeccancyTime(bean.getPeccancyTime());
                            b.setFine(bean.getFineToDouble());
                            b.setServiceAmount(bean.getServiceAmount());
                            b.setBserviceAmount(bean.getBserviceAmount());
                            b.setPeccancyDeduction(bean.getDeduction() + "");
                            b.setPeccancyBeh(bean.getPeccancyBeh());
                            peccancys.add(b);
                        }
                    }
                    createReq.setPeccancys(CommonUtils.toJson2(peccancys));
                }
                // The request is built on every tap but sent only when
                // ActionThrottle.isIntervalElapsed() returns true; otherwise the tap ends here.
                if (ActionThrottle.isIntervalElapsed()) {
                    // The query fragment is marked for reload as soon as the request is sent,
                    // before any response arrives.
                    QueryViolationFragment.needsReload = true;
                    String baseUrl = "/v6_3/peccancy/order/substitute/create";
                    // The response is delivered to startPayment through the observer registered in
                    // observe.
                    getViewModel(ViewModelHolder.SubstituteCreateResult.class).loadTypedWithHeader(baseUrl, createReq, SubstituteCreateRes.class);
                }
                break;
            case R.id.violation_order_confirmation_img1:
            case R.id.violation_order_confirmation_text3:
                MobclickAgent.onEvent(self, "peccancy_submit_explain");
                // Any earlier popup is dismissed first, because the reference is replaced by the
                // new one.
                destroyXPopup();
                // 创建并显示弹窗
                mXPopup = new XPopup.Builder(this)
                        .isDestroyOnDismiss( false )
                        .isDarkTheme( true )
                        .asCustom(new ViolationPopupView(self))
                        .show();
                break;
        }
    }

    /**
     * Only dismisses the popup; mXPopup keeps its reference, so calling this again just dismisses
     * the same popup again.
     */
    private void destroyXPopup() {
        if (mXPopup != null) {
            mXPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyXPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_order_confirmation;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coupons are reloaded on return when isRefresh was set or the coupon state reports its
        // activatable hint was shown; the flag is cleared first.
        if (isRefresh || mCouponUtil.isShownActivatable()) {
            isRefresh = false;
            getViewModel(CashCouponLoader.class).loadCashCouponsByType("WZDJ0005");
        }
    }

    /**
     * The VIP banner shows the rule text when a VIP coupon is selected and the no-coupon hint
     * otherwise; the coupon row shows either the chosen coupon or the activatable hint; the pay
     * button then gets the current discount.
     */
    public void showCouponInfoData() {
        if (mCouponUtil.getSelectedVipCoupon() != null) {
            mVIPViewUtil.showDiscount(mCouponUtil.getVipRuleText());
        } else {
            mVIPViewUtil.showAmount(mCouponUtil.getVipNoCouponHint());
        }
        if (mCouponUtil.getSelectedCoupon() != null) {
            mCouponUtil.showCouponText(violationOrderConfirmationText16);
        } else {
            mCouponUtil.showActivatableHint(violationOrderConfirmationText16);
        }
        violation_order_confirmation_btn.setPayPrice(String.valueOf(mCouponUtil.getDiscount()));
    }
}

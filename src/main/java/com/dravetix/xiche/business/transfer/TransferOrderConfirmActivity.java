/*
 * Shows the confirmation page for an airport transfer order before payment: trip details, the
 * rider, the price and an optional cash coupon. The order comes in the bundle under "ARG_1";
 * initViews fills the views and asks CashCouponLoader for coupons of type "JCJS0001", and
 * CouponSelectState keeps the coupons, the selection and the amount. Coupon choice goes through
 * the voucher screen under request 112, and each change calls showPrice to refresh the coupon text
 * and the pay button. Submitting builds an AirportOrderCreateReq from the order and the chosen
 * coupon, and a created order opens the payment web page.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chengniu.base.view.CNPayButton;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.transfer.data.TransferOrderH5;
import com.dravetix.xiche.business.transfer.dialog.TransferHint1PopupView;
import com.dravetix.xiche.business.transfer.req.AirportOrderCreateReq;
import com.dravetix.xiche.business.transfer.res.AirportOrderCreateRes;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.SeleteVoucherActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.config.Config;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import app.dialog2.PhoneCallDialog;

import java.util.List;

import com.lxj.xpopup.XPopup;

import app.util.ActionThrottle;
import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;

import app.transfer.AirportOrderCreateHolder;
import app.transfer.CashCouponLoader;

import app.voucher.state.CouponSelectState;

/**
 * 付款确认页面
 */
public class TransferOrderConfirmActivity extends BaseMVVMActivity {

    private TextView mStrokeorderStartAddressstr;
    private TextView mStrokeorderFlightstr;
    private TextView mStrokeorderEndAddressstr;
    private TextView mStrokeorderUsercarTimestr;
    private TextView mStrokeorderNameAndPhone;
    private TextView mStrokeorderMount;
    private TextView mStrokeorderOffer;
    private LinearLayout mStrokeorderOfferlayout;
    private CNPayButton mStrokeorderSubmit;

    private TransferOrderH5 mTransferOrderH5;

    /**
     * Holds the loaded coupons, the selected coupon and the order amount; its getDiscount value is
     * both the price on the pay button and the couponAmount sent with the order.
     */
    private CouponSelectState mCouponUtil;
    /**
     * Kept so an open hint popup can be dismissed before a new one is shown and when the page is
     * destroyed.
     */
    private BasePopupView mXPopup;

    /**
     * A null order launches nothing, which keeps initViews from ever receiving an empty "ARG_1".
     */
    public static void startActivity(final BaseActivity baseActivity, TransferOrderH5 orderH5) {
        if (orderH5 != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_1", orderH5);
            baseActivity.startActivity(TransferOrderConfirmActivity.class, bundle);
        }
    }

    /**
     * A logged-in user opens the voucher screen with the current amount, the coupon type and any
     * coupon already chosen, under request 112; anyone else is sent to the login screen first.
     */
    private void checkFullReductionData() {
        if (CommonUtils.isLoggedIn()) {
            MobclickAgent.onEvent(self, "transfer_car_coupon");

            Intent intent = new Intent(self, SeleteVoucherActivity.class);
            intent.putExtra("intent1", mCouponUtil.getAmount());
            intent.putExtra(AppConfig.cachedKey, "JCJS0001");
            Bundle bundle = new Bundle();
            if (mCouponUtil.getSelectedCoupon() != null) {
                bundle.putSerializable("bundle", mCouponUtil.getSelectedCoupon()); // 如果选择过优惠券传递过去
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 112);
        } else {
            LogInActivity.startAct(self);
        }
    }

    private void onTelClick(View v) {
        MobclickAgent.onEvent(self, "transfer_confirm_order_tel");
        PhoneCallDialog.callServiceHotline(self);
    }

    /**
     * Only one hint popup exists at a time; it is destroyed when dismissed and cannot be closed by
     * touching outside it.
     */
    private void showHintPopup(View v) {
        if (mXPopup != null) {
            mXPopup.dismiss();
        }

        mXPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asCustom(new TransferHint1PopupView(self))
                .show();
    }

    private void onCouponClick(View v) {
        checkFullReductionData();
        MobclickAgent.onEvent(self, "transfer_submit_coupon");
    }

    private void onSubmitClick(View v) {
        // ActionThrottle drops taps that come too soon after the last one, so a quick double tap
        // cannot create two orders.
        if (!ActionThrottle.isIntervalElapsed()) return;
        submitOrder();
        MobclickAgent.onEvent(self, "transfer_submit");
    }

    private void onCouponsLoaded(List<GetCashCouponInfoResData> coupons) {
        mCouponUtil.setCoupons(coupons);
        showPrice();
    }

    /**
     * A null result creates nothing; otherwise the application's closeActivity is called and the
     * payment page opens with a URL built from the JSJ order type and the new order number.
     */
    private void onOrderCreated(AirportOrderCreateRes res) {
        if (res != null) {
            CNApplication.getInstance().closeActivity();
            String url = AppConfig.buildOrderQuery(Config.OrderType.JSJ, res.getOrderNo());
            WebViewActivity.startActivityByPay(self, url);
        }
    }

    /**
     * The selected coupon's ids are copied onto the order, and the discounted value from
     * CouponSelectState is always written as couponAmount, even when no coupon was chosen.
     */
    private void submitOrder() {
        AirportOrderCreateReq req = new AirportOrderCreateReq();
        if (mTransferOrderH5 != null) {
            if (mCouponUtil.getSelectedCoupon() != null) {
                mTransferOrderH5.setCouponId(mCouponUtil.getSelectedCoupon().getUserCouponId());
                mTransferOrderH5.setTicketId(mCouponUtil.getSelectedCoupon().getTicketId());
            }

            mTransferOrderH5.setCouponAmount(mCouponUtil.getDiscount() + "");
            req.parseData(mTransferOrderH5);
        }

        getViewModel(AirportOrderCreateHolder.AirportOrderCreateCallback.class)
                .loadTypedWithHeader("/v6_4/app/airport/order/create", req, AirportOrderCreateRes.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mTransferOrderH5 = (TransferOrderH5) getSerializable("ARG_1");
        if (mTransferOrderH5 == null) {
            finish();
            return;
        }

        setTitle(R.string.title_order_submit);
        // setWaitClosed(true) marks this page for the flag's handling in the base activity.
        setWaitClosed(true);
        mTitleUtil.setRightClickListener(v -> onTelClick(v));

        mCouponUtil = new CouponSelectState();

        mStrokeorderStartAddressstr = (TextView) findViewById(R.id.strokeorder_start_addressstr);
        mStrokeorderStartAddressstr.setText(mTransferOrderH5.getStartAdress());

        mStrokeorderFlightstr = (TextView) findViewById(R.id.strokeorder_flightstr);
        // The flight line is shown only when the service type is "1".
        mStrokeorderFlightstr.setVisibility(TextUtils.equals("1", mTransferOrderH5.getServiceType()) ? View.VISIBLE : View.GONE);
        mStrokeorderFlightstr.setText(mTransferOrderH5.getArrive());

        mStrokeorderEndAddressstr = (TextView) findViewById(R.id.strokeorder_end_addressstr);
        mStrokeorderEndAddressstr.setText(mTransferOrderH5.getDestination());

        mStrokeorderUsercarTimestr = (TextView) findViewById(R.id.strokeorder_usercar_timestr);
        mStrokeorderUsercarTimestr.setText(mTransferOrderH5.getUseCarTimeStr());

        findViewById(R.id.strokeorder_hint2click).setOnClickListener(v -> showHintPopup(v));

        mStrokeorderNameAndPhone = (TextView) findViewById(R.id.strokeorder_nameandphone);
        mStrokeorderNameAndPhone.setText(String.format("%s %s", mTransferOrderH5.getRiderName(), mTransferOrderH5.getRiderPhone()));

        mStrokeorderMount = (TextView) findViewById(R.id.strokeorder_mount);
        mStrokeorderMount.setText(CommonUtils.formatPrice(mTransferOrderH5.getAmount()));

        mStrokeorderOffer = (TextView) findViewById(R.id.strokeorder_offer);
        mStrokeorderOffer.setText("");

        mStrokeorderOfferlayout = (LinearLayout) findViewById(R.id.strokeorder_offerlayout);
        mStrokeorderOfferlayout.setOnClickListener(v -> onCouponClick(v));

        mStrokeorderSubmit = (CNPayButton) findViewById(R.id.strokeorder_submit);
        mStrokeorderSubmit.setOnClickListener(v -> onSubmitClick(v));
        mStrokeorderSubmit.setPayPrice(mTransferOrderH5.getAmount());

        // The order amount goes through BigDecimalUtils.add2 with "0" before CouponSelectState
        // stores it as the base for discounts.
        mCouponUtil.setAmount(BigDecimalUtils.add2(mTransferOrderH5.getAmount(), "0"));

        getViewModel(CashCouponLoader.class).loadCashCouponsByType("JCJS0001");
    }

    @Override
    public void observe() {
        getViewModel(CashCouponLoader.class).getData().observe(this, coupons -> onCouponsLoaded(coupons));
        getViewModel(AirportOrderCreateHolder.AirportOrderCreateCallback.class).getData().observe(this, res -> onOrderCreated(res));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            // Only result code 112 from the voucher screen counts; any other code leaves the
            // current coupon unchanged.
            if (resultCode != 112) {
                return;
            }

            GetCashCouponInfoResData firstCashCoupon = null;
            if (data != null) {
                if (data.getExtras().getSerializable("bundle") != null) {
                    firstCashCoupon = (GetCashCouponInfoResData) data.getExtras().getSerializable("bundle");
                }
            }

            // When no coupon comes back, null is selected, which clears any earlier choice before
            // the price is redrawn.
            mCouponUtil.selectCoupon(firstCashCoupon);
            showPrice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mXPopup != null) {
            mXPopup.dismiss();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Coming back to this page reloads the coupon list only when CouponSelectState reports
        // isShownActivatable.
        if (mCouponUtil.isShownActivatable()) {
            getViewModel(CashCouponLoader.class).loadCashCouponsByType("JCJS0001");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_order_confirm;
    }

    /**
     * A chosen coupon shows its own text, otherwise the hint for coupons that can be used; the pay
     * button always shows the discounted value.
     */
    public void showPrice() {
        if (mCouponUtil.getSelectedCoupon() != null) {
            mCouponUtil.showCouponText(mStrokeorderOffer);
        } else {
            mCouponUtil.showActivatableHint(mStrokeorderOffer);
        }
        mStrokeorderSubmit.setPayPrice(String.valueOf(mCouponUtil.getDiscount()));
    }

}

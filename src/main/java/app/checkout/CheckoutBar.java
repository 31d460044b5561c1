/*
 * Drives the checkout bar on a store detail page. After initView looks up its four views, a bind
 * method fills in the chosen service name and final price. It also decides whether the voucher
 * hint shows, and switches the pay button between an enabled checkout state and a disabled offline
 * state. A click on the pay button runs the caller's AuthCallback, if any, and then records a
 * shop_detail_submit analytics event. showPrice can also be called alone to refresh the price
 * after a deduction changes.
 */
package app.checkout;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.umeng.analytics.MobclickAgent;

import callback.AuthCallback;

import app.ui.PageSection;

import app.util.AppLog;
import app.util.CommonUtils;

import app.base2.ActivityHost;

public class CheckoutBar extends PageSection {
    private TextView discountPriceView;
    private TextView paymentButton;

    private View voucherHint;
    private TextView serviceNameView;

    public CheckoutBar(ActivityHost host, View anchor) {
        super(host, anchor);
    }

    public CheckoutBar(BaseActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Shows the deducted price with trailing zeros trimmed. The voucher hint is hidden only when
     * no XBY membership, coupon or other deduction applies and the pre-deduction price is zero or
     * below. For example, all flags false with priceBeforDeduction 0 hides it, while 12.5 keeps it
     * visible.
     */
    public void showPrice(boolean isXBYvip, double priceBeforDeduction, String priceAfterDeduction, boolean isCoupon, boolean isOther, String reduceName) {
        AppLog.logInfo("--------------isQuota = "+isOther+"-----isFree = "+isCoupon+"------discountedPrice = "+priceBeforDeduction+"---------paymentAmount = "+priceAfterDeduction);
        discountPriceView.setText(CommonUtils.trimTrailingZeros(priceAfterDeduction));
        // The hint is made visible first so each call starts from a known state instead of keeping
        // the visibility left by the last call.
        voucherHint.setVisibility(View.VISIBLE);
        if (!isXBYvip && !isCoupon && !isOther && priceBeforDeduction <= 0) {
            voucherHint.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler installed by bindStoreDetail. The callback runs before the analytics event,
     * and a null callback still logs the event.
     */
    private void onSubmitClick(AuthCallback onPayment, View v) {
        if (onPayment != null) {
            onPayment.onCallback();
        }
        MobclickAgent.onEvent(activity,"shop_detail_submit");
    }

    public void bindCarWash(StoreEvaluateLabelDataRes.CarWashStoreListBean carwashDetailbean, StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean selectedService, double priceBeforDeduction, String priceAfterDeduction, boolean isXBYvip, boolean isCoupon, boolean isOther, String reduceName, AuthCallback onPayment) {
        // The voucherHint check skips the price and name update when initView has not yet run; the
        // button code below still needs paymentButton from initView.
        if (selectedService != null && voucherHint!=null) {

            voucherHint.setVisibility(View.GONE);
            showPrice(isXBYvip, priceBeforDeduction, priceAfterDeduction, isCoupon, isOther, reduceName);

            serviceNameView.setText(CommonUtils.defaultEmpty(selectedService.getServiceName()));
        }
        if (carwashDetailbean != null) {
            // Store status "3" is treated as offline, so the button is disabled, greyed and
            // relabelled. Any other status, including null, restores the normal checkout look.
            // Both branches set every property, so a reused bar never keeps a stale state.
            if (TextUtils.equals(carwashDetailbean.getIsStatus(),"3")){
                paymentButton.setClickable(false);
                paymentButton.setBackgroundResource(R.drawable.arc_bg20_cccccc);
                paymentButton.setText("门店已下线");
                paymentButton.setEnabled(false);
            }else {
                paymentButton.setClickable(true);
                paymentButton.setBackgroundResource(R.drawable.btn_pay);
                paymentButton.setText("去结算");
                paymentButton.setEnabled(true);
            }
        }
        // The listener is replaced on every bind, even when carwashDetailbean is null, so the most
        // recently passed onPayment is the one invoked.
        paymentButton.setOnClickListener(view -> onPayClick(onPayment, view));
    }

    /**
     * Handler used by bindCarWash, with the same order as onSubmitClick: callback first, then the
     * event.
     */
    private void onPayClick(AuthCallback onPayment, View v) {
        if (onPayment != null) {
            onPayment.onCallback();
        }
        MobclickAgent.onEvent(activity,"shop_detail_submit");

    }

    /**
     * Store-detail variant of bindCarWash with the same flow but different bean types. It does not
     * check voucherHint, so when a service is selected it must be called after initView.
     */
    public void bindStoreDetail(CarWashStoreDetailBean carwashDetailbean, StoreDedtailData.SubcategoryinfoBeanList selectedService, double priceBeforDeduction, String priceAfterDeduction, boolean isXBYvip, boolean isCoupon, boolean isOther, String reduceName, AuthCallback onPayment) {
        if (selectedService != null) {

            voucherHint.setVisibility(View.GONE);
            showPrice(isXBYvip, priceBeforDeduction, priceAfterDeduction, isCoupon, isOther, reduceName);

            serviceNameView.setText(CommonUtils.defaultEmpty(selectedService.getServiceName()));
        }
        if (carwashDetailbean != null) {
            if (TextUtils.equals(carwashDetailbean.getIsStatus(),"3")){
                paymentButton.setEnabled(false);
                paymentButton.setClickable(false);
                paymentButton.setBackgroundResource(R.drawable.arc_bg20_cccccc);
                paymentButton.setText("门店已下线");
            }else {
                paymentButton.setEnabled(true);
                paymentButton.setClickable(true);
                paymentButton.setBackgroundResource(R.drawable.btn_pay);
                paymentButton.setText("去结算");
            }
        }
        paymentButton.setOnClickListener(view -> onSubmitClick(onPayment, view));
    }

    @Override
    public void initView() {
        // Every other method dereferences these fields, so initView has to run before any bind or
        // showPrice call.
        paymentButton = (TextView) findView(R.id.paymentBut);
        discountPriceView = (TextView) findView(R.id.discountPriceTex);
        voucherHint = findView(R.id.item_voucher_hint);
        serviceNameView = (TextView) findView(R.id.seleteServiceNameTex);


    }
}

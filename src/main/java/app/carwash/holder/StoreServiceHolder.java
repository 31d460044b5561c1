/*
 * Binds one store service row: name, sold count, struck-through original price, pay price, a sale
 * or VIP sale icon and an optional buy button. initView looks up the views and wires the buy
 * button to this holder. A click hands the last bound service to the callback. Only the activity
 * constructor sets that callback, so rows made with the host constructor ignore buy clicks.
 */
package app.carwash.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;

import callback.DataCallback;

import app.ui.PageSection;

import app.util.CommonUtils;

import app.base2.ActivityHost;

public class StoreServiceHolder extends PageSection implements View.OnClickListener {

    
    private TextView soldText;
    private ImageView vipSellIcon;
    private ImageView sellIcon;
    private TextView originalPriceText;
    private TextView currentPriceText;
    private TextView buyButton;
    private TextView serviceName;
    /**
     * The last non-null service bound; a buy click reports this value.
     */
    public StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean service;
    private View serviceDivider;

    public StoreServiceHolder(ActivityHost fragment, View view) {
        super(fragment, view);
    }

    public StoreServiceHolder(BaseActivity activity, View view, DataCallback<StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean> callback) {
        super(activity, view);
        buyCallback = callback;
    }

    @Override
    public void initView() {
        serviceName = (TextView) findView(R.id.store_service_name);
        soldText = (TextView) findView(R.id.store_service_sold);
        vipSellIcon = (ImageView) findView(R.id.storeservice_details_vipsellimg);
        sellIcon = (ImageView) findView(R.id.storeservice_details_sellimg);
        originalPriceText = (TextView) findView(R.id.store_service_originalprice);
        currentPriceText = (TextView) findView(R.id.store_service_currentprice);
        buyButton = (TextView) findView(R.id.store_service_buy);
        buyButton.setOnClickListener(this);
        serviceDivider = findView(R.id.store_service_view);
    }

    private DataCallback buyCallback;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.store_service_buy) {
            if (buyCallback != null) {
                buyCallback.getOneT(service);
            }
        }
    }


    public void bindService(StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean service, boolean isLast) {
        bindServiceDetails(service, isLast, true);
    }

    /**
     * The buy button's visibility is applied even for a null service, which leaves the whole row
     * hidden. Both sale icons are hidden before the voucher check so a reused row never keeps an
     * old icon. At most one icon is then shown: the VIP icon for a VIP voucher, the plain one
     * otherwise. The divider shows only when isLast is true.
     */
    public void bindServiceDetails(StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean service, boolean isLast, boolean showBuy) {
        buyButton.setVisibility(showBuy ? View.VISIBLE : View.GONE);
        setVisible(false);
        if (service != null) {
            this.service = service;
            setVisible(true);
            serviceDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);

            serviceName.setText(service.getServiceName());
            if (service.isZero()) {
                soldText.setVisibility(View.GONE);
            } else {
                soldText.setVisibility(View.VISIBLE);
                soldText.setText(String.format("已售 %s", service.getOrderNum()));
            }
            sellIcon.setVisibility(View.GONE);
            vipSellIcon.setVisibility(View.GONE);
            // setFlags replaces the paint flags with strike-through plus anti-aliasing.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The original price goes through trimTrailingZeros and then formatPrice; the pay
            // price is shown as given.
            originalPriceText.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros("" + service.getPrice())));
            currentPriceText.setText(service.getPayPrice());
            StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBean = service.getVoucherBean();
            if (voucherBean != null) {
                if (voucherBean.isVIP()) {
                    vipSellIcon.setVisibility(View.VISIBLE);
                } else {
                    sellIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

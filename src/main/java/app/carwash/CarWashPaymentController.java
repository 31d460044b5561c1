/*
 * Drives the pay bar at the bottom of a car-wash store page. bindPayment fills the price, service
 * name and voucher hint, and sets the button's text, state and click action; updatePayButton
 * handles the text and state. A click goes to onSubmit, which logs an analytics event. It then
 * either passes the type and id to the OilListCallback or hands the chosen service to a
 * confirmation popup view, which is shown as an XPopup anchored at anchorView. A city change seen
 * through UserSession live data calls the AuthCallback and replays a deferred submit.
 * pendingSubmit and pendingService carry that deferred state between onSubmit and onCityChanged.
 */
package app.carwash;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.dialog.CarWashConfirmationPopupView;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import com.lxj.xpopup.XPopup;

import app.core.UserSession;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.List;

import callback.AuthCallback;
import callback.OilListCallback;

import app.ui.PageSection;

import app.util.CommonUtils;

public class CarWashPaymentController extends PageSection
{


    private TextView discountPrice;
    private TextView serviceName;
    /**
     * Analytics source; also passed to the confirmation view on every bind. The value
     * "store_service_account" changes which event onSubmit logs.
     */
    private String source;
    private View anchorView;
    private OilListCallback<String> callback;
    private CarWashStoreDetailBean storeDetail;
    private BasePopupView popupView;
    private CarWashConfirmationPopupView confirmationPopup;
    private String currentCity;
    private View itemVoucherHint;
    private TextView voucherSymbol;
    private TextView payButton;
    /**
     * Kept with selectedId so onCityChanged can repeat the same callback call that onSubmit made.
     */
    private String selectedType;
    private String selectedId;

    public CarWashPaymentController(BaseActivity activity, View view, String source, View anchorView, AuthCallback authCallback, OilListCallback<String> callback, String confirmationSource)
    {
        super(activity, view);
        this.source = source;
        this.anchorView = anchorView;
        this.callback = callback;
        // The confirmation view is built once per controller and reused for every service bound
        // later.
        this.confirmationPopup = new CarWashConfirmationPopupView(activity, confirmationSource);
        this.confirmationPopup.setSouce(source);
        // This lambda is the only caller of showPopup here, so the popup appears only when the
        // confirmation view fires this notification.
        this.confirmationPopup.setInotification(() -> showPopup());
        // Stores the city before observing, so a callback carrying the same value is ignored by
        // the equality check in onCityChanged.
        this.currentCity = UserSession.getShared().getPreferences().getLiveData().getValue();
        UserSession.getShared().getPreferences().getLiveData().observe(activity, city -> onCityChanged(authCallback, city));
    }

    private void onCityChanged(AuthCallback authCallback, String city)
    {
        // Acts only on a real change; repeated or equal values, including two nulls, do nothing.
        if (!TextUtils.equals(this.currentCity, city))
        {
            this.currentCity = city;
            if (authCallback != null)
                authCallback.onCallback();
            // A deferred action runs at most once, because pendingService is cleared right after
            // it is replayed.
            if (this.pendingService != null)
            {
                if (this.pendingSubmit)
                {
                    if (this.callback != null)
                        this.callback.getOneInt(this.selectedType, this.selectedId);
                }
                else
                    bindConfirmation(this.storeDetail, this.pendingService);
                this.pendingService = null;
            }
        }
    }

    /**
     * Only pushes data into the popup view and does not show it. The source is set again because
     * it may have changed since construction.
     */
    private void bindConfirmation(CarWashStoreDetailBean bean, StoreDedtailData.SubcategoryinfoBeanList service)
    {
        this.confirmationPopup.setSouce(this.source);
        this.confirmationPopup.setStoreEvaluateLabelDataRes(bean, service);
    }

    private void onNoServiceClick(View view)
    {
        CommonUtils.showToast(activity, "请选择服务");
    }

    /**
     * Type "1" is the in-page purchase path and needs a login and a bound service. Any other type,
     * or null, is passed straight to the callback.
     */
    private void onSubmit(String type, String id, StoreDedtailData.SubcategoryinfoBeanList service,  View view)
    {
        this.selectedType = type;
        this.selectedId = id;
        // The store_service_account source is logged under its own name as the event id; every
        // other source shares the shop_detail_submit event.
        if (TextUtils.equals("store_service_account", source))
        {
            MobclickAgent.onEvent(activity, source);
        }
        else
        {
            if (!TextUtils.isEmpty(source))
            {
                new HashMap<>().put("info", source);
            }
            MobclickAgent.onEvent(activity, "shop_detail_submit");
        }

        if (!TextUtils.equals("1", this.selectedType))
        {
            // Non-purchase submits never leave a service parked, so a later city change cannot
            // bind a stale confirmation.
            this.pendingService = null;
            this.pendingSubmit = true;
            if (this.callback != null)
                this.callback.getOneInt(this.selectedType, id);
        }
        else
        {
            this.pendingSubmit = false;
            // A logged-in user gets the confirmation bound at once. Otherwise the service is
            // parked and the callback receives nulls, and binding resumes from onCityChanged.
            if (CommonUtils.checkLoginOrRedirect(this.activity))
            {
                this.pendingService = null;
                this.bindConfirmation(this.storeDetail, service);
            }
            else
            {
                this.pendingService = service;
                if (this.callback != null)
                    this.callback.getOneInt(null, null);
            }
        }
    }

    private void showPopup()
    {
        // Dismissing on an outside touch is enabled; the show and dismiss hooks are empty.
        this.popupView = (new XPopup.Builder(this.activity)).dismissOnTouchOutside(true).setPopupCallback(new SimpleCallback()
        {
            @Override
            public void onShow(BasePopupView popupView)
            {
            }

            @Override
            public void onDismiss(BasePopupView popupView)
            {
            }
        }).atView(this.anchorView).asCustom(this.confirmationPopup).show();
    }

    /**
     * Drops any deferred submit so a later city change replays nothing; clearState does exactly
     * the same.
     */
    public void reset()
    {
        this.pendingSubmit = false;
        this.pendingService = null;
    }

    public void setCarInfo(String carInfo)
    {
        CarWashConfirmationPopupView popup = this.confirmationPopup;
        if (popup != null)
            popup.setCarInfo(carInfo);
    }

    public void setStoreDetail(CarWashStoreDetailBean storeDetail)
    {
        this.storeDetail = storeDetail;
    }

    @Override
    public void initView()
    {
        this.discountPrice = (TextView) findView(R.id.discountPriceTex);
        this.serviceName = (TextView) findView(R.id.seleteServiceNameTex);
        this.itemVoucherHint = findView(R.id.item_voucher_hint);
        this.voucherSymbol = (TextView) findView(R.id.item_voucher_symbol);
        this.payButton = (TextView) findView(R.id.paymentBut);
    }

    /**
     * Starts by hiding all four price views, so each call rebuilds the bar from scratch and
     * replaces the button's click listener.
     */
    public void bindPayment(String type, boolean storeOffline, StoreDedtailData.SubcategoryinfoBeanList service, String id, String label)
    {
        this.voucherSymbol.setVisibility(View.GONE);
        this.discountPrice.setVisibility(View.GONE);
        this.itemVoucherHint.setVisibility(View.GONE);
        this.serviceName.setVisibility(View.GONE);
        if (TextUtils.equals("1", type))
        {
            // A purchase type with no chosen service leaves the button with a toast-only listener
            // and returns before the button's text or state is touched.
            if (service == null)
            {
                this.payButton.setOnClickListener(this::onNoServiceClick);
                return;
            }
            this.voucherSymbol.setVisibility(View.VISIBLE);
            this.discountPrice.setVisibility(View.VISIBLE);
            this.serviceName.setVisibility(View.VISIBLE);
            this.serviceName.setText(CommonUtils.defaultEmpty(service.getServiceName()));
            List voucherList = service.getServiceVoucher();
            // The voucher hint shows only for a non-null, non-empty voucher list.
            if (voucherList != null && voucherList.size() > 0)
                this.itemVoucherHint.setVisibility(View.VISIBLE);
            this.discountPrice.setText(service.getPayPrice());
        }
        this.updatePayButton(type, storeOffline, label);
        // The listener captures this call's arguments; a later bindPayment call replaces it.
        this.payButton.setOnClickListener(view -> onSubmit(type, id, service, view));
    }

    /**
     * The offline state wins over the type: the button is disabled, turned grey and labelled
     * "门店已下线" whatever the type. Otherwise the text depends on the type, for example type "2" with
     * label "预约" gives "去预约", and type "1", "" or null gives "去结算".
     */
    public void updatePayButton(String type, boolean storeOffline, String label)
    {
        if (storeOffline)
        {
            this.payButton.setEnabled(false);
            this.payButton.setClickable(false);
            this.payButton.setBackgroundResource(R.drawable.arc_bg20_cccccc);
            this.payButton.setText("门店已下线");
        }
        else
        {
            this.payButton.setEnabled(true);
            this.payButton.setClickable(true);
            this.payButton.setBackgroundResource(R.drawable.btn_pay);
            if (!TextUtils.equals("1", type) && !TextUtils.isEmpty(type))
                this.payButton.setText("去" + label);
            else
                this.payButton.setText("去结算");
        }
    }

    public void clearState()
    {
        this.pendingSubmit = false;
        this.pendingService = null;
    }

    /**
     * Returns true only when it closed a popup that was showing, so the caller can tell whether
     * anything was dismissed.
     */
    public boolean dismissPopup()
    {
        BasePopupView popup = this.popupView;
        if (popup != null && popup.isShow())
        {
            this.popupView.dismiss();
            return true;
        }
        else
            return false;
    }

    /**
     * Deferred-action state shared by onSubmit, onCityChanged, reset and clearState.
     * pendingService non-null means a login-gated purchase waits for the next city change.
     */
    private boolean pendingSubmit = false;
    private StoreDedtailData.SubcategoryinfoBeanList pendingService = null;
}

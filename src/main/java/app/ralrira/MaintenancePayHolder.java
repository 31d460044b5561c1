/*
 * Drives the maintenance page's bottom pay bar and its order button. setEngineOil parses the
 * chosen oil into product lines on an IO thread, then calculateTotal on the main thread sums them
 * and feeds the total to a CouponSelectState, which coupon results from CashCouponLoader also
 * update with the VIP deduction and coupons. Either update ends in refreshPayView, which shows the
 * discounted price, any coupon amount and the detail popup's lines. The appointment button checks
 * the car's plate, then queries stores through StoreListViewModel; onStoreListLoaded opens order
 * submission with the first store returned. initView must run first, as it creates the calculator
 * and popup and registers both observers.
 */
package app.ralrira;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.activity.OrderSubMissionActivity;
import com.dravetix.xiche.business.maintenance.dialog.DetailPopupView;
import com.dravetix.xiche.business.maintenance.dialog.entity.ProductInfo;
import com.dravetix.xiche.business.maintenance.javabean.req.StoreListReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.maintenance.view.MaintenancePayCopyView;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.config.Store;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import com.lxj.xpopup.XPopup;

import viewmodel.AppointViewModels;

import java.util.ArrayList;
import java.util.List;

import app.ui.PageSection;

import io.reactivex.Observable;

import app.checkout.VipBanner;

import app.util.SpUtil;
import app.util.CommonUtils;
import app.util.BigDecimalUtils;

import app.transfer.CashCouponLoader;

import app.voucher.state.CouponSelectState;

import app.base2.ActivityHost;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 * 注释：保养支付布局绑定
 */
public class MaintenancePayHolder extends PageSection implements View.OnClickListener {

    private View payLayout;
    private TextView payAmountText;
    private TextView payDiscountText;

    private ImageView payArrow;
    private LinearLayout payButton;
    private TextView appointmentButton;
    private DetailPopupView detailPopup;
    private BasePopupView popupView;

    private LinearLayout couponLayout;
    private TextView couponAmount;

    /**
     * Sum of num × amount over the non-null product lines, rebuilt on each calculateTotal call.
     */
    private double totalPrice;
    private MaintenancePayCopyView.PayData payData;
    private EngineOilDefaultRes engineOil;
    private LoveCarData loveCar;
    private CouponSelectState payCalculator;
    /**
     * Lines currently shown; setEngineOil clears it and calculateTotal refills it after summing.
     */
    private List<ProductInfo> products = new ArrayList<>();
    /**
     * Stays true only while every non-null product checked so far reports isQHC; once false it is
     * no longer updated in that pass.
     */
    private boolean allQhc = true;
    /**
     * Optional store code; when set it goes into the store query and is compared with the first
     * store returned.
     */
    private String shopCode = null;

    /**
     * 构造方法 设置视图和actity
     */
    public MaintenancePayHolder(ActivityHost activity, View view) {
        super(activity, view);
    }

    /**
     * 已登录时加载保养可用代金券
     */
    public void loadCouponTicket() {
        // Logged out means no request is sent, so onProductsLoaded is not triggered from here.
        if (!CommonUtils.isLoggedIn()) {
            return;
        }
        TicketForServiceReq ticketForServiceReq = new TicketForServiceReq();
        ticketForServiceReq.setIsVipVoucher("0");
        // Price goes as "0" rather than the current total, so this query does not wait on
        // calculateTotal.
        ticketForServiceReq.setPrice("0");
        ticketForServiceReq.setCityName(IndexFragment.cityName);
        ticketForServiceReq.setTicketTypeCode("9090");

        // Results arrive asynchronously through the loader's LiveData, observed in initView and
        // handled by onProductsLoaded.
        activity.getViewModel(CashCouponLoader.class)
                .loadCashCouponsWithDialog(ticketForServiceReq, true);
    }

    /**
     * 设置车辆数据
     */
    public void setLoveCar(LoveCarData loveCar) {
        this.loveCar = loveCar;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // With no car or no plate the user is told to add a plate and the add-car screen opens
        // with the current car, which may be null; no store query is sent.
        if (loveCar == null || loveCar.isNullPlateNumber()) {
            CommonUtils.showToast(CNApplication.getInstance(), "请完善车牌后再下订单哦");
            Bundle bundle = new Bundle();
            bundle.putString("checkRule", "maintenance");
            bundle.putBoolean("addLicenseplate", true);
            bundle.putSerializable("bundle", loveCar);
            activity.startActivity(AddCarActivity.class, bundle, 108);
            return;
        }
        String engineOilCodes = EngineOilDefaultRes.getEngineOilCodes(engineOil);

        // Query by shop code, city, default priority, saved "log"/"lat" coordinates and the oil
        // codes; the reply reaches onStoreListLoaded through the observer set in initView.
        StoreListReq storeListReq = new StoreListReq(
                shopCode,
                null,
                null,
                IndexFragment.cityName,
                Store.Priority.defaults.getValues(),
                SpUtil.getString("log"),
                SpUtil.getString("lat"),
                engineOilCodes,
                "1",
                null);
        activity.getViewModel(AppointViewModels.StoreListViewModel.class)
                .loadTypedWithHeader("/v6_3/maintain/storeList", storeListReq, StoreListRes.class);
    }

    /**
     * 计算商品总价并刷新支付视图
     */
    private void calculateTotal(List<ProductInfo> data) throws Exception {
        // Reset before summing so repeated calls do not pile up; e.g. lines (2 × 100.5) and (1 ×
        // 49.5) give 201.0 then 250.5.
        totalPrice = 0;
        allQhc = true;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ProductInfo productInfo = data.get(i);
                if (productInfo == null) {
                    continue;
                }
                if (allQhc) {
                    allQhc = productInfo.isQHC();
                }
                int num = productInfo.getNum();
                double amount = productInfo.getAmountToDouble();
                // Each line's product is computed in double, then added to the running total
                // through BigDecimalUtils.add2 on their string forms.
                totalPrice = BigDecimalUtils.add2(Double.toString(totalPrice), Double.toString(num * amount));
            }
        }

        // The new total is handed to payCalculator; refreshPayView then reads the discounted price
        // and coupon text from it.
        payCalculator.setUserFixed(false);
        payCalculator.setAmount(totalPrice);
        products.clear();
        // Null data leaves the list empty, which hides the bar in refreshPayView.
        if (data != null) {
            products.addAll(data);
        }
        refreshPayView();
    }

    private void clickAppointment() {
        // Routes the popup's appointment callback through onClick, so it fires the same analytics
        // event and submitOrder path as the button.
        onClick(appointmentButton);
    }

    /**
     * 获取可用代金券
     */
    private void onProductsLoaded(List products) {
        // The VIP discount is read again on every delivery, so VIP info cached after initView is
        // applied too.
        double deductPrice = 0;
        if (VipBanner.cachedVipInfo != null) {
            deductPrice = VipBanner.cachedVipInfo.getVipMaintainDiscount();
        }

        payCalculator.setDeduction(deductPrice);
        payCalculator.setCouponsFull(products, VipBanner.isVip(), true);
        refreshPayView();
    }

    private void onStoreListLoaded(StoreListRes res) {


        if (res != null && res.getMaintainStoreListBean() != null) {

            List<StoreListRes.MaintainStoreListBeanBean> storeList = res.getMaintainStoreListBean();
            if (storeList != null && storeList.size() > 0) {
                // A null first entry counts as no store, the same as an empty or missing list.
                if (storeList.get(0) == null) {
                    CommonUtils.showToast(CNApplication.getInstance(), "暂时没有门店提供该款机油，换个机油吧");
                    return;
                }
                if (!TextUtils.isEmpty(shopCode)) {
                    // A different first store only triggers a notice; the order still goes on with
                    // that store.
                    if (!TextUtils.equals(shopCode, storeList.get(0).getShopCode())) {
                        CommonUtils.showToast(CNApplication.getInstance(), "该门店不提供所选机油，已为您推荐其他门店");
                    }
                }
                OrderSubMissionActivity.startAct(activity, engineOil, storeList.get(0), loveCar);
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "暂时没有门店提供该款机油，换个机油吧");
            }
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "暂时没有门店提供该款机油，换个机油吧");
        }
    }

    /**
     * 刷新支付视图
     */
    public void refreshPayView() {
        // The bar is visible only with at least one product line.
        final boolean hasData = products.size() > 0;
        setVisible(hasData);

        // Rebuilt on each refresh; onClick hands it to the popup when opening it.
        payData = new MaintenancePayCopyView.PayData();
        payData.isType1 = true;
        payData.price = CommonUtils.trimTrailingZeros("" + payCalculator.getDiscount());
        payData.favourable = null;

        detailPopup.setProductInfos(products, payCalculator.getSelectedRuleText(), payCalculator.getExtraDiscountText());

        couponLayout.setVisibility(View.GONE);
        payDiscountText.setVisibility(View.GONE);

        // Coupon details show only with products and a selected coupon; e.g. rule text "20" gives
        // "已优惠20元" and "¥20".
        if (hasData) {
            payAmountText.setText(CommonUtils.trimTrailingZeros("" + payCalculator.getDiscount()));
            if (payCalculator.getSelectedCoupon() != null) {
                payData.favourable = CommonUtils.trimTrailingZeros(payCalculator.getSelectedRuleText());
                payDiscountText.setVisibility(View.VISIBLE);
                payDiscountText.setText(String.format("已优惠%s元", payCalculator.getSelectedRuleText()));
                couponLayout.setVisibility(View.VISIBLE);
                couponAmount.setText(String.format("¥%s", payCalculator.getSelectedRuleText()));
            }
        }
    }

    @Override
    public void initView() {

        couponLayout = findView(R.id.maintenance_layout_coupon);
        couponAmount = findView(R.id.maintenance_coupon_amount);

        payLayout = findView(R.id.maintenance_rlayout_pay);
        payAmountText = findView(R.id.maintenance_pay_text2);
        payDiscountText = findView(R.id.maintenance_pay_text3);

        payArrow = findView(R.id.maintenance_pay_text5_orientation);
        appointmentButton = findView(R.id.maintenance_pay_text6);
        appointmentButton.setOnClickListener(this);
        payButton = findView(R.id.maintenance_pay_btn);
        payButton.setOnClickListener(this);
        payArrow.setImageResource(R.mipmap.icon_up_style1);

        // Created once; its appointment callback leads back into onClick.
        detailPopup = new DetailPopupView(activity, false, this::clickAppointment);
        payCalculator = new CouponSelectState();
        // Seeds the deduction from cached VIP info; onProductsLoaded applies it again when coupons
        // arrive.
        if (VipBanner.cachedVipInfo != null) {
            payCalculator.setDeduction(VipBanner.cachedVipInfo.getVipMaintainDiscount());
        }

        // These observers connect the coupon and store requests to their handlers for the
        // activity's lifetime.
        activity.getViewModel(CashCouponLoader.class)
                .getData()
                .observe(activity, this::onProductsLoaded);
        loadCouponTicket();

        // Hidden until the first products are calculated.
        setVisible(false);

        activity.getViewModel(AppointViewModels.StoreListViewModel.class)
                .getData()
                .observe(activity, this::onStoreListLoaded);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintenance_pay_text6:
                MobclickAgent.onEvent(activity, "maintain_home_appointment");
                submitOrder();
                break;
            case R.id.maintenance_pay_btn:
                // The pay button toggles the detail popup: dismiss if showing, else build one
                // anchored above payLayout.
                if (popupView != null && popupView.isShow()) {
                    popupView.dismiss();
                } else {
                    popupView = new XPopup.Builder(activity)
                            .isViewMode(true)
                            .atView(payLayout)
                            .asCustom(detailPopup.setPayData(payData))
                            .show();
                }
                break;
        }
    }

    public void setEngineOil(EngineOilDefaultRes engineOil) {
        this.engineOil = engineOil;
        // Old lines are cleared at once; a null oil hides the bar, otherwise parsing runs off the
        // main thread and calculateTotal refreshes the view on it.
        products.clear();
        if (engineOil == null) {
            setVisible(false);
        } else {
            Observable.just(engineOil)
                    .subscribeOn(Schedulers.io())
                    .map(ProductInfo::parseProductInfos)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::calculateTotal);
        }
    }
}

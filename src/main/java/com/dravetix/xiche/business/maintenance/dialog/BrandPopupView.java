/*
 * Shows one store's maintenance services in a bottom sheet capped at 80% of the screen height,
 * lets the user pick one, and turns that pick into an order. setStore and setLoveCarData may be
 * called before or after the popup is created. setStore keeps the store and a clamped selection
 * index, and processData draws only once onCreate has bound the views, so whichever call comes
 * last draws the header, the service list and the price bar. Selecting a row updates
 * mCheckPosition, refreshes the check icons and recomputes the pay bar through checkServiceBean.
 * The pay button either opens OrderSubMissionActivity with the chosen service, store and car, or
 * sends the user to AddCarActivity when the car has no plate number.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import dimen.DimenUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.maintenance.activity.OrderSubMissionActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.noober.background.view.BLTextView;

import org.byteam.superadapter.SuperViewHolder;

import callback.AuthCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

public class BrandPopupView extends BottomPopupView {
    /**
     * Index of the selected row in the store's service list. setStore keeps it inside the list
     * bounds, and the adapter compares each bound position against it to choose the check icon.
     */
    private int mCheckPosition = 0;
    private StoreListRes.MaintainStoreListBeanBean mMaintainStoreListBeanBean;
    /**
     * Service currently shown in the pay bar and handed to OrderSubMissionActivity on pay. It
     * stays null until checkServiceBean first runs.
     */
    private StoreListRes.ServiceBeans mCheckServiceBeans;
    private BaseActivity mContext;
    /**
     * Notified on a close tap, on a background tap and on a successful pay. The class never
     * dismisses itself, so this callback alone decides what happens to the popup.
     */
    private AuthCallback mInotification;

    public BrandPopupView(@NonNull BaseActivity context, AuthCallback inotification) {
        super(context);
        this.mContext = context;
        this.mInotification = inotification;
    }

    @Override
    public int getMaxHeight() {
        // 80% of the screen height, truncated to int, so a 2000 px screen gives 1600 px. onCreate
        // also uses this value as the starting point for the list height cap.
        return (int) (DimenUtils.getScreenHeight() * 0.8f);
    }

    /**
     * Hides the bar group and the discount label first, so a null service leaves the bar hidden
     * and a service without a voucher shows only its price. A free voucher shows the list price
     * both as the price and as the discount. Any other voucher shows getRuleReduce as the discount
     * and getCprice minus it as the price, so 199 with a reduction of 50 reads as 149 with a 50
     * discount.
     */
    private void checkServiceBean(StoreListRes.ServiceBeans beans) {
        mCheckServiceBeans = beans;
        maintenancePay.setVisibility(View.GONE);
        maintenancePayText3.setVisibility(View.GONE);
        if (beans!=null) {
            maintenancePay.setVisibility(View.VISIBLE);
            StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBean = beans.getVoucherBean();
            if (voucherBean != null) {
                maintenancePayText3.setVisibility(View.VISIBLE);
                if (voucherBean.isFree()) {
                    maintenancePayText2.setText(CommonUtils.trimTrailingZeros(""+beans.getCprice()));
                    maintenancePayText3.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros("" + beans.getCprice())));
                } else {
                    maintenancePayText3.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros(""+voucherBean.getRuleReduce())));
                    maintenancePayText2.setText(CommonUtils.trimTrailingZeros("" + BigDecimalUtils.subtract2("" + beans.getCprice(), "" + voucherBean.getRuleReduce())));
                }
            } else {
                maintenancePayText2.setText(CommonUtils.trimTrailingZeros(""+beans.getCprice()));
            }
        }
    }

    private View dialog_maintenancebrand_head;
    private View dialog_maintenancebrand_footer;

    private View popupCommodityClose, maintenanceRlayoutPay, dialog_maintenancebrand_view;
    private SimpleDraweeView dialogMaintenancebrandShopimg;
    private TextView maintenancePayText2, maintenancePayText6, dialogMaintenancebrandShopname, dialogMaintenancebrandDistance;
    private BLTextView maintenancePayText3;
    private YRecyclerView dialogMaintenancebrandList;
    private Group maintenancePay;

    private void onCloseClick(View view) {
        if (mInotification != null) {
            mInotification.onCallback();
        }
    }

    /**
     * Taps on dialog_maintenancebrand_view react exactly like the close button.
     */
    private void onBackgroundClick(View view) {
        if (mInotification != null) {
            mInotification.onCallback();
        }
    }

    /**
     * Ordering needs car data that has a plate number. With one, the callback runs before
     * OrderSubMissionActivity starts, using the service shown in the pay bar. Without one, a toast
     * asks for the plate and AddCarActivity opens with checkRule "maintenance", addLicenseplate
     * true and the current car data, which may be null, with 108 passed to
     * BaseActivity.startActivity.
     */
    private void onPayClick(View view) {
        if (mLoveCarData != null && !mLoveCarData.isNullPlateNumber()) {
            if (mInotification != null) {
                mInotification.onCallback();
            }
            OrderSubMissionActivity.startAct(mContext, mCheckServiceBeans, mMaintainStoreListBeanBean, mLoveCarData);
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请完善车牌后再下订单哦");
            Bundle bundle = new Bundle();
            bundle.putString("checkRule", "maintenance");
            bundle.putBoolean("addLicenseplate", true);
            bundle.putSerializable("bundle", mLoveCarData);
            mContext.startActivity(AddCarActivity.class, bundle, 108);
        }
    }

    /**
     * Binds every view before calling processData, because processData treats
     * maintenanceRlayoutPay, bound late here, as its sign that the views exist. The pay group and
     * the discount label start hidden until a service is selected.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        maintenancePay = findViewById(R.id.maintenance_pay);
        maintenancePay.setVisibility(View.GONE);
        dialog_maintenancebrand_view = findViewById(R.id.dialog_maintenancebrand_view);
        dialogMaintenancebrandShopimg = (SimpleDraweeView) findViewById(R.id.dialog_maintenancebrand_shopimg);
        dialogMaintenancebrandShopname = (TextView) findViewById(R.id.dialog_maintenancebrand_shopname);
        dialogMaintenancebrandDistance = (TextView) findViewById(R.id.dialog_maintenancebrand_distance);
        popupCommodityClose = findViewById(R.id.popup_commodity_close);
        popupCommodityClose.setOnClickListener(this::onCloseClick);
        dialog_maintenancebrand_view.setOnClickListener(this::onBackgroundClick);

        dialog_maintenancebrand_head = findViewById(R.id.dialog_maintenancebrand_head);
        dialog_maintenancebrand_footer = findViewById(R.id.dialog_maintenancebrand_footer);
        dialogMaintenancebrandList = (YRecyclerView) findViewById(R.id.dialog_maintenancebrand_list);
        // Caps the list height so the header and footer still fit into the popup
        dialogMaintenancebrandList.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = dialogMaintenancebrandList.getMeasuredHeight();
                // Posted so it runs after layout, when the measured heights are real rather than
                // 0. Example: a 1600 px max, a 300 px footer, a 200 px head and 20dp at 60 px
                // leave 1040 px, so a list measuring 1200 px is fixed at 1040 px and scrolls,
                // while a shorter list keeps its own height.
                int maxHeight = getMaxHeight()
                        - dialog_maintenancebrand_footer.getMeasuredHeight()
                        - dialog_maintenancebrand_head.getMeasuredHeight()
                        - DimenUtils.dp2px(20f);
                if (measuredHeight > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = dialogMaintenancebrandList.getLayoutParams();
                    layoutParams.height = maxHeight;
                    dialogMaintenancebrandList.setLayoutParams(layoutParams);
                }
            }
        });

        maintenanceRlayoutPay = findViewById(R.id.maintenance_rlayout_pay);
        maintenancePayText2 = (TextView) findViewById(R.id.maintenance_pay_text2);
        maintenancePayText3 = (BLTextView) findViewById(R.id.maintenance_pay_text3);
        maintenancePayText3.setVisibility(View.GONE);
        maintenancePayText6 = (TextView) findViewById(R.id.maintenance_pay_text6);
        maintenancePayText6.setOnClickListener(this::onPayClick);
        processData();
    }

    /**
     * Does nothing until both the views and the store exist. The chain logo, shop name and
     * distance fill the header, and the distance gets a "nearest store" prefix when isRecent is
     * set. After the adapter is set, the service at mCheckPosition fills the pay bar.
     */
    private void processData() {
        if (maintenanceRlayoutPay != null && mMaintainStoreListBeanBean != null) {
            ImageLoadUtils.loadUrlSimple(dialogMaintenancebrandShopimg, mMaintainStoreListBeanBean.getChainLogo());
            dialogMaintenancebrandShopname.setText(mMaintainStoreListBeanBean.getShopName());
            dialogMaintenancebrandDistance.setText(String.format("%s距您%s", mMaintainStoreListBeanBean.isRecent ? "最近门店 " : "", CommonUtils.formatDistance(mMaintainStoreListBeanBean.getDistance())));
            dialogMaintenancebrandList.setAdapter(new SuperAdapter<StoreListRes.ServiceBeans>(mContext, mMaintainStoreListBeanBean.getServiceBeans(), R.layout.item_maintenance_oils) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int position, StoreListRes.ServiceBeans item) {
                    holder.setText(R.id.item_maintenanceoils_oilname, item.getServiceName());
                    ImageLoadUtils.loadUrlSimple(holder.getView(R.id.item_maintenanceoils_oilimg), item.getServiceImg());

                    holder.setText(R.id.item_maintenanceoils_oilhint, item.getSubtitle());
                    // Only the row at mCheckPosition gets the checked icon, so the full rebind
                    // after a click is what clears the old one.
                    holder.setImageResource(R.id.item_maintenanceoils_check, position == mCheckPosition ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
                    holder.setText(R.id.item_maintenanceoils_oilprice, CommonUtils.trimTrailingZeros(""+item.getCprice()));

                    StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBean = item.getVoucherBean();
                    TextView oilreducedprice = holder.getView(R.id.item_maintenanceoils_oilreducedprice);
                    // Reset first so a reused row view does not keep a label from another item.
                    oilreducedprice.setVisibility(View.GONE);
                    if (voucherBean != null) {
                        oilreducedprice.setVisibility(View.VISIBLE);
                        // A free voucher reports the whole list price as the reduction.
                        if (voucherBean.isFree()) {
                            oilreducedprice.setText(String.format("立减%s元", CommonUtils.trimTrailingZeros(""+item.getCprice())));
                        } else {
                            oilreducedprice.setText(String.format("立减%s元", CommonUtils.trimTrailingZeros(""+voucherBean.getRuleReduce())));
                        }
                    }

                    holder.setOnClickListener(R.id.item_maintenanceoils_root, v -> {
                        onItemClick(position, item, v);
                    });
                }

                // Moves the check mark and the pay bar to the tapped row. notifyDataSetChanged
                // rebinds every row, so the previously checked row switches back.
                private void onItemClick(int position, StoreListRes.ServiceBeans item, View view) {
                    mCheckPosition = position;
                    checkServiceBean(item);
                    notifyDataSetChanged();
                }
            });
            // Shows the preselected service in the pay bar without waiting for a click.
            checkServiceBean(mMaintainStoreListBeanBean.getServiceBeans().get(mCheckPosition));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_maintenance_brand;
    }

    /**
     * An index past the end of the service list, a negative index or a null list falls back to 0,
     * so with 3 services both 5 and -1 select the first. Before onCreate the processData call here
     * does nothing and onCreate draws later. Returns this so a show call can be chained.
     */
    public BasePopupView setStore(StoreListRes.MaintainStoreListBeanBean maintainStoreListBeanBean, int checkPosition) {
        mMaintainStoreListBeanBean = maintainStoreListBeanBean;
        if (maintainStoreListBeanBean.getServiceBeans() != null
                && maintainStoreListBeanBean.getServiceBeans().size() > checkPosition && checkPosition >= 0) {
            mCheckPosition = checkPosition;
        } else {
            mCheckPosition = 0;
        }
        processData();
        return this;
    }

    private LoveCarData mLoveCarData;
    /**
     * Read only when pay is tapped, so it can be set at any time before that.
     */
    public void setLoveCarData(LoveCarData loveCarData) {
        mLoveCarData = loveCarData;
    }
}

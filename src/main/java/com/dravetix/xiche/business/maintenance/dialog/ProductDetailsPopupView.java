/*
 * Shows the contents of a maintenance product in a bottom sheet sized between 288/667 and 490/667
 * of the screen height, in one of two modes. processData with an EngineOilDefaultRes lists the
 * default oil items through ItemMaintenance1, then optional sections for the service list and the
 * give list through ItemMaintenance2. processData with a ServiceBeans shows a single service card
 * instead. Either overload may be called before onCreate: it stores its input, draws only once the
 * list view exists, and onCreate draws the stored input, preferring the engine-oil data if both
 * were set.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import dimen.DimenUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.maintenance.activity.OrderSubMissionActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.maintenance.view.ItemMaintenance1;
import com.dravetix.xiche.business.maintenance.view.ItemMaintenance2;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import callback.AuthCallback;

import androidx.annotation.NonNull;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

public class ProductDetailsPopupView extends BottomPopupView {
    private OrderSubMissionActivity mOrderSubMissionActivity;
    private EngineOilDefaultRes mEngineOilDefaultRes;
    private StoreListRes.ServiceBeans mServiceBeans;

    public ProductDetailsPopupView(@NonNull OrderSubMissionActivity context, AuthCallback inotification) {
        super(context);
        mInotification = inotification;
        mOrderSubMissionActivity = context;
    }

    @Override
    public int getMaxHeight() {
        // Multiplies before dividing so integer arithmetic keeps precision, since 490 / 667 alone
        // is 0. A 1334 px screen gives 980 px.
        return DimenUtils.getScreenHeight() * 490 / 667;
    }

    @Override
    public int getMinimumHeight() {
        // Uses the same proportion scheme, so a 1334 px screen gives 576 px. processData for a
        // single service also fixes the root at this height.
        return DimenUtils.getScreenHeight() * 288 / 667;
    }

    private View popup_commodity_root;
    private TextView popup_commodity_size;
    private LinearLayout popup_commodity_list, popup_commodity_close;
    private AuthCallback mInotification;

    /**
     * Only notifies the callback and does not dismiss the popup here.
     */
    private void onCloseClick(View view) {
        if (mInotification != null) {
            mInotification.onCallback();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        popup_commodity_root = findViewById(R.id.popup_commodity_root);
        popup_commodity_size = (TextView) findViewById(R.id.popup_commodity_size);
        popup_commodity_list = (LinearLayout) findViewById(R.id.popup_commodity_list);
        popup_commodity_close = (LinearLayout) findViewById(R.id.popup_commodity_close);
        popup_commodity_close.setOnClickListener(this::onCloseClick);

        if (mEngineOilDefaultRes != null) {
            processData(mEngineOilDefaultRes);
        } else if (mServiceBeans != null) {
            processData(mServiceBeans);
        }
    }

    /**
     * Clears the list first so repeated calls replace the rows rather than append to them. Returns
     * this for chaining.
     */
    public ProductDetailsPopupView processData(EngineOilDefaultRes engineOilDefaultRes) {
        mEngineOilDefaultRes = engineOilDefaultRes;
        if (popup_commodity_list != null && engineOilDefaultRes != null) {
            popup_commodity_size.setVisibility(View.VISIBLE);
            popup_commodity_list.removeAllViews();
            ItemMaintenance1 maintenance1 = new ItemMaintenance1(mOrderSubMissionActivity, getContext());
            maintenance1.setData(engineOilDefaultRes.getDefalutBeanList());
            maintenance1.hideBtn();
            popup_commodity_list.addView(maintenance1);
            // The size label text comes back through this callback from ItemMaintenance1 rather
            // than as a return value.
            maintenance1.getTotalL(this::setSizeText);
            EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoodsBeanBean = engineOilDefaultRes.getServiceGoodsBean();
            // Without goods data only the oil items are shown, and hideSplit is not called.
            if (serviceGoodsBeanBean == null) return this;

            View inflate = null;
            int count = 0;
            List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceResBeans = serviceGoodsBeanBean.getMaintaiServiceResBean();
            int size = 0;
            if (maintaiServiceResBeans != null && maintaiServiceResBeans.size() > 0) {
                size = maintaiServiceResBeans.size();
                // With a null parent the attach flag has no effect, and the inflated title view is
                // returned so it can be added here.
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_maintenance2_title, null, true);
                popup_commodity_list.addView(inflate);

                // count tallies rows from both sections, so a lone give list still counts.
                for (int i = 0; i < size; i++) {
                    ItemMaintenance2 maintenance2 = new ItemMaintenance2(mOrderSubMissionActivity, getContext());
                    maintenance2.bindData(maintaiServiceResBeans.get(i));
                    popup_commodity_list.addView(maintenance2);
                    count += 1;
                }
            }

            List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> maintaiServiceGiveList = serviceGoodsBeanBean.getMaintaiServiceGiveList();
            if (maintaiServiceGiveList != null && maintaiServiceGiveList.size() > 0) {
                int giveSize = maintaiServiceGiveList.size();
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_maintenance3_title, null, true);
                popup_commodity_list.addView(inflate);

                for (int i = 0; i < giveSize; i++) {
                    ItemMaintenance2 maintenance2 = new ItemMaintenance2(mOrderSubMissionActivity, getContext());
                    // The second argument is true only for the last give item.
                    maintenance2.bindData(maintaiServiceGiveList.get(i), i == giveSize - 1);
                    popup_commodity_list.addView(maintenance2);
                    count += 1;
                }
            }

            // Receives whether any service or give rows follow the oil items.
            maintenance1.hideSplit(count > 0);
        }
        return this;
    }

    /**
     * Fixes the root at 288/667 of the screen height, and hides the size label with INVISIBLE so
     * the layout keeps its space. The list is cleared and gets one card with the service image,
     * name, subtitle and price.
     */
    public ProductDetailsPopupView processData(StoreListRes.ServiceBeans serviceBeans) {
        mServiceBeans = serviceBeans;
        if (popup_commodity_list != null && serviceBeans != null) {
            popup_commodity_root.getLayoutParams().height = DimenUtils.getScreenHeight() * 288 / 667;
            popup_commodity_size.setVisibility(View.INVISIBLE);
            popup_commodity_list.removeAllViews();
            View inflate = CommonUtils.inflateLayout(mOrderSubMissionActivity, R.layout.view_maintenance_oilservice);

            SimpleDraweeView oilimg = (SimpleDraweeView) inflate.findViewById(R.id.view_maintenanceoils_oilimg);
            TextView oilname = (TextView) inflate.findViewById(R.id.view_maintenanceoils_oilname);
            TextView oilhint = (TextView) inflate.findViewById(R.id.view_maintenanceoils_oilhint);
            TextView oilprice = (TextView) inflate.findViewById(R.id.view_maintenanceoils_oilprice);
            ImageLoadUtils.loadUrlSimple(oilimg, serviceBeans.getServiceImg());

            oilname.setText(serviceBeans.getServiceName());
            oilhint.setText(serviceBeans.getSubtitle());
            oilprice.setText(CommonUtils.trimTrailingZeros(""+serviceBeans.getCprice()));
            popup_commodity_list.addView(inflate);
        }
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_maintenance_commodity;
    }

    /**
     * Called back only from ItemMaintenance1 inside processData, which runs after the label is
     * bound.
     */
    private void setSizeText(String s) {
        popup_commodity_size.setText(s);
    }
}

/*
 * Shows the order's line items, its voucher discount and, when isShowVIP is set, a VIP discount
 * row in a bottom sheet, with a pay bar run by MaintenancePayCopyView. setProductInfos and
 * setPayData may run before or after onCreate. They store their values and bind them only if the
 * views exist, and onCreate then applies whatever was stored. The pay bar gets dismiss as its
 * close action, along with the goNext callback from the constructor.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.dialog.entity.ProductInfo;
import com.dravetix.xiche.business.maintenance.view.MaintenancePayCopyView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

public class DetailPopupView extends BottomPopupView {
    private MaintenancePayCopyView mMaintenancePayCopyView;
    private boolean isShowVIP;
    private BaseActivity mContext;
    private AuthCallback mGoNext;
    private YRecyclerView mMaintenanceXrecycler;
    private SuperAdapter<ProductInfo> mSuperAdapter;
    /**
     * Backing list shared with the adapter. setProductInfos edits it in place and never replaces
     * it, so the adapter always sees the current items.
     */
    private List<ProductInfo> mProductInfos = new ArrayList<>();

    private LinearLayout maintenance_vip_voucher;
    private View maintenance_view0;
    private TextView maintenance_vip_voucher_amount, mMaintenanceVoucherAmount;

    private String mOfferAmount;
    private String mVIPOfferAmount;

    public DetailPopupView(@NonNull BaseActivity context, boolean isShowVIP, AuthCallback goNext) {
        super(context);
        mContext = context;
        this.isShowVIP = isShowVIP;
        mGoNext = goNext;
    }

    private MaintenancePayCopyView.PayData mPayData;

    /**
     * A null text view means onCreate has not run yet, and onCreate applies the stored amount
     * later. A null or empty amount reads as -¥0, and "30" reads as -¥30.
     */
    private void bindOfferAmount() {
        if (mMaintenanceVoucherAmount == null) {
            return;
        }
        if (!TextUtils.isEmpty(mOfferAmount)) {
            mMaintenanceVoucherAmount.setText(String.format("-¥%s", mOfferAmount));
        } else {
            if (mMaintenanceVoucherAmount != null) {
                mMaintenanceVoucherAmount.setText("-¥0");
            }
        }
    }

    /**
     * maintenance_view0 doubles as the check that the views exist. The separator and the VIP row
     * are shown or hidden together, and shown only when the VIP amount is non-empty.
     */
    private void bindVIPOfferAmount() {
        if (maintenance_view0 == null) {
            return;
        }
        if (!TextUtils.isEmpty(mVIPOfferAmount)) {
            maintenance_view0.setVisibility(View.VISIBLE);
            maintenance_vip_voucher.setVisibility(View.VISIBLE);
            maintenance_vip_voucher_amount.setText(String.format("-¥%s", mVIPOfferAmount));
        } else {
            maintenance_view0.setVisibility(View.GONE);
            maintenance_vip_voucher.setVisibility(View.GONE);
        }
    }

    /**
     * Before onCreate this only stores the data, and onCreate passes it on to the pay view.
     */
    public DetailPopupView setPayData(MaintenancePayCopyView.PayData payData) {
        mPayData = payData;
        if (mMaintenancePayCopyView != null) {
            mMaintenancePayCopyView.setData(payData);
        }
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The pay view takes over the maintenance_pay section, gets this::dismiss so it can close
        // the popup, and receives mGoNext unchanged.
        mMaintenancePayCopyView = new MaintenancePayCopyView(mContext, findViewById(R.id.maintenance_pay), this::dismiss, mGoNext);
        mMaintenanceXrecycler = (YRecyclerView) findViewById(R.id.maintenance_xrecycler);
        mSuperAdapter = new SuperAdapter<ProductInfo>(mContext, mProductInfos, R.layout.item_maintenance_detail) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, ProductInfo item) {
                // INVISIBLE rather than GONE keeps the title's space, so rows without a title line
                // up with titled ones.
                holder.setVisibility(R.id.maintenance_details_title, item.isShow() ? View.VISIBLE : View.INVISIBLE);
                holder.setText(R.id.maintenance_details_title, item.getTitle());

                holder.setText(R.id.maintenance_details_context, item.getContent());

                holder.setVisibility(R.id.maintenance_details_num, TextUtils.isEmpty(item.getCapacity()) ? View.GONE : View.VISIBLE);
                // Shown as capacity, X and count, so 4 and 2 give 4X2. Hidden when capacity is
                // empty.
                holder.setText(R.id.maintenance_details_num, item.getCapacity() + "X" + item.getNum());

                // Only the exact string "0" shows as free. Any other amount, including "0.00",
                // gets a ¥ prefix.
                holder.setText(R.id.maintenance_details_amount, TextUtils.equals("0", item.getAmount()) ? "免费" : "¥" + item.getAmount());
            }
        };
        mMaintenanceXrecycler.setAdapter(mSuperAdapter);
        maintenance_view0 = findViewById(R.id.maintenance_view0);
        maintenance_view0.setVisibility(View.GONE);
        maintenance_vip_voucher = (LinearLayout) findViewById(R.id.maintenance_vip_voucher);
        maintenance_vip_voucher.setVisibility(View.GONE);
        maintenance_vip_voucher_amount = (TextView) findViewById(R.id.maintenance_vip_voucher_amount);
        mMaintenanceVoucherAmount = (TextView) findViewById(R.id.maintenance_voucher_amount);

        bindOfferAmount();
        // Without VIP, the separator and the VIP row stay hidden as set above.
        if (isShowVIP) {
            bindVIPOfferAmount();
        }
        // Draws any items that setProductInfos stored before the adapter existed.
        mSuperAdapter.notifyDataSetHasChanged();
        setPayData(mPayData);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_maintenance_detail;
    }

    /**
     * Replaces the items and both discount amounts, and a null list leaves the popup empty. Before
     * onCreate the bindings and the refresh are skipped, and onCreate applies the stored values.
     */
    public void setProductInfos(List<ProductInfo> productInfos, String offerAmount, String VIPOfferAmount) {
        mOfferAmount = offerAmount;
        mVIPOfferAmount = VIPOfferAmount;
        mProductInfos.clear();
        bindOfferAmount();
        if (isShowVIP) {
            bindVIPOfferAmount();
        }
        if (productInfos != null) {
            mProductInfos.addAll(productInfos);
        }
        if (mSuperAdapter != null) {
            mSuperAdapter.notifyDataSetHasChanged();
        }
    }
}

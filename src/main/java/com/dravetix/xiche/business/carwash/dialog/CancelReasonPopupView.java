/*
 * Shows a bottom popup where the user picks one reason for cancelling an order and submits it. A
 * caller invokes show(), which stores the order number and type and asks the activity's view model
 * for the reason list. The observer registered in the constructor receives that list, opens the
 * popup, resets the selection and refills the list shared with the adapter built in onCreate.
 * Tapping a row records its cancel code, and submit sends the type, code and number to the add
 * endpoint, then closes the popup.
 */
package com.dravetix.xiche.business.carwash.dialog;

import android.text.TextUtils;
import android.view.View;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.AddOrderCancelReq;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderCancelReq;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderCancelRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import dimen.DimenUtils;

import com.lxj.xpopup.XPopup;

import carwash.res.CarWashResponses;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;

public class CancelReasonPopupView extends BottomPopupView {

    private BaseActivity self;

    private String mCancelOderType;
    private String mCancelOrderNo;
    private String mCheckCancelCode;

    private YRecyclerView dialog_cancelreason_recycler;
    private List<OrderCancelRes.OrderCancelData> mOrderCancelRes = new ArrayList<>();

    public CancelReasonPopupView(@NonNull BaseActivity context) {
        super(context);
        self = context;
        // The observer lives as long as the activity, so every complete, non-empty reason result
        // opens this popup again.
        self.getViewModel(CarWashResponses.OrderCancelResult.class)
                .getData()
                .observe(self, res -> handleCancelReasons(context, res));
    }

    /**
     * An incomplete, null or empty response changes nothing and shows nothing.
     */
    private void handleCancelReasons(BaseActivity self, OrderCancelRes response) {
        if (response != null &&
                response.isComplete()) {
            OrderCancelRes data = response;
            if (data.getData() != null &&
                    data.getData().size() > 0) {
                new XPopup.Builder(self)
                        .dismissOnTouchOutside(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated(BasePopupView popupView) {
                            }

                            @Override
                            public void onShow(BasePopupView popupView) {
                            }
                        })
                        .asCustom(CancelReasonPopupView.this)
                        .show();
                // Clears the previous choice so an earlier selection is not submitted for a new
                // order.
                mCheckCancelCode = null;
                // Refills the existing list instead of replacing it, because the adapter holds
                // this same list object.
                mOrderCancelRes.clear();
                mOrderCancelRes.addAll(data.getData());
                // The recycler is null until onCreate runs. On the first show, the adapter built
                // in onCreate reads the already filled list.
                if (dialog_cancelreason_recycler != null &&
                        dialog_cancelreason_recycler.getAdapter() != null) {
                    dialog_cancelreason_recycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_cancelreason;
    }

    // Height scaled from a 667-high design to the current screen
    @Override
    public int getMaxHeight() {
        // Multiplying before dividing keeps integer precision: a 1334-pixel screen gives 1334 *
        // 466 / 667 = 932.
        return DimenUtils.getScreenHeight() * 466 / 667;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        dialog_cancelreason_recycler = findViewById(R.id.dialog_cancelreason_recycler);
        findViewById(R.id.dialog_cancelreason_close).setOnClickListener(this::onCloseClick);
        // Rows are bound straight from mOrderCancelRes, so the data changes in handleCancelReasons
        // appear here.
        dialog_cancelreason_recycler.setSimpleAdapter(new SuperAdapter<OrderCancelRes.OrderCancelData>(self, mOrderCancelRes, R.layout.item_cancelreason) {
            private void onItemClick(OrderCancelRes.OrderCancelData data, View view) {
                // Single selection: storing one code and redrawing every row moves the checked
                // icon to the tapped row.
                mCheckCancelCode = data.getCancelCode();
                notifyDataSetHasChanged();
            }

            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, OrderCancelRes.OrderCancelData item) {
                viewHolder.setText(R.id.item_cancelreason_name, item.getCancelReason());
                viewHolder.setOnClickListener(R.id.item_cancelreason_root, v -> onItemClick(item, v));
                // A row is checked only when its code equals the stored one. With no selection,
                // every row shows the unchecked icon.
                viewHolder.setImageResource(R.id.item_cancelreason_img, TextUtils.equals(item.getCancelCode(), mCheckCancelCode) ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
            }
        });
        findViewById(R.id.dialog_cancelreason_btn).setOnClickListener(this::onSubmitClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        // Submitting with no reason chosen shows a toast, keeps the popup open and sends nothing.
        if (TextUtils.isEmpty(mCheckCancelCode)) {
            CommonUtils.showToastApp("请选择取消原因");
            return;
        }
        // Sends the request without blocking and closes at once. The result goes to a view model
        // this class does not observe.
        self.getViewModel(CarWashResponses.EmptyCarWashResult.class)
                .setBlocking(false)
                .loadWithHeader("v6_6/order/cancel/add", new AddOrderCancelReq(mCancelOderType,mCheckCancelCode,mCancelOrderNo));
        dismiss();
    }

    public void setOrderData(String cancelOrderNo, String cancelOrderType) {
        mCancelOrderNo = cancelOrderNo;
        mCancelOderType = cancelOrderType;
        self.getViewModel(CarWashResponses.OrderCancelResult.class)
                .setBlocking(false)
                .loadWithHeaderClass("v6_6/order/cancel/query", new OrderCancelReq(cancelOrderType), OrderCancelRes.class);
    }

    /**
     * The second argument is passed on as the order type. Without a network, nothing is loaded and
     * the popup never appears.
     */
    public void show(String cancelOrderNo, String cancelReasonType) {
        if (self.checkNet()) {
            setOrderData(cancelOrderNo,cancelReasonType);
        }
    }
}

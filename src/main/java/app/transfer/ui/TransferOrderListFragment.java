/*
 * Shows one paged list of transfer orders, with the order type passed through fragment arguments.
 * loadContent reads the type and subscribes to two view models: TransferOrdersPresenter feeds
 * pages into the list, and CancelOrderLoader triggers a reload when a cancel succeeds. getData
 * asks for a page, and onListLoaded sets the page total and appends the rows. Each row's buttons
 * open the cancel, update, pay, call and detail screens for its order.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BaseListTDataRes;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.transfer.TransferCancelOrderActivity;
import com.dravetix.xiche.business.transfer.TransferOrderDetailsActivity;
import com.dravetix.xiche.business.transfer.TransferUpdateOrderActivity;
import com.dravetix.xiche.business.transfer.req.CancelOrderReq;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import org.byteam.superadapter.SuperViewHolder;
import app.base2.PagedListFragment;
import app.dialog2.PhoneCallDialog;
import app.transfer.CancelOrderLoader;
import app.transfer.TransferOrdersPresenter;
import app.util.AppConfig;

public class TransferOrderListFragment extends PagedListFragment<TransferOrderInfo> {

    public static final String ARG_TYPE = "TYPE";

    /**
     * Default type, used when the arguments carry no ARG_TYPE; it is replaced in loadContent.
     */
    public int orderType = 1;

    /**
     * The order whose pay button was last tapped.
     */
    private TransferOrderInfo selectedOrder;

    public static TransferOrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        TransferOrderListFragment fragment = new TransferOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts loading through onRefreshing; used after a successful cancel and on onLoadData.
     */
    public void reloadData() {
        onRefreshing();
    }

    @Override
    public void initBeforeView() {
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_strokeorder;
    }

    /**
     * Sends the cancel request; the outcome arrives through the observer set up in loadContent,
     * not through a return value.
     */
    private void cancelOrder(TransferOrderInfo model) {
        /**
         * 取消订单
         */
        getViewModel(CancelOrderLoader.class).cancelOrder(new CancelOrderReq(model.getOrderNo()), null);
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int position, TransferOrderInfo item) {
        holder.setText(R.id.strokeorder_servicetype, item.getServiceTypeName(self.getResources()));
        holder.setText(R.id.strokeorder_state, item.getStateName());
        String orderReminder;
        // The reminder text is assigned inside the condition; the else branch still sets it, so a
        // recycled row's old reminder is overwritten while hidden.
        if (!TextUtils.isEmpty(orderReminder = item.getReviewAuditStateNameList())) {
            holder.setVisibility(R.id.strokeorder_notification, View.VISIBLE);
            holder.setText(R.id.strokeorder_notification, orderReminder);
        } else {
            holder.setVisibility(R.id.strokeorder_notification, View.GONE);
            holder.setText(R.id.strokeorder_notification, orderReminder);
        }
        holder.setText(R.id.strokeorder_usercar_timestr, item.getAppointmentTimeHandle());
        holder.setText(R.id.strokeorder_start_addressstr, item.getStartAdress());
        if (!TextUtils.isEmpty(item.getArriveTimeHandle())) {
            holder.setVisibility(R.id.strokeorder_flightstr, View.VISIBLE);
            // Shows the flight number and arrival time, two spaces apart, only when an arrival
            // time exists.
            holder.setText(R.id.strokeorder_flightstr, item.getFlightNum() + "  " + item.getArriveTimeHandle());
        } else {
            holder.setVisibility(R.id.strokeorder_flightstr, View.GONE);
        }
        holder.setText(R.id.strokeorder_end_addressstr, item.getDestination());
        holder.setVisibility(R.id.strokeorder_car, item.noShowDriverCarInfo() ? View.GONE : View.VISIBLE);
        if (!item.noShowDriverCarInfo()) {
            holder.setText(R.id.strokeorder_carstr, item.getDriverCarInfo());
        }

        // When isNoShowBtn is true the whole button bar is hidden and none of its buttons are
        // bound.
        holder.setVisibility(R.id.strokeorder_btn, item.isNoShowBtn() ? View.GONE : View.VISIBLE);
        if (!item.isNoShowBtn()) {
            holder.setVisibility(R.id.strokeorder_payprice, item.isWaitPay() ? View.VISIBLE : View.GONE);
            // The price text is set even when the label is hidden, so it never shows a stale
            // value.
            holder.setText(R.id.strokeorder_payprice, String.format("一口价：￥%s", item.getCouponAmount()));
            holder.setVisibility(R.id.strokeorder_cancelbtn, item.isShowCancelBtnByList() ? View.VISIBLE : View.GONE);
            holder.setOnClickListener(R.id.strokeorder_cancelbtn, v -> {
                MobclickAgent.onEvent(self, "transfer_order_list_cancel");
                // An unpaid order is cancelled directly after a confirmation dialog; any other
                // order goes to the cancel screen.
                if (item.isWaitPay()) {
                    CommonDialog.showCancelDialog(getResources()
                                    .getString(R.string.transfer_cancel_msg0),
                            self, () -> {
                                cancelOrder(item);
                            });
                } else {
                    TransferCancelOrderActivity.startActivity(this, item);
                }
            });
            holder.setVisibility(R.id.strokeorder_updatebtn, item.isShowUpdateBtnByList() ? View.VISIBLE : View.GONE);
            holder.setOnClickListener(R.id.strokeorder_updatebtn, v -> {
                MobclickAgent.onEvent(self, "transfer_order_list_modify");
                TransferUpdateOrderActivity.startActivity(this, item);
            });
            holder.setVisibility(R.id.strokeorder_paybtn, item.isWaitPay() ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.strokeorder_tsbtn, item.isShowTsBtn() ? View.VISIBLE : View.GONE);
            holder.setOnClickListener(R.id.strokeorder_tsbtn, v -> {
                MobclickAgent.onEvent(self, "transfer_order_list_dirver_tel");
                PhoneCallDialog.callNumber(self, item.getDriverPhone());
            });
            holder.setOnClickListener(R.id.strokeorder_paybtn, v -> {
                selectedOrder = item;
                if (selectedOrder != null) {
                    // Opens the payment page for this order number, with the order query built for
                    // the JSJ order type.
                    WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.JSJ, selectedOrder.getOrderNo()));
                }
            });
        }
        // Tapping anywhere else on the row opens the order's details.
        holder.itemView.setOnClickListener(v -> {
            TransferOrderDetailsActivity.startActivityByFragment(this, item.getOrderNo());
        });
    }

    @Override
    public void initAfterView() {
        super.initAfterView();
    }

    @Override
    public void onFirstVisible() {
        checkNet();
    }

    @Override
    public void getData(int page) {
        // If the presenter refuses to start a load, addAll(null) is called so the list can leave
        // its loading state.
        if (!getViewModel(TransferOrdersPresenter.class).loadTransferOrders(orderType, page)) {
            addAll(null);
        }
    }

    @Override
    public void loadContent() {
        // The type must be read here, before any page request, or the default of 1 would be
        // queried.
        orderType = getInt(ARG_TYPE, orderType);
        getViewModel(CancelOrderLoader.class).getData().observe(this, item -> onCancelResult(item));
        getViewModel(TransferOrdersPresenter.class).getData().observe(this, item -> onListLoaded(item));
    }

    private void onCancelResult(Boolean item) {
        // A null or false result is ignored, so a failed cancel leaves the list unchanged.
        if (item != null && item) {
            reloadData();
        }
    }

    private void onListLoaded(BaseListTDataRes<TransferOrderInfo> item) {
        // A null response sets the total to -1 and appends nothing.
        setPageTotal(item != null ? item.getTotal() : -1);
        addAll(item != null ? item.getDataList() : null);
    }

    @Override
    public void onLoadData() {
        reloadData();
    }

    @Override
    public void onEmptyData() {
        setErrorTexImage(R.string.state_no_data,
                R.mipmap.icon_empty_noorder, false);
    }
}

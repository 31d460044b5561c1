/*
 * Shows a paged, pull-to-refresh list of orders of several kinds (oil, car wash, maintenance,
 * stored-value card, paint and oil card, told apart by order type strings "2", "1", "3", "5", "6"
 * and "7") and routes taps, cancels, deletes and refunds by type. Page loads go through the
 * presenter, which answers with getOrderList, or with manageErroLin when there is nothing to show.
 * Cancels and deletes run either as presenter calls or as view-model requests, and the observers
 * set up in initView pick up the results. Fields such as cancelIndex, deletePosition and
 * clickedPosition carry the chosen row from the click to the confirm dialog or to the async
 * result, so they must be set before the dialog or request fires.
 */
package app.order2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.carwash.dialog.CancelReasonPopupView;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceOrderDetailsActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderNoReq;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderRes;
import com.dravetix.xiche.business.talrenex.MyOrderOilDetailsActivity;
import com.dravetix.xiche.business.order.RefundApplyActivity;
import com.dravetix.xiche.business.order.adapter.AllOderAdapter;
import com.dravetix.xiche.business.order.res.OrderList;
import com.dravetix.xiche.business.savingscard.SavingsCardOrderDetailsActivity;
import com.dravetix.xiche.business.spraypaint.SprayPaintOrderDetailsActivity;
import com.dravetix.xiche.business.spraypaint.res.OrderRefundAmountRes;
import com.dravetix.xiche.business.store.CarWashEvaluateActivity;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import app.base2.MvpActivity;
import app.dialog2.RefundDialog;
import app.order.model.OrderViewModels;
import app.presenter.OrderListPresenter;
import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ConfirmDialog;

import viewmodel.AppointViewModels;

import contract.OrderListContract;

import listener.ConfirmDialogListener;
import listener.OrderClickListener;


import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends MvpActivity<OrderListContract.OrderListView, OrderListPresenter> implements OrderListContract.OrderListView, View.OnClickListener, OrderClickListener, ConfirmDialogListener {

    /**
     * Also acts as the first-setup flag in initView: while it is null, the adapter, the listeners
     * and the observers are created.
     */
    private YRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order_all;
    }

    /**
     * Backing list shared with the adapter. Page 1 replaces it and later pages append to it; it
     * can hold one placeholder row at index 1.
     */
    private List<OrderList> orderList = new ArrayList<OrderList>();

    private AllOderAdapter adapter;// adapter

    /**
     * Page to request next. It is reset to 1 on refresh, on lazy load and when the list empties,
     * and isNoPageOneSubtraction lowers it but never below 1.
     */
    private int pageNo = 1;// 页码

    /**
     * Outcome flags (this one and the next two) passed to presenter.loadOrderList to update a
     * single row. Success callbacks and detail-screen results set them, and only refreshOrders
     * clears all three.
     */
    private boolean isDeleted = false;

    private boolean isCancelled = false;

    private boolean isPaid = false;

    /**
     * List category from the constructor. "1" turns on the adapter's mode and the placeholder row;
     * getOrderType2 and getOrderStatus both return it.
     */
    private String type;

    /**
     * Row chosen in delClick, read after the delete dialog is confirmed and by every
     * delete-success path.
     */
    private int deletePosition;

    private TextView erroTex;

    private ImageView erroImage;

    private TextView loadBut;

    private CNSmoothRefreshLayout pullToRefresh;

    /**
     * Records which empty view is shown ("1" network error, "2" no orders) and so decides what
     * loadBut does.
     */
    private String emptyState;

    private LinearLayout erroLin;

    /**
     * Row chosen in cancelClick, read by onConfirmClicked and by every cancel-success path.
     */
    private int cancelIndex;

    /**
     * Order types captured with the row when the cancel or delete dialog opens (this field and the
     * next), compared in onConfirmClicked.
     */
    private String cancelOrderType;

    private String deleteOrderType;

    /**
     * Path from the constructor, passed to several presenter calls and returned by getUrlpath.
     */
    private String urlPath;

    /**
     * Row last tapped or picked for refund. openRefundApply reads it when the paint refund amount
     * arrives later.
     */
    private int clickedPosition;

    private int resultPosition;

    /**
     * Created on the first showCancelPopup and reused afterwards.
     */
    private CancelReasonPopupView cancelPopup;

    /**
     * Order number and popup type code for the cancel-reason popup, set in onConfirmClicked: car
     * wash gives "1", maintenance "6" and paint "8".
     */
    private String cancelOrderNo;

    private String cancelTargetType;

    /**
     * True while orderList holds the inserted placeholder row, so the no-more-data check can leave
     * it out.
     */
    private boolean placeholderAdded;


    /**
     * With this constructor, urlPath and type stay null, so type never equals "1".
     */
    public OrderListFragment() {
        super();
    }

    public OrderListFragment(String orderPath, String type) {
        super();
        this.urlPath = orderPath;
        this.type = type;
    }

    /**
     * Setup runs once, guarded by recyclerView being null. The lazy-load and cache switches are
     * turned on each time this is called.
     */
    @Override
    public void initView(View view) {
        if (recyclerView == null) {
            setBgWhite();
            // The third argument tells the adapter whether this is the type "1" list.
            adapter = new AllOderAdapter(orderList, this, TextUtils.equals(type, "1"));
            adapter.setOrderClickListener(this);

            // Row taps go to onItemClick, which dispatches by order type.
            adapter.setIgetOneInt(pos -> onItemClick(pos));
            recyclerView = view.findViewById(R.id.listView);
            recyclerView.setSimpleAdapter(adapter);
            // 下拉刷新 上翻加载
            pullToRefresh = view.findViewById(R.id.pullToRefresh);
            pullToRefresh.setOnRefreshListener(new CNSmoothRefreshLayout.LoadingListener() {

                @Override
                public void onRefreshing() {
                    // A refresh clears the footer state and restarts at page 1; getOrderList then
                    // replaces the list.
                    pullToRefresh.resetFooter();
                    pageNo = 1;
                    presenter.loadOrderPage(pageNo);
                }

                @Override
                public void onLoadingMore() {
                    // pageNo is raised before the request, and isNoPageOneSubtraction can undo
                    // this if the page fails.
                    pageNo++;
                    presenter.loadOrderPage(pageNo);
                }

            });
            erroLin = view.findViewById(R.id.erroLin);
            erroImage = view.findViewById(R.id.erroImage);
            erroTex = view.findViewById(R.id.erroTex);
            loadBut = view.findViewById(R.id.loadBut);
            loadBut.setOnClickListener(this);

            // 保养取消预约监听
            getViewModel(AppointViewModels.CancelOrderViewModel.class).getData().observe(this, b -> handleCancelAndRefresh(b));

            // Each observer acts only on a non-null true result, or a non-null object for the
            // refund amount. Cancel results end in refreshAfterCancel, and the maintenance and
            // paint cancels also show the reason popup. Delete results end in refreshAfterDelete,
            // and a refund amount opens the refund form.
            getViewModel(OrderViewModels.OrderBooleanTaskViewModel.class).getData().observe(this, b -> handleCancelSuccess(b));

            getViewModel(OrderViewModels.CancelOrderViewModel.class).getData().observe(this, b -> handleCancelPopupResult(b));

            getViewModel(AppointViewModels.DeleteOrderViewModel.class).getData().observe(this, b -> handleDeleteSuccess(b));

            getViewModel(OrderViewModels.OrderBooleanViewModel.class).getData().observe(this, b -> handleDeleteResult(b));

            getViewModel(OrderViewModels.DeleteOrderViewModel.class).getData().observe(this, h -> handleDeleteOrderResult(h));

            getViewModel(OrderViewModels.RefundAmountViewModel.class).getData().observe(this, s -> openRefundApply(s));
        }

        openLazyLoad(true);
        setCacheLoad(true);

    }

    /**
     * Maintenance cancel result: shows the reason popup using the order number and type set in
     * onConfirmClicked, then updates the row at cancelIndex.
     */
    private void handleCancelAndRefresh(Boolean b) {
        if (b != null && b) {
            showCancelPopup();
            refreshAfterCancel();
        }
    }

    /**
     * Oil and car wash open detail screens with request code 100, so onActivityResult can apply
     * what happened there. The other types record clickedPosition and open their own screen or an
     * H5 page. An unmatched type does nothing.
     */
    private void onItemClick(int pos) {
        if (orderList.get(pos).getOrderType().equals("2")) {// 油品
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderList.get(pos).getOrderNo());
            bundle.putInt("position", pos);
            startActivity(MyOrderOilDetailsActivity.class, bundle, 100);

        } else if (orderList.get(pos).getOrderType().equals("1")) {// 车洗
            clickedPosition = pos;
            showOrderCount(pos);

        } else if (orderList.get(pos).getOrderType().equals("3")) {// 保养
            clickedPosition = pos;
            openMaintenanceDetail(pos);

        } else if (orderList.get(pos).getOrderType().equals("5")) {// 储值卡
            clickedPosition = pos;
            showOrderTitle(orderList.get(pos).getOrderNo());

        } else if (orderList.get(pos).getOrderType().equals("6")) {// 喷漆
            clickedPosition = pos;
            showOrderMessage(orderList.get(pos).getOrderNo());

        } else if (orderList.get(pos).getOrderType().equals("7")) {// 油卡
            clickedPosition = pos;
            // The order number is appended directly after the orderNo= query key of the H5 detail
            // URL.
            CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("oil-card/oil-order-detail?orderNo=") + orderList.get(pos).getOrderNo(), null);
        }
    }

    /**
     * Stored-value card cancel result: updates the row without the popup, since onConfirmClicked
     * sets no popup data for type "5".
     */
    private void handleCancelSuccess(Boolean b) {
        if (b != null && b) {
            refreshAfterCancel();
        }
    }

    /**
     * Paint cancel result, with the same steps as maintenance, using popup type "8".
     */
    private void handleCancelPopupResult(Boolean b) {
        if (b != null && b) {
            showCancelPopup();
            refreshAfterCancel();
        }
    }

    /**
     * Delete results for maintenance, stored-value card and paint (this one and the next two) all
     * end in refreshAfterDelete for deletePosition.
     */
    private void handleDeleteSuccess(Boolean b) {
        if (b != null && b) {
            refreshAfterDelete();
        }
    }

    private void handleDeleteResult(Boolean b) {
        if (b != null && b) {
            refreshAfterDelete();
        }
    }

    private void handleDeleteOrderResult(Boolean h) {
        if (h != null && h) {
            refreshAfterDelete();
        }
    }

    /**
     * Second step of a paint refund started in cancelClick: opens the refund form with the row at
     * clickedPosition and the returned amount.
     */
    private void openRefundApply(OrderRefundAmountRes s) {
        if (s != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", orderList.get(clickedPosition));
            bundle.putSerializable("RefundAmount", s.getRefundAmount());
            startActivity(RefundApplyActivity.class, bundle);
        }
    }

    @Override
    public void showEmptyView() {
        // Only redraws the rows; the empty and error views are switched in manageErroLin.
        adapter.notifyDataSetChanged();
    }

    /**
     * 保养预约单跳转界面
     *
     * @param i
     */
    public void openMaintenanceDetail(int i) {
        MaintenanceOrderDetailsActivity.startActivity(self, orderList.get(i).getOrderNo());
    }

    /**
     * 点击item跳转至车洗订单详情页面
     *
     * @param pos 位置
     */
    @Override
    public void showOrderCount(int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderList.get(pos).getOrderNo());
        bundle.putInt("position", pos);
        startActivity(CarWashOrderDetailsActivity.class, bundle, 100);
    }

    /**
     * 跳转至订单支付页面
     *
     * @param s OrderRes
     */
    @Override
    public void showCarwashOrderDetail(OrderRes s) {
        // This and the other pay callbacks open the payment web page for the order. They differ
        // only in the order-type constant given to buildOrderQuery, and a null argument is
        // ignored.
        if (s != null) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.XBY, s.getOrderNo()));
        }
    }

    /**
     * 跳转至评价页面
     *
     * @param orderList OrderList
     * @param pos       int
     * @param text      String
     */
    @Override
    public void showOrderActions(OrderList orderList, int pos, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("evaluateType", text);
        bundle.putString("orderNo", orderList.getOrderNo());
        bundle.putString("serviceCode", orderList.getServiceCode());
        bundle.putString("shopCode", orderList.getShopCode());
        // Evaluation type "2" takes the shop name and image; any other value takes the store name
        // and image.
        bundle.putString("shopName", TextUtils.equals("2", text) ? orderList.getShopName() : orderList.getStoreName());
        bundle.putString("doorPhotoUrlImg", TextUtils.equals("2", text) ? orderList.getShopImg() : orderList.getStoreImg());
        startActivity(CarWashEvaluateActivity.class, bundle);
    }

    /**
     * 跳转至订单支付页面
     *
     * @param s OrderList
     */
    @Override
    public void showOrderItem(OrderList s) {
        if (s != null) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.YK, s.getOrderNo()));
        }
    }

    /**
     * 跳转至订单支付页面
     *
     * @param s OrderRes
     */
    @Override
    public void showOilOrderDetail(OrderRes s) {
        if (s != null) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.PQ, s.getOrderNo()));
        }
    }

    /**
     * 跳转至保养订单详情页面
     *
     * @param orderNo String
     */
    @Override
    public void showToast(String orderNo) {
        MaintenanceOrderDetailsActivity.startActivity(self, orderNo);
    }

    @Override
    public void setTabIndex(int pos) {
        // Logs the analytics event, then opens the car wash detail for the row at pos.
        MobclickAgent.onEvent(self, "order_list_use_use");
        showOrderCount(pos);
    }

    @Override
    public void cancelClick(int pos, String type2) {
        if (type2.equals("取消")) {
            presenter.loadCarwashOrders(urlPath);
            cancelIndex = pos;
            cancelOrderType = orderList.get(pos).getOrderType();
            ConfirmDialog dlg = new ConfirmDialog(104, "提示",
                    "优惠不等人，真的要取消吗？", "确定");

            dlg.setListener(this);
            dlg.show(self);

        } else if (type2.equals("退款")) {//退款
            if (orderList.get(pos).getOrderType().equals("1") || orderList.get(pos).getOrderType().equals("3") || orderList.get(pos).getOrderType().equals("6")) {
                presenter.loadOrderDetail(urlPath);
                clickedPosition = pos;
                // A paint refund first requests the refund amount and continues in
                // openRefundApply. Maintenance only shows a refund notice, and car wash opens the
                // refund form at once.
                if (orderList.get(pos).getOrderType().equals("6")) {
                    OrderNoReq req = new OrderNoReq(orderList.get(pos).getOrderNo());
                    getViewModel(OrderViewModels.RefundAmountViewModel.class).loadTypedWithHeader("v6_4/app/carPaintOrder/orderRefundAmount", req, OrderRefundAmountRes.class);
                } else if (orderList.get(pos).getOrderType().equals("3")) {
                    new RefundDialog(self).showRefundNotice();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle", orderList.get(pos));
                    startActivity(RefundApplyActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void confirmClick(int pos) {
        presenter.updateOrderItem(orderList.get(pos), pos);
    }

    // 取消订单(车洗)
    @Override
    public void cwCancelOderSucceed() {
        showCancelPopup();
        isCancelled = true;
        presenter.loadOrderList(isDeleted, true, isPaid, false, cancelIndex, orderList);
        refreshOrderList();
        CommonUtils.showToast(CNApplication.getInstance(), "取消订单成功");
    }

    // 删除订单(车洗)
    @Override
    public void cwDelOderSucceed() {
        isDeleted = true;
        presenter.loadOrderList(true, isCancelled, isPaid, false, deletePosition, orderList);
        refreshOrderList();
        CommonUtils.showToast(CNApplication.getInstance(), "删除订单成功");
    }

    @Override
    public void delClick(int pos) {
        MobclickAgent.onEvent(self, "order_list_refund_cancel_delete");
        deletePosition = pos;
        deleteOrderType = orderList.get(pos).getOrderType();
        ConfirmDialog dlg = new ConfirmDialog(102, "提示", "确定删除订单", "确定");
        dlg.setListener(this);
        dlg.show(self);
    }

    @Override
    public void getOrderList(List<OrderList> os, int moreData) {
        // Page 1 replaces the list and forgets any earlier placeholder; later pages append to it.
        // A null page adds nothing, and an empty list then turns into the no-orders view in
        // refreshOrderList.
        if (pageNo == 1) {
            orderList.clear();
            placeholderAdded = false;
        }

        if (os != null) {
            orderList.addAll(os);
            // For type "1" with at least two results on page 1, a placeholder row is inserted at
            // index 1. For example, 5 orders become 6 rows, so the no-more-data check leaves this
            // extra row out.
            if (os.size() >= 2 && (pageNo == 1) && TextUtils.equals("1", type)) {
                orderList.add(1, new OrderList(true));
                placeholderAdded = true;
            }
        }
        refreshOrderList();

        // Paging stops once the real rows reach moreData. For example, 20 rows including the
        // placeholder count as 19, so moreData 19 ends paging and 30 keeps it open.
        pullToRefresh.setNoMoreData(orderList.size() - (placeholderAdded ? 1 : 0) >= moreData); //是否加载更多

        pullToRefresh.finishRefresh();

        // Only a fresh first page scrolls back to the top; appended pages keep the scroll
        // position.
        if (pageNo == 1) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public String getUrlpath() {
        return urlPath;
    }

    @Override
    public void handleOrderClick(OrderList orderLists) {
        // Opens the payment web page with order type XC.
        if (orderLists != null) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.XC, orderLists.getOrderNo()));
        }
    }

    /**
     * Shared cancel follow-up. The presenter updates the row at cancelIndex in orderList with the
     * cancelled flag set and the other flags as they stand. The list is then redrawn, or the empty
     * view is shown, and a toast confirms.
     */
    public void refreshAfterCancel() {
        isCancelled = true;
        presenter.loadOrderList(isDeleted, true, isPaid, false, cancelIndex, orderList);
        refreshOrderList();
        CommonUtils.showToast(CNApplication.getInstance(), "取消订单成功");
    }

    @Override
    public void hidePullToRefreshView() {
        pullToRefresh.resetFooter();
    }

    /**
     * Shared delete follow-up: the same steps for the row at deletePosition, with the deleted flag
     * set.
     */
    public void refreshAfterDelete() {
        isDeleted = true;
        presenter.loadOrderList(true, isCancelled, isPaid, false, deletePosition, orderList);
        refreshOrderList();
        CommonUtils.showToast(CNApplication.getInstance(), "删除订单成功");
    }

    @Override
    public void isNoPageOneSubtraction() {
        if (pageNo <= 1) return;
        pageNo--;
    }

    @Override
    public String getOrderType2() {
        return type;
    }

    public void refreshOrderList() {

        // An empty list resets paging to 1. manageErroLin("2") then always takes its no-orders
        // branch, because pageNo is now 1.
        if (orderList == null || orderList.size() == 0) {
            pageNo = 1;
            manageErroLin("2");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public OrderListPresenter initPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public void lazyLoadData() {
        adapter.getNetData();
        pageNo = 1;
        presenter.loadOrderPage(pageNo);
    }

    @Override
    public void manageErroLin(String index) {
        pullToRefresh.finishRefresh();
        // 网络异常
        if (index.equals("1") && pageNo == 1) {
            orderList.clear();
            pullToRefresh.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
            emptyState = "1";
        } else if (index.equals("2") && pageNo == 1) {
            orderList.clear();
            pullToRefresh.setNoMoreData(true); //是否加载更多
            pullToRefresh.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_noorder);
            erroTex.setText(R.string.state_no_data);
            loadBut.setText("去首页");
            loadBut.setVisibility(View.VISIBLE);
            emptyState = "2";
        } else {
            pullToRefresh.setVisibility(View.VISIBLE);
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshOrders() {
        isDeleted = false;
        isCancelled = false;
        isPaid = false;
    }

    /**
     * 显示取消弹窗
     */
    private void showCancelPopup() {
        // Relies on cancelOrderNo and cancelTargetType being set in onConfirmClicked for the order
        // just cancelled.
        if (cancelPopup == null) {
            cancelPopup = new CancelReasonPopupView(self);
        }
        cancelPopup.show(cancelOrderNo, cancelTargetType);
    }

    @Override
    public void oilCanceOderSucceed() {
        isCancelled = true;
        presenter.loadOrderList(isDeleted, true, isPaid, false, cancelIndex, orderList);
        refreshOrderList();
        CommonUtils.showToast(CNApplication.getInstance(), "取消订单成功");
    }

    @Override
    public void oilDelOderSucceed() {
        isDeleted = true;
        presenter.loadOrderList(true, isCancelled, isPaid, false, deletePosition, orderList);
        refreshOrderList();
        CommonUtils.showToast(CNApplication.getInstance(), "删除订单成功");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail screens opened with request code 100 answer with result code 100 and the extras
        // isDel, isCancel, isPay and position. These values overwrite the flags and update that
        // row; any other result is ignored.
        if (100 == requestCode && resultCode == 100) {
            isDeleted = data.getExtras().getBoolean("isDel");
            isCancelled = data.getExtras().getBoolean("isCancel");
            isPaid = data.getExtras().getBoolean("isPay");
            resultPosition = data.getExtras().getInt("position");
            presenter.loadOrderList(isDeleted, isCancelled, isPaid, false, resultPosition, orderList);
            refreshOrderList();
        }
    }

    @Override
    public void onClick(View v) {
        // After a network error (emptyState "1"), the button reloads the current page. In the
        // no-orders state ("2") it opens the home screen and finishes the host activity. Before
        // either view is shown, emptyState is null and a tap does nothing.
        if (v.getId() == R.id.loadBut) {
            if (!TextUtils.isEmpty(emptyState) && emptyState.equals("1")) {
                adapter.getNetData();
                presenter.loadOrderPage(pageNo);
            } else if (!TextUtils.isEmpty(emptyState) && emptyState.equals("2")) {
                MobclickAgent.onEvent(self, "order_list_home");
                //首页
                Intent intent = new Intent(self, HomePageActivity.class);
                self.startActivity(intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onConfirmClicked(int dlgResult) {
        // Runs the confirmed action on the row stored earlier: 104 cancels the row at cancelIndex
        // and 102 deletes the row at deletePosition. Each is dispatched by the saved type, either
        // to a presenter call or to a view-model request whose observer in initView finishes the
        // job.
        if (dlgResult == 104) {
            // 取消按钮
            presenter.loadOilOrders(urlPath);

            if (cancelOrderType.equals("2")) {// 油品
                presenter.cancelOilOrder(orderList.get(cancelIndex).getOrderNo());

            } else if (cancelOrderType.equals("1")) {// 车洗
                // Car wash, maintenance and paint cancels record the order number and popup type
                // before the request, because their success paths show the reason popup.
                cancelOrderNo = orderList.get(cancelIndex).getOrderNo();
                cancelTargetType = "1";
                presenter.cancelCarwashOrder(orderList.get(cancelIndex).getOrderNo());

            } else if (cancelOrderType.equals("3")) {// 保养
                cancelOrderNo = orderList.get(cancelIndex).getOrderNo();
                cancelTargetType = "6";
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderList.get(cancelIndex).getOrderNo());
                getViewModel(AppointViewModels.CancelOrderViewModel.class).loadWithHeader("/v6_3/maintain/orderCancel", req);

            } else if (cancelOrderType.equals("5")) {// 储值卡取消
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderList.get(cancelIndex).getOrderNo());
                getViewModel(OrderViewModels.OrderBooleanTaskViewModel.class).loadWithHeader("/v6_4/virtual/recharge/order/cancel", req);

            } else if (TextUtils.equals("6", cancelOrderType)) {// 喷漆取消
                cancelOrderNo = orderList.get(cancelIndex).getOrderNo();
                cancelTargetType = "8";
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderList.get(cancelIndex).getOrderNo());
                getViewModel(OrderViewModels.CancelOrderViewModel.class).loadWithHeader("v6_4/app/carPaintOrder/orderCancel", req);
            }

        } else if (dlgResult == 102) {
            MobclickAgent.onEvent(self, "order_list_all_delete");
            // 删除按钮
            if (deleteOrderType.equals("2")) { // 油品
                presenter.deleteOilOrder(orderList.get(deletePosition).getOrderNo());

            } else if (deleteOrderType.equals("1")) { // 车洗
                presenter.deleteCarwashOrder(orderList.get(deletePosition).getOrderNo());

            } else if (deleteOrderType.equals("3")) { // 保养
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderList.get(deletePosition).getOrderNo());
                getViewModel(AppointViewModels.DeleteOrderViewModel.class).loadWithHeader("/v6_3/maintain/orderDelete", req);

            } else if (deleteOrderType.equals("5")) { // 储值卡
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderList.get(deletePosition).getOrderNo());
                getViewModel(OrderViewModels.OrderBooleanViewModel.class).loadWithHeader("v6_4/virtual/recharge/order/del", req);

            } else if (TextUtils.equals("6", deleteOrderType)) { // 喷漆
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderList.get(deletePosition).getOrderNo());
                getViewModel(OrderViewModels.DeleteOrderViewModel.class).loadWithHeader("v6_4/app/carPaintOrder/orderDelete", req);
            }
        }
    }

    @Override
    public void onConCancelClicked(int dlgResult) {
        // When the cancel confirmation (104) is dismissed instead of confirmed, urlPath goes to
        // the presenter. Dismissing a delete dialog does nothing.
        if (dlgResult == 104) {
            presenter.loadMaintenanceOrders(urlPath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hands the current orderList to the presenter.
        presenter.appendOrderItems(orderList);
    }


    /**
     * 喷漆预约单跳转界面
     *
     * @param i
     */
    @Override
    public void showOrderMessage(String i) {
        SprayPaintOrderDetailsActivity.startActivity(self, i);
    }

    @Override
    public void onLoadFinished() {
        // Opens the oil-store H5 page in the web view screen.
        WebViewActivity.startActivity(self, AppConfig.buildAppH5Url("oil-store"), null);
    }

    // 储值卡订单详情
    @Override
    public void showOrderTitle(String i) {
        SavingsCardOrderDetailsActivity.startActivity(self, i);
    }

    @Override
    public void showRefundDetail(OrderRes s) {
        // Opens the payment web page with the stored-value card order type; a null result is
        // ignored.
        if (s != null) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.STOREDVALUECARD, s.getOrderNo()));
        }
    }

    @Override
    public String getOrderStatus() {
        // Returns the same type value as getOrderType2.
        return type;
    }
}

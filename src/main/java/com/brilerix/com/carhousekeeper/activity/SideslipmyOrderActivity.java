/*
 * Shows the signed-in car wash user's orders in a pull-to-refresh list that loads 10 orders per
 * page, and lets the user cancel an order from a swipe menu. `sendData` sends the query for the
 * current `page`. `handleResp` decrypts the result, replaces the list on page 1 or appends to it,
 * and turns footer loading on or off against the reported total. A footer refresh increments
 * `page` before sending, and every failure path moves it back so the same page is requested again.
 * Cancelling records the row in `position`, and the success response removes that row locally.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.SideslipmyOrderAdapter;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.orderCancelReq;
import com.brilerix.com.carhousekeeper.javaBean.orderCancelRes;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryRes;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryResList;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.swipeMenuListView.SwipeMenu;
import com.brilerix.com.carhousekeeper.swipeMenuListView.SwipeMenuCreator;
import com.brilerix.com.carhousekeeper.swipeMenuListView.SwipeMenuItem;
import com.brilerix.com.carhousekeeper.swipeMenuListView.SwipeMenuListView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for swipe-menu clicks, header and footer pulls, row taps and the retry text view.
 */
public class SideslipmyOrderActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.sideslipmy_order));
        findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
        dataStateTex = (TextView) findViewById(R.id.dataStateTex);
        dataStateTex.setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setFooter(true);
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        adapter = new SideslipmyOrderAdapter(data, self);
        listView.setAdapter(adapter);
        // The menu item depends on the row's view type as reported by `SideslipmyOrderAdapter`:
        // type 0 gets one icon, type 1 another, and any other type gets no menu item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(self);
                        deleteItem.setWidth(dp2px(90));
                        deleteItem.setIcon(R.mipmap.ddwfsc);
                        menu.addMenuItem(deleteItem);
                        break;
                    case 1:
                        SwipeMenuItem openItem = new SwipeMenuItem(self);
                        openItem.setWidth(dp2px(90));
                        openItem.setIcon(R.mipmap.ddsc);
                        menu.addMenuItem(openItem);
                        break;
                    default:
                }
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemClickListener(this);
        sendData();
    }

    /**
     * Uses the current `page` value, so callers set `page` first (1 for a reload, +1 for the next
     * page).
     */
    private void sendData() {
        if (CheckNetWork.instance().checkNetWork(self)) {
            if (data.size() == 0) {
                setLoadingDialog(SHOW_LOADING);
            }
            // The car wash endpoint is used, answered as `CarWashHttpResHeader`.
            setActionPath("order/query");
            orderQueryReq req = new orderQueryReq();
            req.setUserName(SharedPrefUtils.getEntity("CAR_WASH_UNERNAME"));
            req.setPage("" + page);
            req.setPageSize("10");
            sendCarWashRequest(req, CarWashHttpResHeader.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            mPullToRefreshView.onHeaderRefreshComplete();
            mPullToRefreshView.onFooterRefreshComplete();
            // A failed footer load must not skip a page: undoing the increment lets the next pull
            // ask for the same page.
            if (isUpToRefresh) {
                page -= 1;
            }
            isUpToRefresh = false;
            // Updates `dataStateTex` from the page number and row count, leaving a retry point
            // since clicking it calls `sendData`.
            AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sideslipmy_order;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dataStateTex:
                sendData();
                break;

        }
    }

    private List<orderQueryResList> data = new ArrayList<>();
    private SideslipmyOrderAdapter adapter;
    private SwipeMenuListView listView;
    private PullToRefreshView mPullToRefreshView;
    /**
     * One-based page number; it is 1 after a reload and goes up by one for each footer load.
     */
    private Integer page = 1;
    /**
     * Row chosen for cancellation, read by the cancel response to remove it.
     */
    private int position;
    /**
     * True only while a footer (next-page) load is pending; it tells the error paths to roll back
     * `page`.
     */
    private boolean isUpToRefresh;
    private TextView dataStateTex;


    @Override
    protected void handleResp(String reqData, Class clazz) {
        super.handleResp(reqData, clazz);
        setLoadingDialog(HIDE_LOADING);
        // Both refresh indicators are stopped on every response, whichever pull started it.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (CarWashHttpResHeader.class == clazz) {
            CarWashHttpResHeader res = (CarWashHttpResHeader) AndroidUtils.parseJson(reqData, CarWashHttpResHeader.class);
            if (res == null) {
                handleErrResp(reqData, clazz);
            } else if (res.getResultCode().equals("SUCCESS")) {
                if (!TextUtils.isEmpty(res.getResult())) {
                    orderQueryRes resList = null;
                    try {
                        // The order list comes back as an encrypted string in `result`. It is
                        // decrypted with `DESCoder1` and then parsed; a decrypt or parse failure
                        // leaves `resList` null.
                        String DESResult = DESCoder1.decrypt(res.getResult(), "DES_KEY_PLACEHOLDER");
                        resList = (orderQueryRes) AndroidUtils.parseJson(DESResult, orderQueryRes.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resList == null) {
                        handleErrResp(reqData, clazz);
                        return;
                    }

                    // Page 1 replaces the list, so a pull-down or a reload after the detail screen
                    // does not duplicate rows.
                    if (page == 1) {
                        data.clear();
                    }
                    if (resList.getActivityOrder().size() > 0) {
                        data.addAll(resList.getActivityOrder());
                    }
                    AndroidUtils.noDataClick(page, data.size(), dataStateTex, self);
                    // Footer loading stays on while fewer rows are shown than the server's total.
                    // For example, with a total of 23, page 2 leaves 20 rows and keeps it on, and
                    // page 3 reaches 23 and turns it off.
                    if (data.size() < resList.getTotal()) {
                        mPullToRefreshView.setFooter(true);
                    } else {
                        mPullToRefreshView.setFooter(false);
                    }
                    // An empty next page is not counted, so `page` goes back to the last page that
                    // had data.
                    if (resList.getActivityOrder().size() == 0 && isUpToRefresh)
                        page -= 1;
                } else {
                    // A success with an empty result is treated like a failed load for the retry
                    // view and the page counter.
                    AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
                    if (isUpToRefresh)
                        page -= 1;
                }
                adapter.notifyDataSetChanged();

            } else if (res.getResultCode().equals("LOGINOUT")) {
                // The page rollback happens before `forceQuitWash` is called.
                if (isUpToRefresh)
                    page -= 1;
                AndroidUtils.forceQuitWash(self);
            } else {
                AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
                if (isUpToRefresh)
                    page -= 1;
                AndroidUtils.showToast(self, res.getResultDesc());
            }
            // Cleared after every query response so a later header refresh or error does not roll
            // `page` back.
            isUpToRefresh = false;
        } else if (orderCancelRes.class == clazz) {
            orderCancelRes res = (orderCancelRes) AndroidUtils.parseJson(reqData, orderCancelRes.class);
            if (res == null) {
                handleErrResp(reqData, clazz);
            } else if (res.getResultCode().equals("SUCCESS")) {
                // Uses the row index saved when the cancel was sent; the row is removed locally
                // and the list is not reloaded.
                data.remove(position);
                adapter.notifyDataSetChanged();
            } else if (res.getResultCode().equals("LOGINOUT")) {
                AndroidUtils.forceQuitWash(self);
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String reqData, Class clazz) {
        super.handleErrResp(reqData, clazz);
        AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // Same rollback as the no-network path, so a failed next-page request can be retried.
        if (isUpToRefresh)
            page -= 1;
        isUpToRefresh = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down always restarts from the first page; `isUpToRefresh` is left unchanged.
        page = 1;
        sendData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Marked before the increment so any failure path knows to undo it.
        isUpToRefresh = true;
        page += 1;
        sendData();
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only orders with status "0" are sent for cancellation; a menu click on any other order
        // does nothing.
        if (data.get(position).getStatus().equals("0")) {
            if (CheckNetWork.instance().checkNetWork(self)) {
                // Stored in the field, which the parameter shadows, so the cancel response knows
                // which row to remove.
                this.position = position;
                setLoadingDialog(SHOW_LOADING);
                setActionPath("order/cancel");
                orderCancelReq req = new orderCancelReq();
                req.setUserName(SharedPrefUtils.getEntity("CAR_WASH_UNERNAME"));
                req.setOrderId(data.get(position).getOrderId());
                sendCarWashRequest(req, orderCancelRes.class);
            } else {
                setLoadingDialog(HIDE_LOADING);
                AndroidUtils.showToast(self, "请检查网络连接");
            }
        }
        return false;
    }

    private int dp2px(int dp) {
        // Converts density-independent pixels with the screen's display metrics; for example, 90
        // dp at density 3.0 gives 270 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SwipeMenuListView listview = (SwipeMenuListView) parent;
        // The row object comes from the list view by position and is passed to
        // `OrderDetailsActivity` under the "bundle" key.
        orderQueryResList itemContent = (orderQueryResList) listview.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", itemContent);
        startActivityForResult(OrderDetailsActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the detail screen reloads the list from page 1; any other result
        // leaves the list as it is.
        if (resultCode == 100) {
            page = 1;
            sendData();
        }
    }
}

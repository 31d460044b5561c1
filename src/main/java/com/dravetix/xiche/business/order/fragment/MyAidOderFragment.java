package com.dravetix.xiche.business.order.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.order.adapter.MyDidOrderAdapter;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceOrderDetailsActivity;
import com.dravetix.xiche.business.roadrescue.res.MyRoadHelpsDataLists;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import listener.OrderClickListener;
import listener.ConfirmDialogListener;

import contract.RoadRescueListContract;

import app.presenter.RoadHelpOrderPresenter;

import app.util.ConfirmDialog;
import app.util.AppConfig;
import app.util.CommonUtils;

import app.base2.MvpActivity;

import androidx.core.content.PermissionChecker;

public class MyAidOderFragment extends MvpActivity<RoadRescueListContract.RoadRescueListView, RoadHelpOrderPresenter> implements RoadRescueListContract.RoadRescueListView, View.OnClickListener, OrderClickListener, ConfirmDialogListener, AdapterView.OnItemClickListener {
    private List<MyRoadHelpsDataLists> listData = new ArrayList<MyRoadHelpsDataLists>();
    private MyDidOrderAdapter adapter;
    private CNSmoothRefreshLayout pullToRefresh;
    private int page = 1;
    private ListView listView;


    private TextView loadBut;
    private ImageView erroImage;
    private TextView erroTex;
    private LinearLayout erroLin;
    private String loadButType;
    private String url;
    private int cancelPosition;


    public MyAidOderFragment(String value) {
        url = value;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_aid_oder;
    }

    @Override
    public RoadHelpOrderPresenter initPresenter() {
        return new RoadHelpOrderPresenter();
    }

    @Override
    public void initView(View view) {
        // The views and adapter are built only once; later initView calls reuse them and only set
        // the lazy-load and cache flags again.
        if (listView == null) {
            listView = (ListView) view.findViewById(R.id.listView);
            adapter = new MyDidOrderAdapter(listData, self, this);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(this);
            // 刷新
            pullToRefresh = (CNSmoothRefreshLayout) view.findViewById(R.id.pullToRefresh);
            pullToRefresh.setShowHideFooterView(true);
            pullToRefresh.setOnRefreshListener(new CNSmoothRefreshLayout.LoadingListener() {

                @Override
                public void onRefreshing() {
                    // A refresh always restarts from page 1, which getOrderList treats as a full
                    // replacement of the list.
                    page = 1;
                    presenter.loadRescueOrders(page);
                }


                @Override
                public void onLoadingMore() {
                    // The page is advanced before the request is sent; isNoPageOneSubtraction
                    // steps it back when the load fails, so page 1 is never reduced below 1.
                    page = page + 1;
                    presenter.loadRescueOrders(page);

                }
            });
            erroLin = (LinearLayout) view.findViewById(R.id.erroLin);
            erroImage = (ImageView) view.findViewById(R.id.erroImage);
            erroTex = (TextView) view.findViewById(R.id.erroTex);
            loadBut = (TextView) view.findViewById(R.id.loadBut);
            loadBut.setOnClickListener(this);
        }
        openLazyLoad(true);
        setCacheLoad(true);
    }


    @Override
    public void lazyLoadData() {
        pullToRefresh.autoRefresh();
    }

    @Override
    public void callPhone(String phone) {
        // 先判断是否有权限。
        if (PermissionChecker.checkSelfPermission(self, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without CALL_PHONE, a hint dialog is shown first and the permission is requested
            // only after the user accepts it.
            PermissionHitDialog hitDialog = new PermissionHitDialog(self, () -> {
                requestCallPermission();
            });
            hitDialog.setCall(true).showHitDialog();
        } else {
            // 有权限，拨打电话。
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    private void requestCallPermission() {
        // 申请权限。
        requestPermissions(new String[]{
                Manifest.permission.CALL_PHONE}, 3);
        // The toast is shown right when the request is sent, before the user has answered it.
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    @Override
    public void isNoPageOneSubtraction() {
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    public void manageErroLin(String erroType) {
        // Type 1 is a network failure and type 2 an empty result; both show the error panel only
        // for the first page, while on later pages the loaded rows stay visible and the panel is
        // hidden.
        if (erroType.equals("1")) {
            if (page == 1) {
                listData.clear();
                adapter.notifyDataSetChanged();
                erroLin.setVisibility(View.VISIBLE);
                erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
                erroTex.setText("网络异常");
                loadBut.setText("重新加载");
                loadBut.setVisibility(View.VISIBLE);
                // The button's action is chosen by this value: 1 retries the current page, 2 opens
                // the home page and finishes the host activity.
                loadButType = "1";
            } else {
                erroLin.setVisibility(View.GONE);
            }
        } else if (erroType.equals("2")) {
            if (page == 1) {
                pullToRefresh.setNoMoreData(true);
                listData.clear();
                adapter.notifyDataSetChanged();
                erroLin.setVisibility(View.VISIBLE);
                erroImage.setImageResource(R.mipmap.icon_empty_noorder);
                erroTex.setText(R.string.state_no_data);
                loadBut.setText("去首页");
                loadBut.setVisibility(View.VISIBLE);
                loadButType = "2";
            } else {
                erroLin.setVisibility(View.GONE);
            }
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadBut://点击加载
                if (!TextUtils.isEmpty(loadButType) && loadButType.equals("1")) {
                    // Retries with the current page number unchanged, so it relies on that value
                    // already having been stepped back after the failure.
                    presenter.loadRescueOrders(page);

                } else if (!TextUtils.isEmpty(loadButType) && loadButType.equals("2")) {
                    Intent intenr = new Intent(self, HomePageActivity.class);
                    self.startActivity(intenr);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void callDriverDialog() {
        MobclickAgent.onEvent(self, "road_rescue_order_list_contact_driver");
        ConfirmDialog dialog = new ConfirmDialog(102,
                "拨打司机电话？",
                listData.get(cancelPosition).getDriverPhone(),//拨打电话行为
                "确定");

        dialog.setListener(this);
        dialog.show(self);
    }

    @Override
    public void cacelDialog() {
        MobclickAgent.onEvent(self, "road_rescue_order_list_cancel");
        ConfirmDialog dialog = new ConfirmDialog(104,
                "提示",
                "优惠不等人，真的要取消吗？",//取消订单
                "确定");

        dialog.setListener(this);
        dialog.show(self);

    }

    @Override
    public void cancelClick(int position, String orderNo) {
        // The clicked row is remembered here and is read later by the driver-call dialog, the
        // confirm callback and the permission result; these index listData by it, so a refresh
        // that shrinks the list in between changes which row they reach.
        cancelPosition = position;
        presenter.confirmRescueOrder(listData.get(position));
    }

    @Override
    public void confirmClick(int position) {
        MobclickAgent.onEvent(self, "road_pay_again_pay_detail");//再次完成支付点击次数
        MobclickAgent.onEvent(self, "road_rescue_order_list_pay");
        if ((listData.get(position) != null)) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.DLJY, listData.get(position).getOrderNo()));
        }
    }

    //删除订单行为
    @Override
    public void delClick(int position) {

    }

    @Override
    public void onConfirmClicked(int tag) {
        // Tag 104 is set by the cancel dialog and 102 by the driver dialog, both acting on the row
        // saved in cancelPosition.
        if (tag == 104) {// 取消订单
            presenter.deleteRescueOrder(listData.get(cancelPosition));
        } else if (tag == 102) {//拨打司机
            callPhone(listData.get(cancelPosition).getDriverPhone());
        }
    }

    @Override
    public void onConCancelClicked(int tag) {

    }

    @Override
    public void hidePullToRefreshView() {
        pullToRefresh.finishRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without an order number cannot open the details screen, so a toast is shown
        // instead.
        if (TextUtils.isEmpty(listData.get(position).getOrderNo())) {
            CommonUtils.showToast(self, "订单有误请联系客服");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", listData.get(position).getOrderNo());
            // Request code 113 identifies the result coming back from the details screen.
            startActivity(RoadsideAssistanceOrderDetailsActivity.class, bundle, 113);
        }
    }

    @Override
    public String getUrlpath() {
        return url;
    }

    @Override
    public void getOrderList(List<MyRoadHelpsDataLists> datas, int totalRecords) {
        // Page 1 replaces the list and scrolls to the top; later pages append. With 45 total
        // records, three full pages of 15 reach 45 and turn on the no-more-data state.
        if (page == 1) {
            listData.clear();
        }
        listData.addAll(datas);
        adapter.notifyDataSetChanged();

        pullToRefresh.setNoMoreData(listData.size() >= totalRecords);

        if (page == 1) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (3 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(listData.get(cancelPosition).getDriverPhone());
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
            }
        }
    }

    /**
     * 实时刷新数据
     */
    @Override
    public void refresh() {
        pullToRefresh.autoRefresh();
    }
}

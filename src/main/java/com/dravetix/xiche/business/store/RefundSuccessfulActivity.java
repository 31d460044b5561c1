/*
 * Shows the screen that follows a successful refund request. It reads an order number, an order
 * type and a zero-payment flag from the launching intent, then sends two requests: one for a
 * refund voucher and one for a list of stores. Each response reaches an observer registered in
 * initViews. The voucher response fills the coupon area and sets up its claim-or-use click. The
 * store list fills the adapter, capped at six rows, and starts one route lookup per store; each
 * lookup's callback writes drive-time text back into its row by index.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.base.javabean.BaseResBoolean;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.store.req.RefundStoreListReq;
import com.dravetix.xiche.business.store.req.RefundVoucherReq;
import com.dravetix.xiche.business.store.res.RefundStoreListRes;
import com.dravetix.xiche.business.store.res.RefundVoucherRes;
import com.dravetix.xiche.business.transfer.data.ResultLineData;
import com.dravetix.xiche.business.user.voucher.javabean.req.UserGetVoucherReq;
import com.dravetix.xiche.view.NoRecyclerView;
import com.umeng.analytics.MobclickAgent;

import app.presenter.EmptyPresenter;
import app.store.types.StoreResultTypes;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import app.voucher.net.VoucherApiCalls;
import binder.StoreItemBinder;
import contract.BackActivityContract;
import duration.DurationFormatter;
import payreturn.ChannelJumper;
import route.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

/**
 * //退款成功跳转的页面
 */
public class RefundSuccessfulActivity extends BaseMvpActivity<BackActivityContract.View2, EmptyPresenter> implements BackActivityContract.View2, View.OnClickListener {
    private String orderNo;
    private String orderType;
    private boolean isFree;
    private SimpleDraweeView refund_hint_img;
    private TextView refund_hint_content;
    private Group refund_group1;
    private Group refund_group2;
    private TextView refund_hint_coupon_btn;
    private TextView refund_hint_coupon_name;
    private TextView refund_hint_coupon_money;
    private NoRecyclerView refund_hint_coupon_recycler;
    /**
     * Backs the adapter and is cleared and refilled on each store-list response; its positions
     * must match the indices captured for the route lookups.
     */
    private List<StoreListRes.MaintainStoreListBeanBean> mDatas = new ArrayList<>();
    private SuperAdapter<StoreListRes.MaintainStoreListBeanBean> mSuperAdapter;
    /**
     * Holds one route helper per row of mDatas, in the same order, so they can be destroyed when a
     * new batch starts or the screen is destroyed.
     */
    private List<LocationHelper> mBaiduRoutePlanSearch = new ArrayList<>();
    private int mCheckIndex = 0;

    /**
     * Writes extras under the keys ARG_0 to ARG_2, which initViews reads back; a caller that skips
     * this method must supply both strings or the screen closes at once.
     */
    public static void startAct(BaseActivity activity, String orderNo, String orderType, boolean isFree) {
        Intent intent = new Intent(activity, RefundSuccessfulActivity.class);
        intent.putExtra("ARG_0", orderNo);
        intent.putExtra("ARG_1", orderType);
        intent.putExtra("ARG_2", isFree);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("退款申请成功");
        orderNo = getString("ARG_0");
        orderType = getString("ARG_1");
        isFree = getBoolean("ARG_2", false);
        // Both requests in onLoadData need the order number and type, so without them the screen
        // finishes before any view is wired or request sent; isFree alone defaults to false.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderType)) {
            finish();
            return;
        }
        MobclickAgent.onEvent(self, "order_refund_submit_shop");  //退款申请成功,到商家

        // The right-side text and the back view both end in onBackPressed, the text directly and
        // the back view through onClick and backActivity.
        findViewById(R.id.rightTex).setOnClickListener(v -> onRightTextClick(v));
        findViewById(R.id.back).setOnClickListener(this);

        refund_group1 = findViewById(R.id.refund_group1);
        refund_group2 = findViewById(R.id.refund_group2);
        refund_hint_img = findViewById(R.id.refund_hint_img);
        refund_hint_content = findViewById(R.id.refund_hint_content);
        // The flag picks the zero-amount hint, which says a voucher rather than money is returned.
        if (isFree) {
            refund_hint_content.setText("退款申请已提交成功，因您支付0元，无金额退回。退款成功后代金券会自动退回，如您代金券未过期，可在我的-优惠券内查看。如您代金券已过期，可在我的-优惠券-查看无效券查看，因您个人原因造成的代金券过期，需自行承担损失。");
        } else {
            refund_hint_content.setText("退款申请已提交成功，钱款将原路退回，实际到账时间请以支付方为准。");
        }
        refund_hint_coupon_btn = findViewById(R.id.refund_hint_coupon_btn);
        refund_hint_coupon_name = findViewById(R.id.refund_hint_coupon_name);
        refund_hint_coupon_money = findViewById(R.id.refund_hint_coupon_money);
        refund_hint_coupon_recycler = findViewById(R.id.refund_hint_coupon_recycler);
        // Rows reuse the shared store binder with the comment block hidden; tapping a row opens
        // store details with that row's shop code and the current city name.
        mSuperAdapter = new SuperAdapter<StoreListRes.MaintainStoreListBeanBean>(self, mDatas, R.layout.item_car_washlistbysuccess) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StoreListRes.MaintainStoreListBeanBean o) {
                StoreItemBinder.bind(holder, o, null, false);
                holder.getView(R.id.carWashItemLin).setOnClickListener(v -> openStoreDetails(o, v));
                holder.getView(R.id.item_carwash_commentlayouts).setVisibility(View.GONE);
            }

            private void openStoreDetails(StoreListRes.MaintainStoreListBeanBean v, View view) {
                CarWashDetailsActivity.startAct(RefundSuccessfulActivity.this.self, IndexFragment.cityName, v.getShopCode(), null, null, null, true, "3");
            }
        };
        refund_hint_coupon_recycler.setAdapter(mSuperAdapter);

        // Observers are registered before onLoadData so the responses reach their handlers; the
        // voucher and store-list models are set non-blocking, while the claim call keeps its
        // default.
        getViewModel(StoreResultTypes.RefundVoucherType.class).setBlocking(false).getData()
                .observe(RefundSuccessfulActivity.this, res -> processData(res));
        getViewModel(VoucherApiCalls.BaseResBooleanCall.class).getData()
                .observe(RefundSuccessfulActivity.this, res -> onCouponReceived(res));
        getViewModel(StoreResultTypes.RefundStoreListType.class).setBlocking(false).getData()
                .observe(RefundSuccessfulActivity.this, res -> processRefundStoreListResData(res));
        onLoadData();
    }

    private void onRightTextClick(View v) {
        onBackPressed();
    }

    /**
     * Only a complete result changes the button label, and onCouponClick reads that label to
     * choose between using and claiming.
     */
    private void onCouponReceived(BaseResBoolean res) {
        if(res!=null && res.isComplete()){
            refund_hint_coupon_btn.setText("立即使用");
            CommonUtils.showToast(self,"领取成功");
        }
    }

    private void onCouponClick(RefundVoucherRes.TicketInfoBean ticketInfo, View view) {
        // The button text acts as the state: once a claim has succeeded, a tap jumps using the
        // ticket's channel data; otherwise it sends a claim request whose result comes back to
        // onCouponReceived.
        if(TextUtils.equals(refund_hint_coupon_btn.getText().toString(),"立即使用")){
            ChannelJumper.jumpChannel(self,ticketInfo,ticketInfo.getChannel(),ticketInfo.getApplicationName(),ticketInfo.getLinkAddress());
        }else{
            UserGetVoucherReq req = new UserGetVoucherReq();
            List<String> list = new ArrayList<>();
            list.add(ticketInfo.getTicketId());
            req.setCouponSource("7");
            // The ticket ids are sent as a JSON array holding the single ticket id, with coupon
            // source "7".
            req.setTicketIds(CommonUtils.toJson2(list));
            getViewModel(VoucherApiCalls.BaseResBooleanCall.class).loadWithHeaderClass("v6_1/personalCenter/userGetVoucher", req, BaseResBoolean.class);
        }
    }

    private void processData(RefundVoucherRes res) {
        // The group is hidden first, so a null response or a missing ticket leaves the coupon area
        // hidden.
        refund_group1.setVisibility(View.GONE);
        if (res == null || res.getTicketInfo() == null) {
            return;
        }
        RefundVoucherRes.TicketInfoBean ticketInfo = res.getTicketInfo();
        refund_group1.setVisibility(View.VISIBLE);
        refund_hint_coupon_name.setText(ticketInfo.getTicketName());
        refund_hint_coupon_money.setText(String.format("%s", ticketInfo.getRuleReduce()));
        ImageLoadUtils.loadUrlSimple(refund_hint_img, ticketInfo.getImageUrl());
        // The listener is replaced on each response and captures that response's ticket.
        findViewById(R.id.refund_hint_couponbg).setOnClickListener(view -> onCouponClick(ticketInfo, view));
    }

    private void processRefundStoreListResData(RefundStoreListRes res) {
        // The group is hidden and the rows cleared first, so a null or empty list leaves no rows
        // behind.
        refund_group2.setVisibility(View.GONE);
        mDatas.clear();
        if (res == null || res.getStoreList() == null || res.getStoreList().size() <= 0) {
            return;
        }
        //最多显示6条
        mDatas.addAll(res.getStoreList().subList(0, Math.min(res.getStoreList().size(), 6)));
        refund_group2.setVisibility(View.VISIBLE);
        // Each row shows a one-space drive text as a placeholder until its route lookup reports.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setDrive(" ");
        }
        mSuperAdapter.notifyDataSetHasChanged();
        getDrivingMileage();
    }

    @Override
    public void backActivity() {
        onBackPressed();
    }

    /**
     * Every helper is destroyed before the list is dropped, so the old batch is released before
     * new helpers are added.
     */
    private void clearSearchData() {
        for (int i = 0; i < mBaiduRoutePlanSearch.size(); i++) {
            mBaiduRoutePlanSearch.get(i).destroy();
        }
        mBaiduRoutePlanSearch.clear();
    }

    /*
    * 百度测距
    * **/
    public void getDrivingMileage() {
        clearSearchData();
        int size = mDatas.size();
        for (int i = 0; i < size; ++i) {
            // The loop index is captured so each callback updates its own row; the user's position
            // comes from the stored "lat" and "log" values, and the store's position from the row.
            final int index = i;
            mBaiduRoutePlanSearch.add(new LocationHelper(SpUtil.getString("lat"), SpUtil.getString("log"), data -> updateDriveTime(index, data),
                    mDatas.get(i).getLatitude(),
                    mDatas.get(i).getLongitude()));
        }
    }

    /*
    * 渲染驾车耗时
    * */
    private void updateDriveTime(int index, ResultLineData data) {
        // Null results and callbacks that arrive after the activity is gone are ignored.
        if (data == null || self == null || CommonUtils.isActivityGone(self)) {
            return;
        }
        String driveTime="";
        // Durations under 60 seconds get a fixed under-one-minute text; otherwise the seconds
        // become whole minutes (150 s gives 2) before being passed to the hour and minute
        // formatters.
        if (data.getDuration() < 60) {
            driveTime = "驾车<1分钟";
        } else {// 不少于60秒
            driveTime = "驾车" + DurationFormatter.formatHours(data.getDuration() / 60) + DurationFormatter.formatMinutes(data.getDuration() / 60);
        }
        mDatas.get(index).setDrive(driveTime);
        mSuperAdapter.notifyDataSetHasChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the route helpers after the superclass teardown.
        clearSearchData();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                backActivity();
                break;
        }
    }

    @Override
    public void onLoadData() {
        // Both requests go out together, and their responses return on their own to the observers
        // from initViews, in either order.
        getViewModel(StoreResultTypes.RefundVoucherType.class).loadTypedWithHeader("/v6_4/carwash/refundVoucher", new RefundVoucherReq(orderNo, orderType),
                RefundVoucherRes.class);
        // Argument order differs from the voucher request: order type comes before order number,
        // and longitude before latitude.
        getViewModel(StoreResultTypes.RefundStoreListType.class).loadTypedWithHeader("v6_4/carwash/refundStoreList", new RefundStoreListReq(orderType, orderNo,
                        SpUtil.getString("log"),
                        SpUtil.getString("lat"),
                        IndexFragment.cityName),
                RefundStoreListRes.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through backActivity, which calls onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }


}

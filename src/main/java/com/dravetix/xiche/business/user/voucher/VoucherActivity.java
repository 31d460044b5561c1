/*
 * Shows the logged-in user's usable vouchers in a list, lets them redeem a code, activate or use a
 * voucher, and shows up to two advertising text slots. initViews wires the views and observes
 * three view-model calls (ads, category lookup, activation check). onLoadData asks the presenter
 * to refresh, and the presenter answers through addDataList or manageErroLin. A tap on a voucher
 * enters getOneInt, which stores the chosen index and item and then starts a category lookup, a
 * presenter selection or an activation check. The observers later read that stored selection, so
 * they rely on getOneInt having run first.
 */
package com.dravetix.xiche.business.user.voucher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.store.PreferentialCarWashActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.adapter.VoucherAdapter;
import com.dravetix.xiche.business.user.voucher.javabean.req.CategoryInfoByServiceCodeReq;
import com.dravetix.xiche.business.user.voucher.javabean.req.CheckTaskReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.CheckTaskRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.CouponTicketTypes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payreturn.ChannelJumper;

import listener.BooleanCallback;
import listener.ItemClickListener;

import contract.VoucherListContract;

import app.presenter.AvailableCouponPresenter;

import app.util.AppConfig;
import app.util.CommonUtils;

import viewmodel.OilViewModelProvider;

import app.voucher.net.VoucherApiCalls;

import app.base2.ActivityHost;

/**
 * 代金券
 */
public class VoucherActivity extends BaseMvpActivity<VoucherListContract.View2, AvailableCouponPresenter> implements View.OnClickListener, VoucherListContract.View2, BooleanCallback<Boolean>, ItemClickListener {

    private ListView voucherListView;
    private VoucherAdapter adapter;
    /**
     * Passed to the adapter when it is built, and cleared and refilled in place by addDataList, so
     * notifyDataSetChanged on the adapter redraws the current contents.
     */
    private List<GetCashCouponInfoResData> listData = new ArrayList<>();
    private EditText voucher_head_edit;
    /**
     * Guards against sending a second exchange request: set to true just before
     * presenter.exchangeVoucher and cleared only in onResponseSuccessful.
     */
    private boolean isRedemption = false;
    private TextView voucher_head_btn;
    private LinearLayout voucher_hint;
    private View voucher_split;
    /**
     * Public static flag; when it is true at onRestart the list is reloaded once and the flag is
     * reset. initViews also resets it to false.
     */
    public static boolean isRefresh;
    /**
     * Read from the launching intent's extras and handed to presenter.loadVoucher whenever the
     * user leaves by the back button or the back key.
     */
    private String isH5Url;
    private LinearLayout failureVoucherLin;
    private View footView;
    private TextView erroTex;
    private ImageView erroImage;
    private TextView loadBut;
    private LinearLayout erroLin;
    private TextView voucher_text_hint;
    private ConstraintLayout voucher_advertiselayout;
    private TextView voucher_advertise0;
    private TextView voucher_advertise1;
    private TextView voucher_advertise2;
    ///////////////////////////////////////////////////////////////////////////
    // 需要保存的数据
    ///////////////////////////////////////////////////////////////////////////
    private int mCheckPosition = -1;
    private GetCashCouponInfoResData mCheckGetCashCouponInfoResData;
    /**
     * Index of the first voucher that is still waiting for activation, or -1 when there is none.
     * It is recomputed by updateListData.
     */
    private int firstPosition = 0;


    /**
     * Login gate: a user who is not logged in is sent to the login screen instead of this list.
     */
    public static void startActivity(BaseActivity self) {
        if (!CommonUtils.isLoggedIn()) {
            LogInActivity.startAct(self);
        } else {
            self.startActivity(VoucherActivity.class);
        }
    }


    /**
     * Same login gate as the BaseActivity overload, for callers that only have an ActivityHost.
     */
    public static void startActivity(ActivityHost activityHost) {
        if (!CommonUtils.isLoggedIn()) {
            LogInActivity.startAct(activityHost);
        } else {
            activityHost.startActivity(VoucherActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Clears any pending refresh request, because this first load already fetches fresh data.
        isRefresh = false;
        MobclickAgent.onEvent(self, "vc_mine_coupon");
        setTitle("代金券");
        if (getIntent() != null && getIntent().getExtras() != null) {
            isH5Url = getIntent().getExtras().getString("isH5Url");
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.voucher_tips).setOnClickListener(this);
        voucherListView = (ListView) findViewById(R.id.vaLV);
        adapter = new VoucherAdapter(listData, self);
        adapter.setViewClickListener(this);
        adapter.setRuleClickListener(this);//使用规则的点击事件
        voucher_split = findViewById(R.id.voucher_split);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        voucher_head_edit = (EditText) findViewById(R.id.voucher_head_edit);
        voucher_head_btn = (TextView) findViewById(R.id.voucher_head_btn);
        voucher_hint = (LinearLayout) findViewById(R.id.voucher_hint);
        voucher_hint.setVisibility(View.GONE);
        voucher_text_hint = (TextView) findViewById(R.id.voucher_text_hint);

        voucher_head_btn.setOnClickListener(this);
        footView = inflater.inflate(R.layout.item_invalid_voucher, null);
        failureVoucherLin = (LinearLayout) footView.findViewById(R.id.failureVoucherLin);
        failureVoucherLin.setOnClickListener(this);
        // The footer opens the expired-voucher list. It is added before setAdapter and stays
        // hidden until addDataList finds at least one voucher.
        voucherListView.addFooterView(footView);
        footView.setVisibility(View.GONE);
        voucherListView.setAdapter(adapter);

        voucher_hint.setOnClickListener(this::onHintClick);

        erroTex = (TextView) findViewById(R.id.erroTex);
        erroTex.setOnClickListener(this);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        voucher_advertiselayout = (ConstraintLayout) findViewById(R.id.voucher_advertiselayout);
        voucher_advertiselayout.setVisibility(View.GONE);
        voucher_advertise0 = (TextView) findViewById(R.id.voucher_advertise0);
        voucher_advertise1 = (TextView) findViewById(R.id.voucher_advertise1);
        voucher_advertise2 = (TextView) findViewById(R.id.voucher_advertise2);
        // Observers are tied to this activity's lifecycle, and each call's result arrives in the
        // matching on...Loaded method.
        getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(this, this::onAdInfoLoaded);
        getViewModel(VoucherApiCalls.CategoryInfoCall.class).getData().observe(this, this::onCategoryInfoLoaded);

        getViewModel(VoucherApiCalls.CheckTaskCall.class).getData().observe(this, this::onCheckTaskLoaded);

        checkNet();
    }

    @Override
    public void onLoadData() {
        // Refreshes the voucher list and requests the ads for this page. The ad result arrives
        // through onAdInfoLoaded rather than as a return value.
        presenter.refreshVoucher();
        getViewModel(OilViewModelProvider.AdViewModel.class).setBlocking(false).setCacheEnabled(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("GRZX18"), GetAdInfoRes.class);
    }

    private void onAdInfoLoaded(GetAdInfoRes res) {
        if (res != null) {
            processAD(res.getAdveMap());
        }
    }

    /**
     * Result of the activation check started in getOneInt. On success the voucher is marked
     * activated locally. Otherwise the user is sent on through the selected voucher's jump code,
     * which needs mCheckGetCashCouponInfoResData to be set.
     */
    private void onCheckTaskLoaded(CheckTaskRes res) {
        if (res != null) {
            if (res.isActivation()) { //成功
                updateVoucher();
            } else {
                if (mCheckGetCashCouponInfoResData != null) {
                    ChannelJumper.jumpChannelForUrl(self, mCheckGetCashCouponInfoResData.getJumpCode(), mCheckGetCashCouponInfoResData.getUserCouponId());
                }
            }
        }
    }

    /**
     * Both branches open the same car-wash screen, passing the lookup result (or null) and the
     * ticket id of the voucher chosen in getOneInt.
     */
    private void onCategoryInfoLoaded(CategoryInfoByServiceCodeRes response) {
        if (response != null) {
            PreferentialCarWashActivity.startActivity(self, response, mCheckGetCashCouponInfoResData != null ? mCheckGetCashCouponInfoResData.getTicketId() : null);
        } else {
            PreferentialCarWashActivity.startActivity(self, null, mCheckGetCashCouponInfoResData != null ? mCheckGetCashCouponInfoResData.getTicketId() : null);
        }
    }

    /**
     * 点击待激活提示栏，滚动到第一张待激活的代金券
     *
     * @param view view
     */
    private void onHintClick(View view) {
        // -1 means updateListData found no voucher waiting for activation, so there is nothing to
        // scroll to.
        if (firstPosition == -1) {
            return;
        }
        // The scroll time grows 100 ms per row, capped at 500 ms. For position 3 it scrolls for
        // 300 ms and then selects at 500 ms and again at 600 ms; from position 7 onward the scroll
        // takes 500 ms.
        int delay = firstPosition < 5 ? firstPosition * 100 : 500;
        voucherListView.smoothScrollToPositionFromTop(firstPosition, 0, delay);
        voucherListView.postDelayed(this::selectFirstPosition, delay + 200);
        voucherListView.postDelayed(this::selectFirstPositionDelayed, delay + 300);
    }

    /**
     * 选中第一张待激活的代金券
     */
    private void selectFirstPosition() {
        voucherListView.setSelection(firstPosition);
    }

    private void selectFirstPositionDelayed() {
        voucherListView.setSelection(firstPosition);
    }

    /**
     * Takes the ad group for one placement key from the response and fills at most the first two
     * entries.
     */
    private void processAD(Map<String, GetAdInfoRes.AdveMapBean> response) {
        GetAdInfoRes.AdveMapBean adveMapBean = GetAdInfoRes.getAdveMapBean(response, "1121");
        GetAdInfoRes.AdveMapBean.AdveInfoListBean adv1 = null;
        GetAdInfoRes.AdveMapBean.AdveInfoListBean adv2 = null;
        // Everything is hidden first, so a response with no ads also clears whatever an earlier
        // response showed.
        voucher_advertise0.setVisibility(View.GONE);
        voucher_advertise1.setVisibility(View.GONE);
        voucher_advertise2.setVisibility(View.GONE);
        voucher_advertiselayout.setVisibility(View.GONE);
        if (adveMapBean == null || adveMapBean.getAdveInfoList() == null
                || adveMapBean.getAdveInfoList().size() <= 0) { // 没取到数据，啥也不显示
            return;
        }
        if (adveMapBean.getAdveInfoList().size() > 0) {
            adv1 = adveMapBean.getAdveInfoList().get(0);
        }
        if (adveMapBean.getAdveInfoList().size() > 1) {
            adv2 = adveMapBean.getAdveInfoList().get(1);
        }
        if (adv1 == null && adv2 == null) {
            return;
        }
        voucher_advertiselayout.setVisibility(View.VISIBLE);
        // With two ads, slots 1 and 2 are shown side by side with the divider between them.
        if (adv1 != null && adv2 != null) {
            voucher_advertise1.setVisibility(View.VISIBLE);
            voucher_advertise1.setText(adv1.getRemark());
            voucher_split.setVisibility(View.VISIBLE);
            // adv1 and adv2 are reassigned above, so lambdas cannot capture them; these final
            // copies fix the item each listener opens.
            final GetAdInfoRes.AdveMapBean.AdveInfoListBean first = adv1;
            voucher_advertise1.setOnClickListener(v -> onAdvertise1Click(first, v));
            voucher_advertise2.setVisibility(View.VISIBLE);
            voucher_advertise2.setText(adv2.getRemark());
            final GetAdInfoRes.AdveMapBean.AdveInfoListBean second = adv2;
            voucher_advertise2.setOnClickListener(v -> onAdvertise2Click(second, v));
        } else {
            // When the first list entry is null but the second is not, the second ad takes the
            // single slot 0 and the divider is hidden.
            if (adv1 == null) {
                adv1 = adv2;
            }
            voucher_advertise0.setVisibility(View.VISIBLE);
            voucher_split.setVisibility(View.GONE);
            voucher_advertise0.setText(adv1.getRemark());
            final GetAdInfoRes.AdveMapBean.AdveInfoListBean only = adv1;
            voucher_advertise0.setOnClickListener(v -> onAdvertise0Click(only, v));
        }
    }

    /**
     * 广告位0，点击事件
     *
     * @param imgMap imgMap
     * @param v      v
     */
    private void onAdvertise0Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean imgMap, View v) {
        // Slots 0 and 1 log the same analytics event id, and slot 2 logs a different one. All
        // three open the ad through its channel and link address.
        MobclickAgent.onEvent(self, "mine_coupon_adv_index_00");
        ChannelJumper.jumpChannel(self, imgMap, imgMap.getChannel(), getResources().getString(R.string.app_name), imgMap.getLinkAddress());
    }

    /**
     * 广告位1，点击事件
     *
     * @param imgMap imgMap
     * @param v      v
     */
    private void onAdvertise1Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean imgMap, View v) {
        MobclickAgent.onEvent(self, "mine_coupon_adv_index_00");
        ChannelJumper.jumpChannel(self, imgMap, imgMap.getChannel(), getResources().getString(R.string.app_name), imgMap.getLinkAddress());
    }

    /**
     * 广告位2，点击事件
     *
     * @param imgMap imgMap
     * @param v      v
     */
    private void onAdvertise2Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean imgMap, View v) {
        MobclickAgent.onEvent(self, "mine_coupon_adv_index_01");
        ChannelJumper.jumpChannel(self, imgMap, imgMap.getChannel(), getResources().getString(R.string.app_name), imgMap.getLinkAddress());
    }

    @Override
    public void addDataList(List<GetCashCouponInfoResData> responseList) {
        if (listData.size() > 0) {
            listData.clear();
        }
        // These empty-state views are hidden on every load; only manageErroLin with tag "2" shows
        // them again.
        findViewById(R.id.voucher_notvoucher_img).setVisibility(View.GONE);
        findViewById(R.id.voucher_notvoucher_hint).setVisibility(View.GONE);
        findViewById(R.id.voucher_notvoucherclick).setVisibility(View.GONE);
        if (responseList != null && responseList.size() > 0) {
            listData.addAll(responseList);
        }
        if (listData.size() > 0) {
            voucherListView.setVisibility(View.VISIBLE);
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        updateListData();
    }

    /**
     * Counts the vouchers not yet activated and records the index of the first one. For example,
     * states [used, pending, pending] give bSize 2, firstPosition 1, and a banner saying two
     * vouchers wait for activation.
     */
    private void updateListData() {
        voucher_hint.setVisibility(View.GONE);
        int i;
        int bSize = 0;
        firstPosition = -1;
        for (i = 0; i < listData.size(); i++) {
            if (listData.get(i).isNotActivateState()) {
                bSize++;
            }
            // True only on the pass that counts the first pending voucher, so firstPosition stores
            // that voucher's index.
            if (bSize == 1 && firstPosition == -1) {
                firstPosition = i;
            }
        }
        if (bSize > 0) {
            voucher_text_hint.setText("您有" + bSize + "张代金券待激活，点击查看");
            voucher_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void manageErroLin(String tag) {
        findViewById(R.id.voucher_notvoucher_img).setVisibility(View.GONE);
        findViewById(R.id.voucher_notvoucher_hint).setVisibility(View.GONE);
        findViewById(R.id.voucher_notvoucherclick).setVisibility(View.GONE);
        if (tag.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            // In the network-error state the text is not clickable, so it does not open the
            // expired-voucher list as onClick would.
            erroTex.setClickable(false);
            loadBut.setVisibility(View.VISIBLE);
        } else if (tag.equals("2")) {
            voucherListView.setVisibility(View.GONE);
            erroLin.setVisibility(View.GONE);
            findViewById(R.id.voucher_notvoucher_img).setVisibility(View.VISIBLE);
            findViewById(R.id.voucher_notvoucher_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.voucher_notvoucherclick).setVisibility(View.VISIBLE);
            findViewById(R.id.voucher_notvoucherclick).setOnClickListener(this::onNotVoucherClick);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    /**
     * 没有代金券时点击，查看失效代金券
     *
     * @param v view
     */
    private void onNotVoucherClick(View v) {
        onClick(findViewById(R.id.failureVoucherLin));
    }

    @Override
    public void refreshData() {
        // Clears the redemption-code box, so a code that was just exchanged is not left ready for
        // another submit, then reloads.
        if (voucher_head_edit != null) {
            voucher_head_edit.setText(null);
        }
        presenter.refreshVoucher();

    }

    @Override
    public void toExpeditedServiceAct(String orderNumber, String isOrderOrder) {
        // The order number is sent under the key "requestUrl". The car id is added only when it is
        // non-empty, so the next screen sees no key at all rather than an empty value.
        Map<String, String> map = new HashMap<>();
        map.put("requestUrl", orderNumber);
        if (!TextUtils.isEmpty(isOrderOrder)) {
            map.put("currentCarId", isOrderOrder);
        }
        startActivity(ExpeditedServiceActivity.class, map);

    }

    @Override
    public void onItemClick(int mCheckPosition) {
        if (listData.get(mCheckPosition).isClickRule()) {
            listData.get(mCheckPosition).setClickRule(false);
        } else {
            listData.get(mCheckPosition).setClickRule(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOneInt(int mCheckPosition, Boolean isActivate) {
        VoucherActivity.this.mCheckPosition = mCheckPosition;
        this.mCheckGetCashCouponInfoResData = listData.get(mCheckPosition);

        if (!isActivate) { //使用
            MobclickAgent.onEvent(self, "mine_coupon_touse");
            // Channel "2" vouchers that have a first ticket type go through a service-category
            // lookup; onCategoryInfoLoaded then opens the car-wash screen. All other vouchers go
            // to the presenter.
            if (listData.get(mCheckPosition) != null && TextUtils.equals(listData.get(mCheckPosition).getChannel(), "2")) {
                List<CouponTicketTypes> couponTicket = listData.get(mCheckPosition).getCouponTicketTypes();
                if (couponTicket != null && couponTicket.size() > 0 && couponTicket.get(0) != null) {
                    CategoryInfoByServiceCodeReq req = new CategoryInfoByServiceCodeReq();
                    req.setServiceCode(couponTicket.get(0).getTicketTypeCode());
                    getViewModel(VoucherApiCalls.CategoryInfoCall.class)
                            .loadTypedWithHeader("/v6_4/carwashStore/getCategoryInfoByServiceCode", req, CategoryInfoByServiceCodeRes.class);
                    // Returning here skips presenter.selectVoucher, so only one path runs for each
                    // tap.
                    return;
                }
            }
            presenter.selectVoucher(listData.get(mCheckPosition));
        } else {
            if (listData.get(mCheckPosition) == null) {
                return;
            }
            //激活
            MobclickAgent.onEvent(self, "mine_coupon_active");
            getViewModel(VoucherApiCalls.CheckTaskCall.class)
                    .loadTypedWithHeader("/v6_4/personalCenter/checkTask", new CheckTaskReq(listData.get(mCheckPosition).getUserCouponId()), CheckTaskRes.class);
        }
    }

    /**
     * Runs after a successful activation check. It marks the stored voucher activated ("1") when
     * the index is still inside the list, recounts the banner, and clears the stored selection so
     * a later result does not act on the old voucher.
     */
    private void updateVoucher() {
        CommonUtils.showToastResource(CNApplication.getInstance(), R.string.activated_successfully);
        if (mCheckPosition != -1 && listData != null && mCheckPosition < listData.size()) {
            listData.get(mCheckPosition).setActivateState("1");
        }
        adapter.notifyDataSetChanged();
        updateListData();
        mCheckPosition = -1;
        mCheckGetCashCouponInfoResData = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:// 返回
                // The presenter decides where to go on back, based on the isH5Url value from the
                // intent.
                presenter.loadVoucher(isH5Url);
                break;

            case R.id.voucher_head_btn:// 绑定
                // An empty code only shows a toast. While an exchange is still in flight
                // (isRedemption), further taps are ignored until onResponseSuccessful.
                String redemptionCode = voucher_head_edit.getText().toString();
                if (TextUtils.isEmpty(redemptionCode)) {
                    CommonUtils.showToast(CNApplication.getInstance(), "请输入兑换码");
                    return;
                }
                if (isRedemption) {
                    return;
                }
                this.isRedemption = true;
                presenter.exchangeVoucher(redemptionCode);
                break;

            case R.id.loadBut:// 重新加载
                presenter.refreshVoucher();
                break;

            // The error text and the list footer share this branch, and both open the
            // expired-voucher screen.
            case R.id.erroTex:// 跳转到失效代金券列表
            case R.id.failureVoucherLin:
                MobclickAgent.onEvent(self, "mine_coupon_unwork");
                startActivity(FailureVoucherActivity.class);
                break;
            case R.id.voucher_tips:// 代金券使用规则
                CommonUtils.openWebPage(self, AppConfig.buildActivityUrl("rules?type=coupon&title=使用规则"), "使用规则");
                break;
        }
    }

    @Override
    public void backMineAct() {
        // Opens the home page with 4, the argument that returns the user from this list to their
        // account area.
        HomePageActivity.startActivity(this, 4);
    }

    @Override
    public void onResponseSuccessful() {
        // Allows the next redemption code to be submitted.
        isRedemption = false;
    }

    /**
     * 按键监听, 物理返回按钮按下后的回调
     *
     * @return 是否将按键事件消化掉不再派发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same presenter navigation as the on-screen back button. The method
        // returns false, reporting the key as not consumed, and does not call super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            presenter.loadVoucher(isH5Url);
        }
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only when isRefresh was set while this screen was stopped, and resets the flag
        // so the reload happens once.
        if (isRefresh) {
            presenter.refreshVoucher();
            isRefresh = false;
        }
    }

    @Override
    public AvailableCouponPresenter initPresenter() {
        // A new presenter is returned on each call; the base class owns how and when it is
        // attached to this view.
        return new AvailableCouponPresenter();
    }
}

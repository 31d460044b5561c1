/*
 * Shows one car wash or service store: its header, a service tab bar, a payment bar and a list of
 * nearby shops. getStoreDetails sends the first request, but only once a car is known from the
 * intent, the session or a later car pick. The presenter's results come back through the View2
 * callbacks. Each callback then issues the next request in turn: labels, then images, then
 * reviews, then the nearby list. Scroll position drives the title bar's fading and the tab
 * highlighting. Tab taps scroll the page, and the isScroll flag carries that origin into the next
 * onScrolling call.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.common.ShareActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.res.HomeListData;
import com.dravetix.xiche.business.store.adapter.CarWashStoreListAdapter;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.CarWashStoreImgBeanList;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.business.store.res.StoreActivityQueryRes;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.view.CarWashDetailsHeadView;
import com.dravetix.xiche.view.MyScollView;
import com.dravetix.xiche.view.NoListView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.carwash.CarWashPaymentController;
import app.carwash.ServiceTabController;
import contract.CarWashStoreDetailContract;
import app.core.UserSession;
import dimen.DimenUtils;
import app.presenter.StoreDetailPresenter;
import app.store.types.StoreResultTypes;
import app.util.CommonUtils;
import app.util.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarWashDetailsActivity extends BaseMvpActivity<CarWashStoreDetailContract.View2, StoreDetailPresenter> implements CarWashStoreDetailContract.View2, View.OnClickListener, AdapterView.OnItemClickListener, MyScollView.OnScrollingChangeListener {

    /**
     * Bundle keys shared by both startAct overloads, getIntentData and onItemClick, so every
     * writer and reader must use the same strings.
     */
    public static final String CAR = "CAR";
    public static final String DATA1 = "SerializableData1";
    public static final String DATA2 = "SerializableData2";

    private CarWashStoreDetailBean carWashStoreDetailBean;
    /**
     * Static, so other code can set it while this page is in the background; onRestart reloads the
     * store when it is true and then clears it.
     */
    public static boolean isRefresh;
    private MyScollView carwashdetails_scollview;
    private String shopCode;
    private YRecyclerView storeservice_details_tabs;
    private View tab1, tab2, tab3, tab4, tab5;
    private NoListView listView;
    private CarWashPaymentController mCarWashBuyView;
    private LinearLayout erroLin;
    private View settleRel;
    private ImageView erroImage;
    private TextView erroTex, loadBut;
    private TextView titleShopNameTex;

    private View titlebg;
    private ImageView backImg;
    private ImageView shareImg;
    private ImageView hintImg;
    private String cityName;
    private RelativeLayout titleRel;
    private String latitude;
    private String longitude;
    private LoveCarData mLoveCarData;
    private ServiceTabController mCarWashDetailsCeilingView;
    private String categoryCode;
    private String subcategoryCode;
    private CarWashStoreListAdapter adapter;
    private StoreDedtailData storeDedtailData;
    public static final String IS_STORE = "IS_STORE";
    private boolean isStore;
    private CarWashDetailsHeadView mCarWashDetailsHeadView;

    /**
     * Value of the "ARG_1" extra, defaulting to "" when absent; it is passed to
     * CarWashPaymentController once, in initViews.
     */
    private String mSouce = "";//当前页面来源
    /**
     * Backing list for the nearby-shops adapter; addCarwashStoreList changes it in place and then
     * calls notifyDataSetChanged instead of setting a new adapter.
     */
    private List<HomeListData<Serializable>> mDatas = new ArrayList<>();

    private String ticketId;
    public static final String SOUCE_BY_STORE = "3";
    /**
     * Service type last chosen in the header, updated by onClickContext before it is passed to
     * bindPayment; it starts as "1".
     */
    private String mServiceType = "1";
    public final static String SOUCE_BY_HOME = "1";
    public final static String SOUCE_BY_CARWASH = "2";
    public final static String SOUCE_BY_Other = "4";

    /**
     * 启动 车店详情页
     */
    public static void startAct(BaseActivity activity, String cityName, String shopCode, String categoryCode, String subcategoryCode, LoveCarData loveCarData,
                                boolean isStore, String source) {
        // Uses -1 as the request code, which the full overload treats as "start normally, no
        // result expected", and passes no ticket id.
        startAct(activity, cityName, shopCode, categoryCode, subcategoryCode, loveCarData, isStore, -1, source, null);
    }

    public static void startAct(BaseActivity activity, String cityName, String shopCode, String categoryCode, String subcategoryCode, LoveCarData loveCarData,
                               boolean isStore, int ActForResult, String source, String ticketId) {
        // A null activity makes the call do nothing, with no error.
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("3", isStore);
            bundle.putString("city", cityName);
            bundle.putSerializable("shopCode", shopCode);
            bundle.putSerializable(CAR, loveCarData);
            bundle.putSerializable(DATA1, categoryCode);
            bundle.putSerializable(DATA2, subcategoryCode);
            bundle.putBoolean(IS_STORE, isStore);
            bundle.putString("ARG_1", source);
            bundle.putString("ARG_2", ticketId);

            Intent intent = new Intent(activity, CarWashDetailsActivity.class);
            intent.putExtras(bundle);
            // Any value other than -1 is used as a request code and routed through
            // startPageCheckingCar, so the result comes back to the caller's onActivityResult.
            if (ActForResult == -1) {
                CommonUtils.startPage(activity, intent);
            } else {
                CommonUtils.startPageCheckingCar(activity, intent, ActForResult);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_carwashdetails;
    }

    @Override
    public StoreDetailPresenter initPresenter() {
        return new StoreDetailPresenter();
    }

    @Override
    public void getIntentData() {
        // City falls back to the home fragment's static city name when the extra is missing or
        // empty.
        cityName = getString("city");
        if (TextUtils.isEmpty(cityName)) {
            cityName = IndexFragment.cityName;
        }
        shopCode = getString("shopCode");
        isStore = getBoolean(IS_STORE, false);
        MobclickAgent.onEvent(self, isStore ? "vc_store_detail" : "vc_car_wash_detail");

        mSouce = getString("ARG_1", "");
        ticketId = getString("ARG_2");


        categoryCode = getString(DATA1);
        subcategoryCode = getString(DATA2);
        // Car priority is the intent extra, then the session's current car. With neither, the
        // activity finishes, though the rest of initViews still runs on this call.
        mLoveCarData = (LoveCarData) getSerializable(CAR);
        if (mLoveCarData == null) {
            mLoveCarData = UserSession.getShared().getCarData();
        }
        if (mLoveCarData == null) finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Cleared before setup so that an isRefresh flag left over from an earlier page cannot
        // cause an extra reload in onRestart.
        isRefresh = false;
        getIntentData();

        carwashdetails_scollview = findViewById(R.id.carwashdetails_scollview);
        carwashdetails_scollview.setOnScrollingChangeTitleColor(this);
        backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        shareImg = findViewById(R.id.shareImg);
        shareImg.setVisibility(View.GONE);
        shareImg.setOnClickListener(this);
        hintImg = findViewById(R.id.hintImg);
        hintImg.setVisibility(View.GONE);
        titleRel = findViewById(R.id.titleRel);
        titlebg = findViewById(R.id.titlebg);
        titleShopNameTex = findViewById(R.id.titleShopNameTex);

        View headView = findViewById(R.id.carwashdetails_headnew);
        mCarWashDetailsHeadView = new CarWashDetailsHeadView(this, headView, this::onClickContext, shopCode, cityName, this::refreshCarWashBuyView);
        mCarWashDetailsHeadView.setServiceData(this::openServiceDetails);
        storeservice_details_tabs = findViewById(R.id.storeservice_details_tabs);

        tab1 = findViewById(R.id.carwashdetails_storeinfobg1);
        tab2 = findViewById(R.id.carwashdetails_head2);
        tab3 = findViewById(R.id.carwashdetails_instructions);
        tab4 = findViewById(R.id.commentLin);
        tab5 = findViewById(R.id.shop_nearby);
        // Whether the ticket id is empty decides which tabs the controller sets up; on a ticket
        // page the nearby section is never loaded (see visityShare).
        mCarWashDetailsCeilingView = new ServiceTabController(self, storeservice_details_tabs, tab1, tab2, tab3, tab4, tab5, TextUtils.isEmpty(ticketId), false);
        mCarWashDetailsCeilingView.setListener(tabIndex -> scrollToTab(tabIndex));
        listView = findViewById(R.id.listView);
        adapter = new CarWashStoreListAdapter(mDatas, self);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        settleRel = findViewById(R.id.settleRel);
        erroLin = findViewById(R.id.erroLin);
        erroImage = findViewById(R.id.erroImage);
        erroTex = findViewById(R.id.erroTex);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        settleRel.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // The title background starts fully transparent; mutate() gives this view its own drawable
        // state, so the alpha changes made here and in onScrolling do not reach other users of the
        // same resource.
        Drawable background = titleRel.getBackground();
        background.mutate().setAlpha(0);

        showCarData();
        // Created after showCarData, so that first showCarData call updates only the header. The
        // car text is therefore passed to the controller's constructor directly.
        mCarWashBuyView = new CarWashPaymentController(self, findViewById(R.id.settleRel), mSouce, findViewById(R.id.bottom_view), () -> getStoreDetails(), (a, b) -> updateHeadText(a, b),
                mLoveCarData != null ? mLoveCarData.getCarInfoNoPlateNumber() : null);
        getViewModel(StoreResultTypes.StoreActivityQueryType.class).getData().observe(this, data -> this.processStoreActivityQueryRes(data));

        // First load; nothing is requested if getIntentData found no car.
        getStoreDetails();
    }

    private void refreshCarWashBuyView() {
        mCarWashBuyView.clearState();
    }

    /**
     * Reads mLoveCarData without a null check, so it depends on a car having been resolved before
     * the header offers service items.
     */
    private void openServiceDetails(StoreDedtailData.SubcategoryinfoBeanList item) {
        StoreServiceDetailsActivity.startActivity(self, item.getServiceName(), item.getCategoryName(), shopCode, item.getServiceCode(),
                mLoveCarData.getCarType(), mLoveCarData.getId(), mLoveCarData.getCarInfoNoPlateNumber());
    }

    /**
     * Scrolls so the chosen section sits 133dp below the top, under the title bar and tab bar. For
     * example, at density 3 the offset is 399px, so a section whose top is at 900px puts the
     * scroll at 501.
     */
    private void scrollToTab(int tabindex) {
        int height = DimenUtils.dp2px(133.0F);
        isScroll = true;
        // Tab 3 means reviews when reviews are shown, otherwise nearby shops; tab 4 means nearby
        // only when both sections are shown. Any other case resets isScroll because no scroll
        // happened.
        if (tabindex == 0) {
            carwashdetails_scollview.scrollTo(0, 0);
        } else if (tabindex == 1) {
            carwashdetails_scollview.scrollTo(0, tab2.getTop() - height);
        } else if (tabindex == 2) {
            carwashdetails_scollview.scrollTo(0, tab3.getTop() - height);
        } else if (tabindex == 3 && mCarWashDetailsCeilingView.isShowReview()) {
            carwashdetails_scollview.scrollTo(0, tab4.getTop() - height);
        } else if (tabindex == 4 && mCarWashDetailsCeilingView.isShowNearby() && mCarWashDetailsCeilingView.isShowReview()) {
            carwashdetails_scollview.scrollTo(0, tab5.getTop() - height);
        } else if (tabindex == 3 && mCarWashDetailsCeilingView.isShowNearby() && !mCarWashDetailsCeilingView.isShowReview()) {
            carwashdetails_scollview.scrollTo(0, tab5.getTop() - height);
        } else {
            isScroll = false;
        }
    }

    private void processStoreActivityQueryRes(StoreActivityQueryRes result) {
        if (mCarWashDetailsHeadView != null) {
            mCarWashDetailsHeadView.updateTickets(result);
        }
    }

    /**
     * Empty id and empty name together mean the payment bar has dropped its selection, so the
     * header pauses its voucher state instead of showing a selection.
     */
    private void updateHeadText(String shopActivityId, String activityName) {
        if (mCarWashDetailsHeadView != null) {
            if (TextUtils.isEmpty(shopActivityId) && TextUtils.isEmpty(activityName)) {
                mCarWashDetailsHeadView.onPauseVoucher();
            } else {
                mCarWashDetailsHeadView.updateServiceSelection(shopActivityId, activityName);
            }
        }
    }

    /**
     * Safe to call before either controller exists; each part updates only what has been created.
     */
    private void showCarData() {
        if (mCarWashDetailsHeadView != null) {
            mCarWashDetailsHeadView.updateCarInfo(mLoveCarData);
        }
        if (mCarWashBuyView != null && mLoveCarData != null) {
            mCarWashBuyView.setCarInfo(mLoveCarData.getCarInfoNoPlateNumber());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCarWashDetailsHeadView != null) {
            mCarWashDetailsHeadView.resumeCouponRequest();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The popup is closed before reloading, so it does not stay on screen over the fresh store
        // data.
        if (isRefresh) {
            mCarWashBuyView.dismissPopup();
            getStoreDetails();
            isRefresh = false;
        }
        // The payment bar is reset on every restart, even without a refresh. getDefaultCar then
        // loads a car only if none is set yet.
        mCarWashBuyView.reset();
        getDefaultCar();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the extras again and reloads for a possibly different shop, because this activity
        // can be opened again with a new shopCode.
        getIntentData();
        getStoreDetails();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:// 返回
                onBackPressed();
                break;
            case R.id.loadBut:// 加载
                getStoreDetails();
                break;
            case R.id.shareImg:
                MobclickAgent.onEvent(self, "shop_detail_share");
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("bundle1", this.shopCode);
                startActivity(ShareActivity.class, bundle1);
                break;
            default:
                break;
        }
    }

    @Override
    public void manageErroLin(String ionTag) {
        if (ionTag.equals("1")) {// 有异常
            erroLin.setVisibility(View.VISIBLE);
            settleRel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else {// 无异常
            settleRel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            erroLin.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from the header when a service is picked. The payment bar is rebuilt with the
     * chosen item and activity, and with a flag that is true only when the loaded store's status
     * is "3"; it is false before store details arrive.
     */
    public void onClickContext(String shopSource, StoreDedtailData.SubcategoryinfoBeanList item, String shopActivityId, String activityName) {
        mServiceType = shopSource;
        showCarData();

        // 更新底部
        mCarWashBuyView.bindPayment(mServiceType, storeDedtailData != null && TextUtils.equals(
                storeDedtailData.getCarWashStoreDetailBean().getIsStatus(), "3"), item, shopActivityId, activityName);
    }

    /**
     * Besides setting up the share and hint buttons, this also clears the error panel and starts
     * the chain of follow-up requests.
     */
    @Override
    public void visityShare(boolean isShowshare, boolean isShowHint, String hintURL) {
        if (isShowshare) {// 显示分享按钮
            shareImg.setVisibility(View.VISIBLE);
        } else {
            shareImg.setVisibility(View.INVISIBLE);
        }
        // shopCode is added to the hint URL before the empty check, so the check tests the URL
        // with that parameter added.
        hintURL = UrlUtils.appendParams(hintURL, "shopCode", shopCode);

        if (isShowHint && !TextUtils.isEmpty(hintURL)) {
            hintImg.setVisibility(View.VISIBLE);
            // The lambda captures a final copy because the parameter hintURL has been reassigned
            // above.
            String finalHintURL = hintURL;
            hintImg.setOnClickListener(v -> openWebView(finalHintURL, v));
        } else {
            hintImg.setVisibility(View.GONE);
            hintImg.setOnClickListener(null);
        }
        if (mCarWashDetailsHeadView != null) {
            mCarWashDetailsHeadView.setNearbyVisible(TextUtils.isEmpty(ticketId));
        }
        // Without a ticket, the presenter is asked for evaluation data near the store's
        // coordinates, using the coordinates stored in getStoreDedtailData. With a ticket, the
        // nearby list is cleared at once, which hides its section and tab.
        if (TextUtils.isEmpty(ticketId)) {
            manageErroLin("2");
            presenter.submitEvaluate(cityName, categoryCode, subcategoryCode, longitude, latitude, (mLoveCarData != null) ? mLoveCarData.getCarType() : "");
        } else {
            addCarwashStoreList(null);
            manageErroLin("2");
        }


    }

    private void openWebView(String url, View v) {
        // The web page always receives loginBlock=1 in addition to the shopCode added earlier.
        WebViewActivity.startActivity(self, UrlUtils.appendParams(url, "loginBlock", "1"));
    }

    @Override
    public void onScrolling(int scrollY) {


        // Above 50px the solid title style is shown and the background alpha rises linearly up to
        // 200px. Integer division happens before the float cast, so scrollY 125 gives 75*255/150 =
        // 127, and 199 gives 253.
        if (scrollY > 50) {// 上滑

            titleShopNameTex.setVisibility(View.VISIBLE);
            storeservice_details_tabs.setVisibility(View.VISIBLE);
            backImg.setImageResource(R.mipmap.icon_back_jt);
            shareImg.setImageResource(R.mipmap.icon_share);
            hintImg.setImageResource(R.mipmap.icon_hint);

            if (scrollY < 200) {
                float showalph = (float) ((scrollY + -50) * 255 / 150);
                Drawable background = titleRel.getBackground();
                background.mutate().setAlpha((int) showalph);
            } else {
                Drawable background = titleRel.getBackground();
                background.mutate().setAlpha(255);
            }

            titlebg.setVisibility(View.GONE);
            // Only in this branch does the tab controller learn the position, together with
            // whether the scroll came from a tab tap.
            mCarWashDetailsCeilingView.onScrolled(scrollY, isScroll);
        } else { // 显示透明

            titlebg.setVisibility(View.VISIBLE);
            storeservice_details_tabs.setVisibility(View.GONE);
            titleShopNameTex.setVisibility(View.INVISIBLE);
            backImg.setImageResource(R.mipmap.icon_back_white);
            shareImg.setImageResource(R.mipmap.icon_share2);
            hintImg.setImageResource(R.mipmap.icon_hint2);
            Drawable background = titleRel.getBackground();
            background.mutate().setAlpha(0);
        }
        // isScroll covers a single scroll event: it is cleared after the first onScrolling that
        // follows scrollToTab, so later manual scrolls count as user scrolls.
        if (isScroll) {
            isScroll = false;
        }
    }


    @Override
    public void getStoreDedtailData(StoreDedtailData storeDedtailData) {
        // Skips all updates if the activity is finishing or destroyed when the result arrives.
        if (!CommonUtils.isActivityGone(self)) {
            this.storeDedtailData = storeDedtailData;
            mCarWashBuyView.setStoreDetail(storeDedtailData != null ? storeDedtailData.getCarWashStoreDetailBean() : null);
            // The pay button is enabled by a status of exactly "3"; an empty status counts as not
            // "3". The header's open flag, by contrast, needs status "4" together with isOpen().
            mCarWashBuyView.updatePayButton("", !TextUtils.isEmpty(storeDedtailData.getCarWashStoreDetailBean().getIsStatus())
                    && storeDedtailData.getCarWashStoreDetailBean().getIsStatus().equals("3"), null);//更改支付按钮显示状态
            if (null != mCarWashDetailsHeadView) {
                mCarWashDetailsHeadView.updateServiceInfo(storeDedtailData.getCarWashStoreDetailBean() != null ? storeDedtailData.getCarWashStoreDetailBean().getShowEvaluateText() : null,
                        storeDedtailData.getCarWashStoreDetailBean() != null && TextUtils.equals(storeDedtailData.getCarWashStoreDetailBean().getIsStatus(), "4") && storeDedtailData.getCarWashStoreDetailBean().isOpen(),
                        categoryCode,
                        subcategoryCode,
                        storeDedtailData.getCategoryServiceDetailResBean(),
                        storeDedtailData.getMaintainServiceBean(),
                        storeDedtailData.getPaintServiceBean()
                );
            }
            carWashStoreDetailBean = storeDedtailData.getCarWashStoreDetailBean();
            mCarWashDetailsHeadView.bindStoreActions(carWashStoreDetailBean);
            // Coordinates are kept for the nearby-shop request that visityShare sends.
            longitude = carWashStoreDetailBean.getLongitude();
            latitude = carWashStoreDetailBean.getLatitude();
            titleShopNameTex.setText(CommonUtils.defaultEmpty(carWashStoreDetailBean.getShopName()));
            if (null != mCarWashDetailsHeadView) {
                mCarWashDetailsHeadView.updateShopInfo(carWashStoreDetailBean);
            }
            mCarWashDetailsHeadView.loadStoreData();

        }
    }

    @Override
    public void addCarwashStoreList(List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreList) {
        // Always clears the old entries first, so a null or empty list leaves the section empty
        // and hidden.
        mDatas.clear();

        if (carWashStoreList != null && carWashStoreList.size() > 0) {
            tab5.setVisibility(View.VISIBLE);
            List<HomeListData<Serializable>> showList = new ArrayList<>();
            int size;
            if (carWashStoreList != null) {
                size = carWashStoreList.size();
                for (int i = 0; i < size; i++) {
                    // Each shop is wrapped with item type 0; onItemClick relies on this wrapping
                    // when it casts getData() back to the shop bean.
                    showList.add(new HomeListData(0, carWashStoreList.get(i)));
                }
            }
            mDatas.addAll(showList);
            // The tab controller is told whether nearby shops exist, which decides how scrollToTab
            // maps tab indexes 3 and 4.
            mCarWashDetailsCeilingView.setShowNearby(true);
        } else {
            tab5.setVisibility(View.GONE);
            mCarWashDetailsCeilingView.setShowNearby(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addEvaluateLabel(StoreEvaluateLabelData storeLabelData) {
        if (null != mCarWashDetailsHeadView) {
            mCarWashDetailsHeadView.updateLabelData(storeLabelData);
        }
        // Next request in the chain: store images.
        presenter.loadStoreImgList(shopCode);
    }

    @Override
    public void addEvaluateDetailList(List<EvaluateDetailList> evaluateDetailList) {
        if (null != mCarWashDetailsHeadView) {
            mCarWashDetailsHeadView.setEvaluateList(evaluateDetailList);
        }

        if (null != mCarWashDetailsCeilingView) {
            // A null or empty review list hides the review tab, which moves the nearby section to
            // tab index 3.
            mCarWashDetailsCeilingView.setShowReview(evaluateDetailList != null && evaluateDetailList.size() > 0);
        }

        presenter.loadCarwashList();
    }

    @Override
    public void addStoreImgBeanList(List<CarWashStoreImgBeanList> list) {
        if (null != mCarWashDetailsHeadView) {
            mCarWashDetailsHeadView.setBannerList(list);
        }
        // Next request in the chain: the first page ("1") of reviews for this shop.
        presenter.loadEvaluate(shopCode, "1");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 108 and 109, the result counts only when resultCode equals
        // requestCode. The chosen car is read from the "bundle" extra, and a value of another type
        // is ignored, so the current car stays.
        if (requestCode == 108 || requestCode == 109) {
            if (resultCode != requestCode) {
                return;
            }

            if (data != null) {
                try {
                    LoveCarData loveCarData = (LoveCarData) data.getSerializableExtra("bundle");
                    if (loveCarData != null) {
                        mLoveCarData = loveCarData;
                        showCarData();
                        getStoreDetails();
                    }
                } catch (ClassCastException e) {
                }
            }
        } else if (requestCode == 121) {
            // For request code 121, any other result while logged out rolls back the voucher and
            // payment selection. A result of 121 marks the new-user coupon as taken, reloads the
            // store, and broadcasts "indexRefresh" and "preferentialRefresh" locally.
            if (resultCode != 121) {
                if (!CommonUtils.isLoggedIn()) {
                    if (null != mCarWashDetailsHeadView) {
                        mCarWashDetailsHeadView.onPauseVoucher();
                        mCarWashDetailsHeadView.takeNewUserCoupon(false);
                    }
                    if (null != mCarWashBuyView) {
                        mCarWashBuyView.clearState();
                    }

                }
                return;
            }
            if (null != mCarWashDetailsHeadView) {
                mCarWashDetailsHeadView.takeNewUserCoupon(true);
            }
            getStoreDetails();
            LocalBroadcastManager.getInstance(self).sendBroadcast(new Intent("indexRefresh"));
            LocalBroadcastManager.getInstance(self).sendBroadcast(new Intent("preferentialRefresh"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens this same activity for the tapped nearby shop, reusing the current city and car.
        // IS_STORE, ARG_1 and ARG_2 are not set, so the new page reads them as false, "" and no
        // ticket.
        MobclickAgent.onEvent(self, "shop_detail_near_shop");
        Bundle bundle = new Bundle();
        bundle.putString("city", cityName);
        bundle.putSerializable(CAR, mLoveCarData);
        //为了方便Activity的复用
        bundle.putSerializable("shopCode", ((StoreEvaluateLabelDataRes.CarWashStoreListBean) mDatas.get(position).getData()).getShopCode());
        startActivity(CarWashDetailsActivity.class, bundle);
    }

    /**
     * 获取缺省车型
     */
    private void getDefaultCar() {
        // Does nothing once any car is set, so repeated restarts do not reload.
        if (null != mLoveCarData) {
            return;
        }
        // 赋值默认车辆
        this.mLoveCarData = UserSession.getShared().getCarData();
        if (null != mLoveCarData) {
            showCarData();
            getStoreDetails();
        } else {
            // With no car in the session either, it waits for the session's car data; isObserver
            // makes onLoveCarLoaded act only on the first non-null car it receives.
            isObserver = true;
            UserSession.getShared().observeCarData(this, data -> onLoveCarLoaded(data));
        }
    }

    /**
     * Set only in getDefaultCar and cleared on first use, so later emissions from the observer are
     * ignored.
     */
    private boolean isObserver = false;

    private void onLoveCarLoaded(LoveCarData carData) {
        if (null == mLoveCarData && null != carData && isObserver) {
            isObserver = false;
            mLoveCarData = carData;
            showCarData();
            getStoreDetails();
        }
    }

    /**
     * Needs a car: the request carries the car type, customer id, model, displacement and year.
     * With no car, nothing is requested and the page stays unloaded.
     */
    private void getStoreDetails() {// 请求车店详情
        // 车型信息
        if (null != mLoveCarData) {
            String carType = mLoveCarData.getCarType();
            String customerCode = mLoveCarData.getId();

            String modelCode = mLoveCarData.getModelCode();
            String displacement = mLoveCarData.getDisplacement();
            String carYear = mLoveCarData.getCarYear();
            presenter.shareStore(shopCode, carType, customerCode, isStore, modelCode, displacement, carYear);
        }
    }

    @Override
    public CarWashStoreDetailBean getCarwashStoreList() {
        return carWashStoreDetailBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the header release its reference to this activity when the page is destroyed.
        if (mCarWashDetailsHeadView != null)
            mCarWashDetailsHeadView.clearActivity();
    }

    /**
     * True from a tab tap in scrollToTab until the next onScrolling call.
     */
    private boolean isScroll = false;
}

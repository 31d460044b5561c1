/*
 * Builds the home screen: a list header holding ad slots, icon grids, a car card, a themed
 * background and a pair of category tab rows, above a list of car-wash stores or fuel stations
 * chosen by the selected tab. initView creates the header holders and registers view-model
 * observers, and later network results come back through those observers (ads, icons, theme, fuel
 * stations) or through presenter callbacks (car-wash stores, icon lists). sendData and
 * loadHomeData start RxJava timers, and a new call cancels the timer left by the one before. As
 * the list scrolls, a pinned copy of the tab row is shown or hidden, and the tab selection is kept
 * in step between the two rows. A popup dialog opens only after the login hint has shown, the
 * first list result has come in and no popup has yet been sent for the current city.
 */
package com.dravetix.xiche.business.home.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.DialogPriorityManage;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.req.GetIconInfoReq;
import com.dravetix.xiche.business.home.req.OilListReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.home.res.HomeListData;
import com.dravetix.xiche.business.home.res.OilListRes;
import com.dravetix.xiche.business.home.res.ThemeInfoRes;
import com.dravetix.xiche.business.home.view.SpliteSimpleDraweeView;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.adapter.CarWashStoreListAdapter;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.javabean.req.TakeCarwashReq;
import com.dravetix.xiche.business.violation.fragment.QueryViolationFragment;
import com.dravetix.xiche.config.Store;
import com.dravetix.xiche.mvp.presenter.IndexPresenter;
import com.dravetix.xiche.ui.button.FloatButton;
import com.dravetix.xiche.ui.dialog.AnimationRedPackDialog;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.view.MyListView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util.AnnualInspectionNavigator;
import app.util.AppConfig;
import app.util.AppExecutors;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;

import dimen.DimenUtils;

import callback.ClickCallback;
import callback.DataCallback;
import callback.Initializable;
import listener.ItemClickListener;
import listener.OneIntListener;

import app.core.UserSession;

import app.icon.IconListAdapter;

import viewmodel.OilViewModelProvider;

import app.voucher.net.VoucherApiCalls;

import app.car.violation.HomeAdBannerHolder;
import app.car.violation.HomeCarCard;
import app.car.violation.HomeCarouselHolder;
import app.car.violation.HomeHeaderHolder;
import app.car.violation.HomeIconListHolder;
import app.car.violation.HomeLoginHintCard;
import app.car.violation.HomeOwnerAgentHolder;
import app.car.violation.IndexHeadHintHolder;
import app.car.violation.MaintenanceBubbleHolder;
import app.car.violation.EngineOilHolder;
import app.car.violation.NewUserAdHolder;
import app.car.violation.OldHandAdHolder;
import app.car.violation.PushRemindHolder;
import app.car.violation.CarWashCategoryView;

import contract.IndexContract;

import payreturn.ChannelJumper;

import ui.list.BaseListFragment;

// 首页 车洗列表 + 加油列表
public class IndexFragment extends BaseListFragment<HomeListData<Serializable>, IndexContract.IndexView, IndexPresenter> implements IndexContract.IndexView, View.OnClickListener, MyListView.OnScrollingChangeListener, AdapterView.OnItemClickListener, DataCallback, ClickCallback, OneIntListener, ItemClickListener, Initializable {
    /**
     * Static fields shared by every instance; initView fills cityName from preferences (falling
     * back to a fixed default), and onCityChanged later overwrites cityName and cityCode.
     */
    public static String cityName, cityCode, cityByLocation;
    /**
     * Tab row inside the list header, so it scrolls away with the list; screenLinHide is its fixed
     * copy outside the list, and onScrolling compares the positions of the two to decide whether
     * the copy is shown.
     */
    private View screenLin;
    private View screenLinHide;
    private View index_check_childtabs_copy;
    private View index_check_childtabs_flayout_copy;
    private CarWashCategoryView mIndexTabView;
    private CarWashCategoryView mIndexTabViewCopy;
    private LinearLayout erroLin;
    private ImageView erroImage, index_headcar_oildot, index_headcar_oildot1;
    private TextView erroTex;
    private TextView loadBut;
    /**
     * Set to "1" only by the network-error branch of manageErroLin; the reload button in onClick
     * reads it to decide what a tap does.
     */
    private String erroType;
    /**
     * Category and subcategory codes of the selected tab; getCarWash sets them and they feed every
     * list request and the store detail page.
     */
    private String serviceCode;
    private String subCategoryCode;
    /**
     * City for which the last reload ran; onCityChanged reloads only when the new city differs, so
     * a repeated city event costs nothing.
     */
    private String tempCityName;
    private String priority = Store.Priority.defaults.getValues();
    private LoveCarData mLoveCarData;
    private View addFootLin;
    private View footView;
    private View mHeadView;
    private IndexHeadHintHolder mHintView;
    private HomeHeaderHolder mTitleView;
    private PushRemindHolder mRemindView;
    private View mAngelRel;
    private FloatButton mSuspensionImg;
    private HomeCarCard mIndexHeadCarView;
    private HomeOwnerAgentHolder mCarOwnerAgentView;
    private OldHandAdHolder mOldDriverView;
    private HomeLoginHintCard mIndexLoginHintView;
    private HomeAdBannerHolder mAdsView;
    private NewUserAdHolder mNewUserView;
    private EngineOilHolder mMaintenanceView;
    private MaintenanceBubbleHolder mMaintenanceUtil;
    private ChannelRedPackDialog channelRredPackUtil;
    private HomeCarouselHolder mCarHouseKeeperView;
    /**
     * Stops showPopups from loading popups twice for one city; onCityChanged clears it so a new
     * city may trigger popups again.
     */
    private boolean isSendPopupsCheck = false;
    private List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> suspensionData = new ArrayList<>();
    /**
     * Screen coordinates filled by onScrolling; mTitleLocation[1] minus the title bar height is
     * the scroll distance that brings the in-list tab row up under the title bar.
     */
    private int[] mTitleLocation = new int[2];
    private int[] mLocationHide = new int[2];
    private List<GetIconInfoRes.FirstIconListBean> getAppIconData = new ArrayList<>();
    private IconListAdapter mAppIcon5to10Adapter;
    /**
     * Chooses the request getData sends: the presenter's nearby car-wash stores when true, the
     * fuel-station view model when false.
     */
    private boolean isCarWash = true;
    /**
     * Records whether the pinned tab copy is currently hidden, so onScrolling changes visibility
     * only on a transition rather than on every scroll event.
     */
    private boolean isCheck = false;
    /**
     * Set whenever manageErroLin clears the list for an error, empty or loading state; the next
     * list result consumes it and scrolls the tab row back under the title bar.
     */
    private boolean isNotData = false;
    private HomeIconListHolder mAppIConViews;
    /**
     * Row count up to which the list results measure their rows to size the footer spacer; with
     * more rows the spacer height is zero.
     */
    public static final int minCount = 6;
    /**
     * Item view types stored in HomeListData; onItemClick uses them to choose between the car-wash
     * detail page and the fuel-station web page.
     */
    public static final int ViewTypeCarWash = 0;
    public static final int ViewTypeOilStore = 1;
    private SimpleDraweeView mIndexHeadBg;
    private SimpleDraweeView index_head_bg;
    private View index_head_bg_color;
    private View index_head_bg_gradient;
    private YRecyclerView index_head_5;
    private LinearLayout index_head_4;
    private SpliteSimpleDraweeView index_head_ad;
    private XBanner index_header_xbanner;
    private XBanner index_header_wpxbanner;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * With isOver and !isSendPopupsCheck, one of the three conditions showPopups requires;
     * onLoginHintShow sets it and manageErroLin sets isOver.
     */
    private boolean isShowLogin = false;
    private boolean isOver = false;
    /**
     * Set by a tab tap; the next page-1 getData shows the loading state once and then clears it.
     */
    private boolean isClickTab = false;
    private String mCarType;
    /**
     * Static flag another screen may raise; initView and onResume consume it and reload the list
     * once.
     */
    public static boolean isRefresh = false;
    /**
     * User code last seen; onTopUserCodeChanged reloads only when the observed value differs from
     * it.
     */
    private String mTopUserCode;
    private AnimationRedPackDialog animationPopupUtil;

    public IndexFragment() {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // All construction runs only while mTitleView is null, so a repeat call skips straight to
        // the dialog, banner and refresh steps at the end.
        if (mTitleView == null) {
            mAngelRel = view.findViewById(R.id.angelRel);
            cityName = SpUtil.getString("city");
            if (TextUtils.isEmpty(cityName)) {
                cityName = "上海市";
            }
            // Seeding tempCityName with the starting city means a first city event for the same
            // city does not trigger a second full reload.
            tempCityName = cityName;
            mSuspensionImg = view.findViewById(R.id.suspensionImg);
            mSuspensionImg.setScreenHeight(DimenUtils.getScreenHeight());
            mSuspensionImg.setScreenWidth(DimenUtils.getScreenWidth());
            mSuspensionImg.setOnClickListener(this);
            mHeadView = CommonUtils.inflateLayout(self, R.layout.view_indexhead);
            // The holder receives onLoadHomeData as its reload callback and onLoginHintShow to
            // report that the login hint appeared, which feeds the popup gate.
            mTitleView = new HomeHeaderHolder(this, mAngelRel, mHeadView.findViewById(R.id.indeex_headcar_oilclick), this::onLoadHomeData, this::onLoginHintShow);
            mTitleView.setCityName(cityName);
            index_headcar_oildot = mHeadView.findViewById(R.id.index_headcar_oildot);
            index_headcar_oildot1 = mHeadView.findViewById(R.id.index_headcar_oildot1);
            mHintView = new IndexHeadHintHolder(this, mHeadView);
            mIndexHeadCarView = new HomeCarCard(this, mHeadView);
            mCarOwnerAgentView = new HomeOwnerAgentHolder(this, mHeadView.findViewById(R.id.index_head_carowneragen));
            mOldDriverView = new OldHandAdHolder(this, mHeadView.findViewById(R.id.index_head_olddriver));
            mIndexLoginHintView = new HomeLoginHintCard(this, view.findViewById(R.id.index_loginhint));
            index_head_bg = mHeadView.findViewById(R.id.index_head_bg);
            index_head_bg_color = mHeadView.findViewById(R.id.index_head_bg_color);
            index_head_bg_gradient = mHeadView.findViewById(R.id.index_head_bg_gradient);
            mIndexHeadBg = mHeadView.findViewById(R.id.index_headbg);


            mAdsView = new HomeAdBannerHolder(this, mHeadView.findViewById(R.id.index_head_newads));
            mNewUserView = new NewUserAdHolder(this, mHeadView.findViewById(R.id.index_head_newuser));
            mMaintenanceView = new EngineOilHolder(this, mHeadView.findViewById(R.id.index_head_maintenance));

            mCarHouseKeeperView = new HomeCarouselHolder(this,mHeadView.findViewById(R.id.index_head_ads),mHeadView.findViewById(R.id.index_head_adsshadowlayout));
            // 顶部固定tab 行
            screenLin = mHeadView.findViewById(R.id.index_check_tabs);
            // A tap scrolls the tab row up under the title bar, mirrors the selection onto the
            // pinned copy and loads the list; parent tab 0 means car-wash stores, any other parent
            // tab means fuel stations.
            mIndexTabView = new CarWashCategoryView(this, screenLin, mHeadView.findViewById(R.id.index_check_childtabs), (parentTabIndex, childTabIndex, currentTab) -> {
                listView.smoothScrollBy(mTitleLocation[1] - mTitleView.getBarHeight(), 0);
                mIndexTabViewCopy.selectTab(parentTabIndex, childTabIndex);
                if (currentTab != null) {
                    int index = parentTabIndex;
                    boolean is = index == 0;
                    getCarWash(currentTab.getCategoryCode(), currentTab.getSubcategoryCode(), is);
                }
            });
            // Marks the tap so the next page-1 load clears the list and shows the loading state.
            mIndexTabView.setListener(() -> setClickTab());

            screenLinHide = view.findViewById(R.id.index_check_tabs_copy);
            index_check_childtabs_copy = view.findViewById(R.id.index_check_childtabs_copy);
            index_check_childtabs_flayout_copy = view.findViewById(R.id.index_check_childtabs_flayout_copy);
            // Mirror of the in-list tab callback, except that a null tab returns before scrolling
            // or syncing; the selection is copied back to the in-list row so both stay identical.
            mIndexTabViewCopy = new CarWashCategoryView(this, screenLinHide, index_check_childtabs_copy, (parentTabIndex, childTabIndex, currentTab) -> {
                if (currentTab == null) {
                    return;
                }
                listView.smoothScrollBy(mTitleLocation[1] - mTitleView.getBarHeight(), 0);
                mIndexTabView.selectTab(parentTabIndex, childTabIndex);
                getCarWash(currentTab.getCategoryCode(), currentTab.getSubcategoryCode(), parentTabIndex == 0);
            });
            mIndexTabViewCopy.setListener(() -> setClickTab());

            // 滚动位轮播广告
            index_header_xbanner = (XBanner) mHeadView.findViewById(R.id.index_header_xbanner);
            index_header_wpxbanner = (XBanner) mHeadView.findViewById(R.id.index_header_wpxbanner);
            // 加载底部的view
            addFootLin = CommonUtils.inflateLayout(self, R.layout.index_foot_view);
            footView = addFootLin.findViewById(R.id.addFootView);
            mAppIcon5to10Adapter = new IconListAdapter(this);
            mAppIcon5to10Adapter.setTextColor(1);
            mSuspensionImg.setTopHeight(mTitleView.getBarHeight());
            // Posted so the layout measures after the button and the title bar have been laid out,
            // when their sizes are known.
            mSuspensionImg.post(this::adjustSuspensionLayout);
            // 错误图
            erroLin = mHeadView.findViewById(R.id.erroLin);
            erroImage = mHeadView.findViewById(R.id.erroImage);
            erroTex = mHeadView.findViewById(R.id.erroTex);
            loadBut = mHeadView.findViewById(R.id.loadBut);
            loadBut.setOnClickListener(this);
            index_head_5 = mHeadView.findViewById(R.id.index_head_5);
            index_head_5.setNoSlide(true);
            index_head_5.init();
            index_head_ad = mHeadView.findViewById(R.id.index_head_ad);
            index_head_4 = mHeadView.findViewById(R.id.index_head_4);
            mAppIConViews = new HomeIconListHolder(this,index_head_4);
            // Refresh-layout pull offset is passed to the title holder, which moves the header by
            // the same amount.
            smoothrefreshlayout.setOnScorllY(offset -> onScrolledTitle(offset));
            // Adapter shares the fragment's data list; its voucher button calls takeCarwashVoucher
            // with the ticket id.
            mSuperAdapter = new CarWashStoreListAdapter(getData(), self, ticketUsTicketCenter -> takeCarwashVoucher(ticketUsTicketCenter));
            listView.addHeaderView(mHeadView);
            listView.addFooterView(addFootLin);
            // The footer spacer starts hidden; the list-result handlers later size it and show it
            // when needed.
            addFootLin.findViewById(R.id.addFootView).setVisibility(View.GONE);
            listView.setOnScrollingChangeTitleColor(this);
            listView.setAdapter(mSuperAdapter);

            mMaintenanceUtil = new MaintenanceBubbleHolder(this, this::isNotDisplay, view.findViewById(R.id.index_maintenance_layout));
            listView.setOnItemClickListener(this);
            mRemindView = new PushRemindHolder(this, view.findViewById(R.id.index_remind), view.findViewById(R.id.index_remind_shadow), "APP001", null);
            // The push-remind holder is told to move to the foreground while the finger drags the
            // list and away again for any other scroll state.
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mRemindView.setForeground(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            // Each network result returns through one of these observers, so the load methods
            // elsewhere only start requests and never handle results themselves.
            getViewModel(VoucherApiCalls.EmptyCallOne.class).getData().observe(this, success -> onVoucherTaken(success));
            getViewModel(OilViewModelProvider.AdViewModel.class)
                    .getData()
                    .observe(this, res -> onAdInfoLoaded(res));
            getViewModel(OilViewModelProvider.IconViewModel.class)
                    .getData()
                    .observe(this, res -> onIconInfoLoaded(res));

            getViewModel(OilViewModelProvider.ThemeViewModel.class)
                    .getData()
                    .observe(this, res -> processThemeInfo(res));

            getViewModel(OilViewModelProvider.OilStationViewModel.class).getData()
                    .observe(this, res -> processOilList(res));
            // Baseline for onTopUserCodeChanged, so the first observed value, if equal to the
            // stored one, does not reload.
            mTopUserCode = SpUtil.getString("userCode");
            UserSession.getShared().getPreferences().getLiveData()
                    .observe(this, topUserCode -> onTopUserCodeChanged(topUserCode));
            UserSession.getShared().observeSessionToken(this, city -> onCityChanged(city));
            presenter.loadAdInfo();
            mLoveCarData = UserSession.getShared().getCarData();
            // Car type baseline; onLoveCarChanged reloads the store list only when this value
            // changes, since the nearby-store request carries it.
            mCarType = mLoveCarData != null ? mLoveCarData.getCarType() : null;
            changeLoveCarData();
            UserSession.getShared().observeCarData(this, loveCarData -> onLoveCarChanged(loveCarData));
            if (presenter != null) {
                presenter.loadHomeData();
            }
            loadPullData();
        }
        // Runs on every call, including the repeat calls that skip construction.
        DialogPriorityManage.getInstance().showNextDialog();
        onAttach();

        if (isRefresh) {
            isRefresh = false;
            onLoadList();
        }
    }

    /**
     * 切换车辆
     */
    private void onLoveCarChanged(LoveCarData loveCarData) {
        this.mLoveCarData = loveCarData;
        // A null car gives a null type, and TextUtils.equals treats two nulls as equal, so
        // removing a car when none was set causes no reload.
        String carType = mLoveCarData != null ? mLoveCarData.getCarType() : null;
        if (!TextUtils.equals(mCarType, carType)) {
            mCarType = carType;
            onLoadList();
        }
        changeLoveCarData();
    }

    /**
     * Restarts both banners and the icon animations; onStop and onDestroyView stop the same
     * things, and the list-result handlers call this again after each page.
     */
    private void onAttach() {
        index_header_xbanner.startAutoPlay();
        index_header_wpxbanner.startAutoPlay();
        if (mAppIConViews != null) {
            mAppIConViews.updateAnimations();
        }
        if (mAppIcon5to10Adapter != null) {
            mAppIcon5to10Adapter.enableLabels();
        }
    }

    /**
     * 获取底部门店列表
     *
     * @param mCategoryCode
     * @param subcategoryCode
     * @param isCarWash
     */
    private void getCarWash(String mCategoryCode, String subcategoryCode, boolean isCarWash) {
        // Stores the tab choice and then asks sendData only for the list, with no icon, ad or
        // popup requests.
        this.serviceCode = mCategoryCode;
        this.subCategoryCode = subcategoryCode;
        this.isCarWash = isCarWash;
        sendData(true, false, false);
    }

    public void onRestart() {
        if (mTitleView != null) {
            mTitleView.startLocation();
        }
    }

    @Override
    public void getData(int pager) {
        // Page 1 is a fresh load: a pending tab tap turns into the loading state here, and the
        // category tabs reload along with the list.
        if (pager == 1) {
            if (isClickTab) {
                manageErroLin("3");
                isClickTab = false;
            }
            mIndexTabView.loadCategories();
        }
        if (isCarWash) {
            presenter.loadNearbyStores(subCategoryCode, cityName, serviceCode, priority, mCarType, pager);
        } else {
            // The fuel-station result does not come back here; it reaches processOilList through
            // the observer registered in initView.
            OilListReq oilListReq = new OilListReq(subCategoryCode, cityName, pager);
            getViewModel(OilViewModelProvider.OilStationViewModel.class).setBlocking(false).loadTypedWithHeader("/v6_4/fleetin/station/list", oilListReq, OilListRes.class);
        }
    }

    @Override
    public void loadPullData() {
        if (mTitleView != null) {
            mTitleView.startLoad();
        }
    }

    /**
     * 添加车洗列表
     *
     * @param mEndGift
     * @param carWashStoreList
     * @param count
     */
    @Override
    public void addCarwashStoreList(PayCompletedRes.PayEndGift mEndGift, List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreList, int count) {
        // A first page resets the pay-end gift and any earlier no-more-data state before the new
        // rows arrive.
        if (getPageNum() == 1) {
            mSuperAdapter.setPayEndGift(null);
            smoothrefreshlayout.resetNoMoreData();
        }
        if (mEndGift != null) {
            mSuperAdapter.setPayEndGift(mEndGift);
        }
        setPageTotal(count);
        int size;
        List<HomeListData<Serializable>> items = null;
        if (carWashStoreList != null) {
            size = carWashStoreList.size();
            items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                items.add(new HomeListData<Serializable>(ViewTypeCarWash, carWashStoreList.get(i)));
            }
        }
        // A null store list passes null to addAll, so on a later page a missing list adds nothing.
        addAll(items);
        // Footer spacer height: the button's top-to-bottom distance minus the measured height of
        // each row plus 10dp. Example: 1200px available and three rows of 290px with 10dp as 30px
        // gives 1200 - 3 × 320 = 240px. With an empty list the loop does not run and the full
        // height is kept.
        int h = mSuspensionImg.getTopToBottom();
        if (getData().size() <= minCount) {
            int rowHeight = 0;
            for (int i = 0; i < getData().size(); i++) {
                View listItem = mSuperAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                // rowHeight holds only the current row's height; h accumulates the subtraction, and
                // is clamped at zero below.
                rowHeight = listItem.getMeasuredHeight() + DimenUtils.dp2px(10);
                h -= rowHeight;
            }
            if (h < 0) {
                h = 0;
            }
        }else{
            h = 0;
        }
        if (footView != null && footView.getLayoutParams() != null) {
            footView.getLayoutParams().height = h;
            footView.setVisibility(h == 0 ? View.GONE : View.VISIBLE);
        }
        AppLog.logVerbose("---dd---isPull=" + isPull + ",isNotData=" + isNotData);
        AppLog.logVerbose("---dd---mTitleLocation[1]=" + mTitleLocation[1] + ", mTitleView.getTitleHeight()=" + mTitleView.getBarHeight());
        // After a pull refresh the list jumps back to the top; after an error, empty or loading
        // state it scrolls the tab row back under the title bar instead.
        if (isPull) {
            isPull = false;
            listView.setSelection(0);
        } else if (isNotData) {
            isNotData = false;
            listView.smoothScrollBy(mTitleLocation[1] - mTitleView.getBarHeight(), 0);
        }
        onAttach();
        smoothrefreshlayout.finishRefresh();
    }

    /**
     * 请求保养机油
     *
     * @param isTaskReq
     */
    private void queryIndexEngineOil(boolean isTaskReq) {
        // Car model, displacement, year and type go with the engine-oil request only for a
        // logged-in user with a car; every other case sends nulls for them.
        if (CommonUtils.isLoggedIn()) {
            if (null != mLoveCarData) {
                mMaintenanceView.requestEngineOilsForced(isTaskReq, cityName, mLoveCarData.getModelCode(), mLoveCarData.getDisplacement(), mLoveCarData.getCarYear(), mLoveCarData.getCarType());
            } else {
                mMaintenanceView.requestEngineOilsForced(isTaskReq, cityName, null, null, null, null);
            }
        } else {
            mMaintenanceView.requestEngineOilsForced(isTaskReq, cityName, null, null, null, null);
        }
    }


    /**
     * 获取app顶部的icon
     *
     * @param res
     */
    @Override
    public void addGetAppIcon(List<GetIconInfoRes.FirstIconListBean> res) {
        // The copy is kept for onItemClick, which looks up the tapped icon by position, so it must
        // hold the same list the holder shows.
        getAppIconData.clear();
        if (res != null) {
            getAppIconData.addAll(res);
        }
        mAppIConViews.bindIcons(res,this);
    }

    /**
     * 获取app顶部的icon的点击返回
     *
     * @param position
     */

    @Override
    public void onItemClick(int position) {
        // Position indexes getAppIconData directly, so it must fall within the list stored by
        // addGetAppIcon.
        ChannelJumper.jumpChannelWithRes(self, getAppIconData.get(position), getAppIconData.get(position).getChannel(), getAppIconData.get(position).getIconName(), getAppIconData.get(position).getLinkAddress(), null, getAppIconData.get(position).getIconServiceMap());
    }

    @Override
    public void add5to10AppIcon(List<GetIconInfoRes.SecondIconListBean> res) {
        if (res == null || res.isEmpty()) {
            index_head_5.setVisibility(View.GONE);
            return;
        }
        index_head_5.setVisibility(View.VISIBLE);
        // Adapter data is capped at 10 icons, but the layout choice uses the full count: under 4
        // hidden, 4 or 5 one row with that many columns, 6 or 7 a horizontal scroller, 8 two rows
        // of four, more than 8 five columns.
        int totalSize = res.size();
        int count = Math.min(res.size(), 10);
        mAppIcon5to10Adapter.setData(res.subList(0, count));
        index_head_5.setHasFixedSize(true);
        if (totalSize < 4) {
            index_head_5.setVisibility(View.GONE);
        } else if (4 == totalSize || 5 == totalSize) {
            index_head_5.setLayoutConfig(totalSize, true);
            index_head_5.setOrientation(false);
            index_head_5.setSimpleAdapter(mAppIcon5to10Adapter);
        } else if (totalSize > 5 && totalSize < 8) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            index_head_5.setLayoutManager(linearLayoutManager);
            index_head_5.setAdapter(mAppIcon5to10Adapter);
        } else if (8 == totalSize) {
            index_head_5.setLayoutConfig(4, true);
            index_head_5.setOrientation(false);
            index_head_5.setSimpleAdapter(mAppIcon5to10Adapter);
        } else {// 多行
            index_head_5.setColumns(5);
            index_head_5.setOrientation(false);
            index_head_5.setSimpleAdapter(mAppIcon5to10Adapter);
        }
        // The previous decoration is removed first, so repeated calls do not add offsets on top of
        // each other.
        if (mItemDecoration != null) {
            index_head_5.removeItemDecoration(mItemDecoration);
            mItemDecoration = null;
        }
        mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With 8 icons the first four cells lose their bottom and right offsets. With more
                // than 8 the cutoff is (totalSize / 5 - 1) × 5, so 10 icons give (2 - 1) × 5 = 5
                // and positions 0 to 4 lose them.
                if (totalSize == 8) {// 特殊处理
                    int lastPosition = (4);
                    int currentPosition = parent.getChildLayoutPosition(view);
                    if (lastPosition > currentPosition) {
                        outRect.bottom = 0;
                        outRect.right = 0;
                    }
                } else if (totalSize > 8) {
                    int lastPosition = (totalSize / 5 - 1) * 5;
                    int currentPosition = parent.getChildLayoutPosition(view);
                    if (lastPosition > currentPosition) {
                        outRect.bottom = 0;
                        outRect.right = 0;
                    }
                }
            }
        };
        index_head_5.addItemDecoration(mItemDecoration);
        mAppIcon5to10Adapter.notifyDataSetChanged();
    }

    /**
     * 刷新请求广告
     *
     * @param res
     */
    @Override
    public void addIndexAdHead2(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        mAdsView.bindAds(res);
    }

    /**
     * 老驾驶
     *
     * @param res
     */
    @Override
    public void addOldContent(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        mOldDriverView.bindOldHandAds(res);
    }

    @Override
    public void addMiddle(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        // A missing list, an empty list or a null first item hides the banner and stops its auto
        // play.
        if (res == null || res.size() == 0 || null == res.get(0)) {
            index_header_wpxbanner.setVisibility(View.GONE);
            index_header_wpxbanner.stopAutoPlay();
            return;
        }
        index_header_wpxbanner.setVisibility(View.VISIBLE);
        GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = res.get(0);
        // Banner height keeps the first ad's width-to-height ratio over the screen width minus
        // 30dp. Example: 1080px minus 90px is 990px, and a 690 × 200 ad gives 990 × 200 / 690 =
        // 286px.
        double spaceWidth = bean.getAdveSpaceWidth();
        double spaceHeight = bean.getAdveSpaceHeight();
        int screenWidth = DimenUtils.getScreenWidth();
        int caculateWidth = screenWidth - DimenUtils.dp2px(30);
        int caculateHeight = (int) (caculateWidth * spaceHeight / spaceWidth);
        index_header_wpxbanner.getLayoutParams().height = caculateHeight;

        index_header_wpxbanner.setOnItemClickListener((banner, model, view, position) -> {
            // Positions past the list end are ignored, so the banner cannot index beyond res.
            if (position >= res.size()) {
                return;
            }
            HashMap<String, String> analysisData = new HashMap<>();
            analysisData.put("position", "" + CommonUtils.formatTwoDigits(position));
            MobclickAgent.onEvent(self, "home_yaofeng", analysisData);
            presenter.jumpToCarwash(self,res.get(position), res.get(position).getChannel(), getResources().getString(R.string.app_name), res.get(position).getLinkAddress(), false);
        });
        index_header_wpxbanner.loadImage((paramXBanner, model, view, position) -> {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean bean2 = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            SimpleDraweeView img = ((SimpleDraweeView) view);
            img.setPadding(DimenUtils.dp2px(15), 0, DimenUtils.dp2px(15), 0);
            // Local ads and null models show a bundled image; other ads load from their image URL.
            if (bean2 != null && !bean2.isLocalAD()) {
                ImageLoadUtils.loadUrlSimple(img, bean2.getAdveImgUrl());
            } else {
                ImageLoadUtils.loadResource(img, R.mipmap.banner);
            }
        });
        // A single ad neither auto plays nor shows an indicator.
        index_header_wpxbanner.setAutoPlayAble(res.size() > 1);
        index_header_wpxbanner.setShowIndicatorOnlyOne(res.size() > 1);
        index_header_wpxbanner.setBannerData(R.layout.item_fresco_imageview10, res);
    }

    /**
     * 刷新广告
     *
     * @param res
     */
    @Override
    public void addIndexAdImgData(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        // The same empty-list rule as addMiddle: a missing, empty or null-first list hides the
        // header banner and stops auto play.
        if ((null == res) || res.size() == 0 || null == res.get(0)) {
            index_header_xbanner.setVisibility(View.GONE);
            index_header_xbanner.stopAutoPlay();
            return;
        }
        // When the first ad has an image URL, binding waits until the fetch callback fires;
        // without a URL the banner binds at once.
        if (!TextUtils.isEmpty(res.get(0).getAdveImgUrl())) {
            ImageLoadUtils.fetchBitmap(res.get(0).getAdveImgUrl(), bitmap -> {
                onBannerImageLoaded(res, bitmap);
            });
        } else {
            bindBanner(res);
        }
    }

    @Override
    public void addLoveCarDatas(LoveCarData loveCarData) {
        this.mLoveCarData = loveCarData;
        changeLoveCarData();
    }

    /**
     * 悬浮广告
     *
     * @param res
     */
    @Override
    public void addSuspensionImg(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        // The copy is kept for onClick and onSuspensionAdClick, which read its first entry.
        suspensionData.clear();
        if (res != null && res.size() > 0) {
            suspensionData.addAll(res);
        }
        if (suspensionData.size() == 0) {
            mSuspensionImg.setVisibility(View.GONE);
        } else {
            // The button stays hidden unless the first ad has an image URL; the ad's space width
            // and height go along with the URL.
            if (!TextUtils.isEmpty(res.get(0).getAdveImgUrl())) {
                mSuspensionImg.loadURL(res.get(0).getAdveImgUrl(), res.get(0).getAdveSpaceWidth(), res.get(0).getAdveSpaceHeight());
            } else {
                mSuspensionImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 轮播添加数据
     *
     * @param res
     */
    private void bindBannerList(List res) {
        bindBanner(res);
    }

    private void onHeaderBannerClick(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res, XBanner banner, Object mode, View view, int position) {
        if (position >= res.size()) {
            return;
        }
        HashMap<String, String> analysisData = new HashMap<>();
        // Position is formatted to two digits for the analytics event before the jump runs.
        analysisData.put("position", CommonUtils.formatTwoDigits(position));
        MobclickAgent.onEvent(self, "home_banner", analysisData);
        presenter.jumpToCarwash(self, res.get(position),
                res.get(position).getChannel(), getResources().getString(R.string.app_name), res.get(position).getLinkAddress(), false);
    }
    /**
     * 轮播添加数据   网络头部广告
     *
     * @param res
     */

    private void bindBanner(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        // Reads the first ad for its size, so res must hold at least one item; both callers check
        // this first.
        GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = res.get(0);
        // A dimension equal to this float constant is replaced by 1035 × 280. Example: a 1080px
        // screen minus 15dp (45px) is 1035px, so the fallback gives 1035 × 280 / 1035 = 280px.
        double spaceWidth = bean.getAdveSpaceWidth() == 2.1474836E09F ? 1035.0 : bean.getAdveSpaceWidth();
        double spaceHeight = bean.getAdveSpaceHeight() == 2.1474836E09F ? 280.0 : bean.getAdveSpaceHeight();
        int screenWidth = DimenUtils.getScreenWidth();
        int leftMargin = DimenUtils.dp2px(15);
        int caculateWidth = screenWidth - leftMargin;
        int caculateHeight = (int) (caculateWidth * spaceHeight / spaceWidth);
        index_header_xbanner.getLayoutParams().height = caculateHeight;
        index_header_xbanner.setOnItemClickListener((banner, mode, view, position) ->
                onHeaderBannerClick(res, banner, mode, view, position)
        );
        index_header_xbanner.loadImage((paramXBanner, model, view, position) -> {

            GetAdInfoRes.AdveMapBean.AdveInfoListBean bean2 = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            SimpleDraweeView img = ((SimpleDraweeView) view);
            img.setPadding(DimenUtils.dp2px(15), 0, DimenUtils.dp2px(15), 0);
            if (bean2 != null && !bean2.isLocalAD()) {
                ImageLoadUtils.loadUrlSimple(img, bean2.getAdveImgUrl());
            } else {
                ImageLoadUtils.loadResource(img, R.mipmap.icon_default_banner);
            }
        });
        index_header_xbanner.setAutoPlayAble(res.size() > 1);
        index_header_xbanner.setShowIndicatorOnlyOne(res.size() > 1);
        index_header_xbanner.setBannerData(R.layout.item_fresco_imageview, res);
        // Fetches the second slide's bitmap with no callback before the banner first moves to it.
        if (res.size() > 1 && res.get(1) != null) {
            ImageLoadUtils.fetchBitmap(res.get(1).getAdveImgUrl(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRemindView != null) {
            mRemindView.handleActivityResult(requestCode, resultCode, data);
        }
        // Request 100 accepts a result only when returned data carries extras, whatever the code.
        if (requestCode == 100 && data != null && data.getExtras() != null) {
            // Extras come from AddCarActivity started by toCompileAct; the stored checkRule then
            // either continues to violation lookup ("indexQTV") or starts annual inspection for
            // the car ("indexES").
            addLoveCarDatas((LoveCarData) data.getExtras().getSerializable("bundle"));
            if (TextUtils.equals(checkRule, "indexQTV")) {
                toQueryTrafficViolationsRel();
            } else if (TextUtils.equals(checkRule, "indexES")) {
                AnnualInspectionNavigator.instance.startAnnualInspection(self, mLoveCarData.getId());
            }
            // Clearing the rule keeps a later result from repeating the same follow-up action.
            checkRule = null;
        } else if (requestCode == 108 && resultCode == 108) {
            addLoveCarDatas((LoveCarData) getSerializable(data.getExtras(), "bundle"));
            if (TextUtils.equals(checkRule, "indexQTV")) {
                toQueryTrafficViolationsRel();
            } else if (TextUtils.equals(checkRule, "indexES")) {
                AnnualInspectionNavigator.instance.startAnnualInspection(self, mLoveCarData.getId());
            }
            checkRule = null;
        }
    }

    /**
     * Pushes the current car, possibly null, to the title, the maintenance block and the car card;
     * those holders must already exist, which initView ensures before its first call.
     */
    private void changeLoveCarData() {
        mTitleView.setCarInfo(mLoveCarData);
        mMaintenanceView.setLoveCar(mLoveCarData);
        mIndexHeadCarView.setCar(mLoveCarData);
    }

    /**
     * @param city 当前城市
     */
    private void onCityChanged(String city) {
        // cityCode is taken from the session's access token, and the violation screen is flagged
        // to refresh whenever any city event arrives.
        cityCode = UserSession.getShared().getAccessToken();
        cityName = city;
        mTitleView.setCityName(cityName);
        QueryViolationFragment.needsRefresh = true;
        // Only a real change reloads: isPull makes the next list result jump to the top, and
        // clearing isSendPopupsCheck lets popups load again for the new city.
        if (!TextUtils.equals(cityName, tempCityName)) {
            tempCityName = cityName;
            isPull = true;
            onLoadHomeData();
            isSendPopupsCheck = false;
            showPopups();
        }
    }

    /**
     * Follow-up rule set by click or toAddCarAct before the car screens open, read and cleared in
     * onActivityResult.
     */
    private String checkRule;

    @Override
    public void toCompileAct(String rule) {
        // When no user is logged in, checkLoginOrRedirect handles the redirect and nothing opens
        // here; otherwise the car edit screen gets the current car and the rule under request code
        // 100.
        if (CommonUtils.checkLoginOrRedirect(self)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", mLoveCarData);
            bundle.putString("isDelete", "isDelete");
            bundle.putString("checkRule", rule);
            startActivity(AddCarActivity.class, bundle, 100);
        }
    }

    private void showPopups() {
        // All three gates must hold: the login hint has shown, the first list result has arrived,
        // and no popup request has yet been sent for this city.
        if (this.isShowLogin && this.isOver && !this.isSendPopupsCheck) {
            // The dialog is created once and reused; priority mode is set only at creation.
            if (channelRredPackUtil == null) {
                channelRredPackUtil = new ChannelRedPackDialog(this, this);
                channelRredPackUtil.setPriorityMode(true);
            }
            channelRredPackUtil.loadPopups("APP001");
            // With no popup to show, push reminders are requested and the maintenance bubble
            // appears; taking a voucher from the popup reloads the list.
            channelRredPackUtil.setNoPopupCallback(() -> {
                onRemindDismissed();
            });
            channelRredPackUtil.setVoucherCallback(() -> {
                onPopupRefresh();
            });
            this.isSendPopupsCheck = true;
        }
    }


    private void onRemindDismissed() {
        if (mRemindView != null) {
            mRemindView.requestPushes();
        }
        showDataView();

    }

    private void onPopupRefresh() {
        onLoadList();
    }

    @Override
    public void click(int position, String data) {
        // The rule is stored before navigation so onActivityResult can read it when the edit
        // screen returns.
        this.checkRule = data;
        toCompileAct(data);
    }

    @Override
    public void click2(int position) {
        if (CommonUtils.checkLoginOrRedirect(self)) {
            Bundle bundle = new Bundle();
            // mLoveCarData is dereferenced here, so this path needs a car to be set.
            bundle.putString("bundle", mLoveCarData.getId());
            startActivity(MyLoveCarActivity.class, bundle, 111);
        }
    }

    @Override
    public void getOneInt(int index) {
        MobclickAgent.onEvent(self, "home_car_add");
        // Adding a car from the card carries no follow-up rule, so onActivityResult only updates
        // the car.
        toAddCarAct(index, null);
    }

    @Override
    public boolean getOneBoolean() {
        return false;
    }

    /**
     * The home tab's link from the bottom bar; the home page loads its own content, so it needs none.
     */
    @Override
    public void getOneT(Object link) {
    }

    @Override
    public void lazyLoadData() {
    }

    @Override
    public IndexPresenter initPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void showEmpty(boolean sendDataSource) {
        // true shows the "no stores" state; false goes through the default branch, which hides the
        // error view and may open popups.
        if (sendDataSource) {
            manageErroLin("2");
        } else {
            manageErroLin(null);
        }
    }


    /**
     * 隐藏加载更多
     */
    public void hideErrorPullToRefreshView() {
        // Also marks no more data, so an emptied list does not try to load further pages.
        smoothrefreshlayout.finishRefresh();
        smoothrefreshlayout.setNoMoreData(true);
    }


    @Override
    public void manageErroLin(String skinState) {
        // States apply only on page 1: "1" network error with a retry button, "2" no stores, "3"
        // loading; any other value or page hides the view. Each shown state clears the list and
        // sets isNotData.
        if (TextUtils.equals("1", skinState) && getPageNum() == 1) {// error
            isNotData = true;
            erroType = "1";
            clearData();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
            //停止pullrefresh刷新
            hideErrorPullToRefreshView();
        } else if (TextUtils.equals("2", skinState) && getPageNum() == 1) {// empty
            isNotData = true;
            clearData();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_nostore);
            erroTex.setText("暂无门店");
            loadBut.setVisibility(View.GONE);
            //停止pullrefresh刷新
            hideErrorPullToRefreshView();
            // The spacer is collapsed because the error view takes its place under the header.
            footView.getLayoutParams().height = 0;
            footView.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", skinState) && getPageNum() == 1) {// loading
            isNotData = true;
            clearData();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_loading);
            erroTex.setText("加载中");
            loadBut.setVisibility(View.GONE);
            //停止pullrefresh刷新
            hideErrorPullToRefreshView();
            footView.getLayoutParams().height = 0;
            footView.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
            // The hidden branch is the point the first list result reaches, so this is where
            // isOver becomes true for the popup gate.
            if (HomePageActivity.isShowFrat) {
                isOver = true;
                showPopups();
            }
        }
    }


    @Override
    public void hidePullToRefreshView() {
        smoothrefreshlayout.finishRefresh();
    }

    private void onVoucherTaken(Boolean isTaken) {
        // A null value means no result yet; any non-null result removes the gift row, and only a
        // true result shows the success toast.
        if (isTaken != null) {
            mSuperAdapter.setPayEndGift(null);
            mSuperAdapter.notifyDataSetChanged();
            if (isTaken) {
                CommonUtils.showToast(self, "领取成功");
            }
        }
    }

    private void takeCarwashVoucher(String ticketUsTicketCenter) {
        TakeCarwashReq takeCarwashReq = new TakeCarwashReq();
        takeCarwashReq.setTicketId(ticketUsTicketCenter);
        // The outcome reaches onVoucherTaken through the observer registered in initView.
        getViewModel(VoucherApiCalls.EmptyCallOne.class).loadWithHeader("/v6_4/personalCenter/takeCarwashVocuher", takeCarwashReq);
    }

    /**
     * 跳到加车辆页,未登录时先去登录
     */
    @Override
    public void toAddCarAct(int position, String rule) {
        // The rule is kept even when login is needed first; a logged-in user goes to the add-car
        // screen under request code 108.
        this.checkRule = rule;
        if (!CommonUtils.isLoggedIn()) {
            LogInActivity.startAct(this);
        } else {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(rule)) {
                bundle.putString("checkRule", rule);
            }
            startActivity(AddCarActivity.class, bundle, 108);
        }
    }

    /**
     * 年检走年检入口，其余打开加急服务页
     *
     * @param position
     * @param content
     */
    @Override
    public void toExpeditedServiceAct(String position, String content) {
        // The annual-inspection path passes content as the car id; any other path opens the
        // expedited service page with the path as requestUrl and, when present, content as
        // currentCarId.
        if ("annual-survey?".equals(position)) {
            AnnualInspectionNavigator.instance.startAnnualInspection(self, content);
        } else {
            Map<String, String> extra = new HashMap<>();
            extra.put("requestUrl", position);
            if (!TextUtils.isEmpty(content)) {
                extra.put("currentCarId", content);
            }
            self.startActivity(ExpeditedServiceActivity.class, extra);
        }
    }

    /**
     * 跳转到违章查询
     */
    @Override
    public void toQueryTrafficViolationsRel() {
        MobclickAgent.onEvent(self, "home_peccancy");
        if (CommonUtils.isLoggedIn()) {
            // Logged-in users are sent to the host activity's state 1; other users are sent to
            // login instead.
            if (getActivity() instanceof HomePageActivity) {
                ((HomePageActivity) getActivity()).checkByState(1);
            }
        } else {
            LogInActivity.startAct(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suspensionImg:
                // Taps do nothing when there is no floating ad. The dialog is created once, with a
                // click handler that follows the ad and a reward handler that reloads the list.
                if (suspensionData == null || suspensionData.size() == 0 || suspensionData.get(0) == null) {
                    return;
                }
                MobclickAgent.onEvent(self, "home_xuanfu");
                if (animationPopupUtil == null) {
                    animationPopupUtil = new AnimationRedPackDialog(this, this, () -> onSuspensionAdClick());
                    animationPopupUtil.setRewardCallback(() -> reloadList());
                }
                animationPopupUtil.showPopups("APP001", mSuspensionImg, suspensionData.get(0).getInfoId(), suspensionData.get(0).getChannel());
                break;
            case R.id.loadBut:
                // "1" retries a full refresh including icons and ads; "3" opens city selection.
                if (!TextUtils.isEmpty(erroType)) {
                    if (erroType.equals("1")) {
                        sendData(true, true, false);
                    } else if (erroType.equals("3")) {
                        SeleteCityActivity.startAct(self, true);
                    }
                }
                break;
        }
    }

    private void onSuspensionAdClick() {
        if (presenter != null) {
            presenter.jumpToCarwash(self, suspensionData.get(0), suspensionData.get(0).getChannel(),
                    getResources().getString(R.string.app_name), suspensionData.get(0).getLinkAddress(), false);
        }
    }

    // app悬浮广告
    private void reloadList() {
        onLoadList();
    }

    @Override
    public void sendData(boolean isRefresh, boolean isSendAppIcon, boolean isSendPopups) {
        // When icons are requested, store labels load for logged-in users and ads, icons and theme
        // reload with a 200ms delay.
        if (isSendAppIcon) {
            if (CommonUtils.isLoggedIn()) {
                AppLog.logInfo("--------------请求车");
                presenter.loadStoreLabels();
            }
            AppLog.logInfo("--------------请求广告");
            loadHomeData(true);
        }
        // Disposing the pending timer collapses rapid calls: two tab taps 100ms apart produce one
        // list load about 300ms after the second tap.
        if (mListLoadDisposable != null && !mListLoadDisposable.isDisposed()) {
            mListLoadDisposable.dispose();
        }
        mListLoadDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (isSendAppIcon) {
                        AppLog.logInfo("--------------请求保养机油");
                        // The engine-oil request runs inside the same timer and uses isSendPopups
                        // as its task flag.
                        queryIndexEngineOil(isSendPopups);
                    }
                    AppLog.logInfo("--------------请求列表");
                    onLoadList();
                });
    }

    public void onLoadHomeData() {
        // Full refresh: icons, ads, theme, engine oil, popups flag and list.
        sendData(true, true, true);
    }

    @Override
    public void processAD(GetAdInfoRes.AdveMapBean.AdveInfoListBean bean) {
        // The image stays hidden until its bitmap has been fetched, and a null ad leaves it
        // hidden.
        index_head_ad.setVisibility(View.GONE);
        if (null == bean) return;
        double spaceWidth = bean.getAdveSpaceWidth();
        double spaceHeight = bean.getAdveSpaceHeight();
        int screenWidth = DimenUtils.getScreenWidth();
        int leftMargin = DimenUtils.dp2px(15);
        // Width is the screen minus 15dp on each side, and height keeps the ad's ratio. Example:
        // 1080px minus 90px is 990px, and a 990 × 300 ad gives 300px.
        int caculateWidth = screenWidth - leftMargin * 2;
        int caculateHeight = (int) (caculateWidth * spaceHeight / spaceWidth);
        if (bean != null && !TextUtils.isEmpty(bean.getAdveImgUrl())) {
            ViewGroup.LayoutParams p = index_head_ad.getLayoutParams();
            p.width = caculateWidth;
            p.height = caculateHeight;
            index_head_ad.setLayoutParams(p);
            // Hot zones split the image into tap areas; onAdHotZoneClick receives the tapped zone
            // index.
            index_head_ad.setLocalRects(bean.getHotZones());
            ImageLoadUtils.loadUrlSimple(index_head_ad, bean.getAdveImgUrl());
            index_head_ad.setOnSplitSDVClickListener((view, index) -> onAdHotZoneClick(bean, view, index));
            ImageLoadUtils.fetchBitmap(bean.getAdveImgUrl(), bitmap -> showAdHeadAfterLoad(bitmap));
        }
    }

    private void showAdHeadAfterLoad(Bitmap bitmap) {
        // Posted to the view so the visibility change runs on its thread after the fetch callback.
        index_head_ad.post(() -> {
            showAdHead();
        });
    }

    private void showAdHead() {
        index_head_ad.setVisibility(View.VISIBLE);
    }

    private void onAdHotZoneClick(GetAdInfoRes.AdveMapBean.AdveInfoListBean bean, View view, int index) {
        MobclickAgent.onEvent(self, "home_major_banner");
        // -1 表示点击整张图片，其余为热区下标
        if (index == -1) {
            ChannelJumper.jumpChannel(self, bean, bean.getChannel(), null, bean.getLinkAddress());
        } else if (bean.getHotZones() == null || bean.getHotZones().size() <= index) {
            return;
        } else {
            GetAdInfoRes.HotZone hotZone = (GetAdInfoRes.HotZone) bean.getHotZones().get(index);
            ChannelJumper.jumpChannel(self, hotZone, hotZone.getChannel(), null, hotZone.getLinkAddress());
        }
    }

    /**
     * 首页接口处理
     */
    public void loadHomeData(boolean needDelay) {
        // The ad request is debounced by 200ms, and an older pending timer is cancelled. With
        // needDelay false only ads reload; with true, icons, theme and the maintenance bubble
        // reload too.
        if (null != mAdLoadDisposable && !mAdLoadDisposable.isDisposed()) {
            mAdLoadDisposable.dispose();
        }
        mAdLoadDisposable = Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    loadAdInfo(aLong);
                });
        if (!needDelay) return;
        GetIconInfoReq iconInfoReq = new GetIconInfoReq();
        iconInfoReq.setChannelCode("APP001");
        // City name and code go with the icon request only when a city name is set.
        if (!TextUtils.isEmpty(cityName)) {
            iconInfoReq.setCityName(cityName);
            iconInfoReq.setCityCode(cityCode);
        }
        getViewModel(OilViewModelProvider.IconViewModel.class)
                .setBlocking(false)
                .loadTypedWithHeader("/v6_3/page/getIconInfo",
                        iconInfoReq,
                        GetIconInfoRes.class);

        getViewModel(OilViewModelProvider.ThemeViewModel.class)
                .setBlocking(false)
                .loadTypedWithHeader("/v6_4/page/getThemeInfo",
                        new BaseHttpReq(),
                        ThemeInfoRes.class);
        loadByData();
    }

    /**
     * Kept so that a new call can cancel a pending timer and onDestroy can dispose both.
     */
    private Disposable mListLoadDisposable, mAdLoadDisposable;

    private void loadAdInfo(Long aLong) throws Exception {
        GetAdInfoReq getAdInfoReq = new GetAdInfoReq("APP001");
        // The response reaches onAdInfoLoaded through the observer registered in initView.
        getViewModel(OilViewModelProvider.AdViewModel.class)
                .setBlocking(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo",
                        getAdInfoReq,
                        GetAdInfoRes.class);
    }

    /**
     * 提示框
     */
    private void loadByData() {
        if (mMaintenanceUtil != null) {
            mMaintenanceUtil.requestBubble();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header and size + 1 the footer, so both are ignored and data indexes
        // are position - 1. Example: position 3 opens data item 2.
        if (position == 0 || position == getData().size() + 1) {
            return;
        }
        HomeListData item = getData().get(position - 1);
        // The payload class is checked along with the view type before the cast, so a mismatched
        // item opens nothing.
        if (item.getItemType() == ViewTypeCarWash && item.getData() instanceof StoreEvaluateLabelDataRes.CarWashStoreListBean) {
            Map<String, String> analysisData = new HashMap<>();
            analysisData.put("position", "" + position);
            MobclickAgent.onEvent(self, "home_car_shop_list", analysisData);
            StoreEvaluateLabelDataRes.CarWashStoreListBean dataBean = (StoreEvaluateLabelDataRes.CarWashStoreListBean) item.getData();
            CarWashDetailsActivity.startAct(self, cityName, dataBean.getShopCode(), serviceCode, subCategoryCode, null, false, "1");
        } else if (item.getItemType() == ViewTypeOilStore && item.getData() instanceof OilListRes.ListBean) {
            OilListRes.ListBean dataBean = (OilListRes.ListBean) item.getData();
            CommonUtils.openWebPage(self, AppConfig.buildOilStoreDetailUrl(dataBean.getGasId(), subCategoryCode), null);
        }
    }

    private void processThemeInfo(ThemeInfoRes res) {
        // All three background layers are hidden first, and only the themed branch shows them
        // again.
        index_head_bg.setVisibility(View.GONE);
        index_head_bg_color.setVisibility(View.GONE);
        index_head_bg_gradient.setVisibility(View.GONE);
        // Without a theme colour, backgrounds turn transparent and every text colour falls back to
        // R.id.defaultcolor; with one, a top-to-bottom gradient from the theme colour to white
        // sits under a solid colour layer and the theme image.
        if (res == null || TextUtils.isEmpty(res.getThemeColorCode())) {
            index_head_bg.setBackgroundColor(Color.TRANSPARENT);
            index_head_bg_gradient.setBackground(null);
            index_head_bg_gradient.setBackgroundColor(Color.TRANSPARENT);
            mAppIConViews.setTextColor(R.id.defaultcolor);
            mAppIcon5to10Adapter.setBgColor(R.id.defaultcolor);
            mHintView.applyTextColor(R.id.defaultcolor);
            mMaintenanceView.applyTextColor(R.id.defaultcolor);
        } else {
            index_head_bg_gradient.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{res.getThemeColor(), Color.WHITE});
            index_head_bg_gradient.setBackground(gradientDrawable);
            index_head_bg_color.setVisibility(View.VISIBLE);
            index_head_bg_color.setBackgroundColor(res.getThemeColor());
            mAppIConViews.setTextColor(res.getIconWordColor());
            mHintView.applyTextColor(res.getIconWordColor());
            mMaintenanceView.applyTextColor(res.getIconWordColor());
            mAppIcon5to10Adapter.setBgColor(res.getIconWordColor());
            index_head_bg.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSizedDefault(index_head_bg, res.getThemeImg(), DimenUtils.getScreenWidth(), 0);
        }
        // Runs in both branches so the second icon grid picks up the new colour.
        mAppIcon5to10Adapter.notifyDataSetChanged();
    }

    private void processOilList(OilListRes res) {
        if (getPageNum() == 1) {
            mSuperAdapter.setPayEndGift(null);
            smoothrefreshlayout.resetNoMoreData();
        }
        // A null response sets a total of zero and adds no rows.
        setPageTotal(res != null ? res.getTotalCount() : 0);
        List<HomeListData<Serializable>> items = new ArrayList<>();
        if (res != null && res.getList() != null) {
            int size = res.getList().size();
            for (int i = 0; i < size; i++) {
                items.add(new HomeListData<>(ViewTypeOilStore, (Serializable) res.getList().get(i)));
            }
        }
        addAll(items);
        int h = mSuspensionImg.getTopToBottom();
        // Unlike the car-wash handler, an empty list also gives a zero spacer here; otherwise the
        // rows are measured the same way to size it.
        if (getData().size() == 0 || getData().size() > minCount) {
            h = 0;
        } else {
            int rowHeight = 0;
            for (int i = 0; i < getData().size(); i++) {
                View listItem = mSuperAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                rowHeight = listItem.getMeasuredHeight() + DimenUtils.dp2px(10);
                h -= rowHeight;
            }
            if (h < 0) {
                h = 0;
            }
        }
        if (footView != null && footView.getLayoutParams() != null) {
            footView.getLayoutParams().height = h;
            footView.setVisibility(h == 0 ? View.GONE : View.VISIBLE);
        }
        // Same scroll rule as the car-wash handler: jump to the top after a pull refresh, or
        // return the tab row under the title bar after an empty or error state.
        if (isPull) {
            isPull = false;
            listView.setSelection(0);
        } else if (isNotData) {
            isNotData = false;
            listView.smoothScrollBy(mTitleLocation[1] - mTitleView.getBarHeight(), 0);
        }
        onAttach();
        smoothrefreshlayout.finishRefresh();
    }

    private void processAdInfo(GetAdInfoRes res) {
        // A null response passes a null map on, and each slot lookup then works on that null map.
        Map<String, GetAdInfoRes.AdveMapBean> map = res != null ? res.getAdveMap() : null;
        processAD(map);
    }

    private void onIconInfoLoaded(GetIconInfoRes res) {
        if (presenter != null) {
            presenter.loadIconInfo(res);
        }
    }

    private void onAdInfoLoaded(GetAdInfoRes res) {
        processAdInfo(res);
    }

    /**
     * 顶部图片
     *
     * @param map
     */
    private void processAD(Map<String, GetAdInfoRes.AdveMapBean> map) {
        // Each numeric key selects one slot's list from the map; when the top banner slot has no
        // ads the presenter's home-data load runs instead.
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> indexAdImgAds = GetAdInfoRes.getBean(map, "1101");
        if (indexAdImgAds != null && indexAdImgAds.size() > 0) {
            addIndexAdImgData(indexAdImgAds);
        } else {
            if (presenter != null) {
                presenter.loadHomeData();
            }
        }
        // 顶部背景广告
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> headBgAds = GetAdInfoRes.getBean(map, "1136");
        if (headBgAds != null && headBgAds.size() > 0 && headBgAds.get(0) != null && !TextUtils.isEmpty(headBgAds.get(0).getAdveImgUrl())) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = headBgAds.get(0);
            ImageLoadUtils.loadUrlSizedDefault(mIndexHeadBg, bean.getAdveImgUrl(), DimenUtils.getScreenWidth(), 0);
        } else {
            ImageLoadUtils.loadResource(mIndexHeadBg, R.mipmap.icon_index_headerbg);
        }
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> titleRightAds = GetAdInfoRes.getBean(map, "1137");
        if (mTitleView != null) {
            mTitleView.setRightAd(titleRightAds);
        }

        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res = GetAdInfoRes.getBean(map, "1102");
        GetAdInfoRes.AdveMapBean.AdveInfoListBean info = null;
        if (res != null && res.size() > 0) {
            info = res.get(0);
        }
        // Calls the single-ad overload, which hides the image for a null ad.
        processAD(info);
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> head2Ads = GetAdInfoRes.getBean(map, "1103");
        addIndexAdHead2(head2Ads);
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> newUserAds = GetAdInfoRes.getBean(map, "1104");
        mNewUserView.bindAds(newUserAds);
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> middleAds = GetAdInfoRes.getBean(map, "1105");
        addMiddle(middleAds);
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> oldContentAds = GetAdInfoRes.getBean(map, "1106");
        addOldContent(oldContentAds);
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> suspensionAds = GetAdInfoRes.getBean(map, "1107");
        addSuspensionImg(suspensionAds);

        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> carouselAds1 = GetAdInfoRes.getBean(map, "1129");
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> carouselAds2 = GetAdInfoRes.getBean(map, "1130");
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> carouselAds3 = GetAdInfoRes.getBean(map, "1131");
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> carouselAds4 = GetAdInfoRes.getBean(map, "1138");
        // The four slot lists go to the carousel holder together.
        mCarHouseKeeperView.bindAds(carouselAds1, carouselAds2, carouselAds3, carouselAds4);

        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> resBean = GetAdInfoRes.getBean(map, "1139");
        mCarOwnerAgentView.bindAgentAds(resBean);
    }

    private void onLoginHintShow() {
        this.isShowLogin = true;
        showPopups();
    }

    private void onTopUserCodeChanged(String topUserCode) {
        // A non-empty user code requests the maintenance bubble; a changed code also reloads the
        // list and the ads, without icons or theme.
        if (!TextUtils.isEmpty(topUserCode)) {
            loadByData();
        }
        if (!TextUtils.equals(mTopUserCode, topUserCode)) {
            mTopUserCode = topUserCode;
            onLoadList();
            loadHomeData(false);
        }
    }

    // app提示框
    public void showDataView() {
        if (mMaintenanceUtil != null) {
            mMaintenanceUtil.showBubble();
        }
    }

    public boolean isNotDisplay() {
        // True while the channel popup dialog exists and has not finished; onResume uses this to
        // show the maintenance bubble, and the bubble holder receives it in initView.
        return this.channelRredPackUtil != null && !this.channelRredPackUtil.isFinished();
    }

    public boolean isBack() {
        return mRemindView != null && mRemindView.isEvaluateBack();
    }

    @Override
    public LoveCarData getmLoveCarData() {
        return mLoveCarData;
    }

    public void setClickTab() {
        isClickTab = true;
    }

    private void onBannerImageLoaded(List res, Bitmap bitmap) {
        // The banner binds through AppExecutors.execute2 and does not use the fetched bitmap.
        AppExecutors.getInstance().execute2(() -> bindBannerList(res));
    }

    private void onScrolledTitle(int offset) {
        mTitleView.setHeaderTopMargin(offset);
    }

    @Override
    public void onScrolling(int scrollOffY) {
        // Compares the on-screen y of the in-list tab row with that of the fixed copy. Example:
        // in-list at 900 and copy at 200 hides the copy; once the in-list row scrolls to 200 or
        // above, the copy shows and the tabs look pinned. INVISIBLE keeps the copy's layout space.
        screenLinHide.getLocationOnScreen(mLocationHide);
        screenLin.getLocationOnScreen(mTitleLocation);
        AppLog.logVerbose("---dd---onScrolling=" + mTitleLocation[0] + "," + mTitleLocation[1]);
        if (mTitleLocation[1] > mLocationHide[1]) {
            if (!isCheck) {
                isCheck = true;
                screenLinHide.setVisibility(View.INVISIBLE);
                index_check_childtabs_copy.setVisibility(View.INVISIBLE);
                index_check_childtabs_flayout_copy.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isCheck) {
                isCheck = false;
                screenLinHide.setVisibility(View.VISIBLE);
                index_check_childtabs_copy.setVisibility(View.VISIBLE);
                index_check_childtabs_flayout_copy.setVisibility(View.VISIBLE);
            }
        }
        mTitleView.updateHeaderStyle(scrollOffY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // A missing or empty result, or a denied first permission, shows a settings hint
                // (the phone permission is left out on Android Q and later) and reports location
                // failure; a grant restarts loading.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.showToast(self, "请在设置权限管理中对该应用授予定位、存储、" + (CommonUtils.isAndroidQOrLater() ? "" : "电话") + "权限");
                    mTitleView.locationSuccess(false);
                } else {
                    mTitleView.startLoad();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onAttach, which restarts both banners when the view attaches again.
        index_header_xbanner.stopAutoPlay();
        index_header_wpxbanner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isNotDisplay()) {
            showDataView();
        }
        if (isRefresh) {
            isRefresh = false;
            onLoadList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMaintenanceUtil) {
            mMaintenanceUtil.clearActivity();
        }
        if (null != mTitleView) {
            mTitleView.clearActivity();
        }
        // Pending timers are disposed so their callbacks do not touch views after destruction.
        if (mListLoadDisposable != null && !mListLoadDisposable.isDisposed()) {
            mListLoadDisposable.dispose();
        }
        if (mAdLoadDisposable != null && !mAdLoadDisposable.isDisposed()) {
            mAdLoadDisposable.dispose();
        }
        if (mRemindView != null) {
            mRemindView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAppIConViews != null) {
            // Pairs with onAttach, which restarts the icon animations and labels.
            mAppIConViews.stopAnimations();
        }
        if (mAppIcon5to10Adapter != null) {
            mAppIcon5to10Adapter.disableLabels();
        }
    }

    private void adjustSuspensionLayout() {
        Rect topBound = new Rect();
        // The visible height of the title area marks the top limit; the button's bottom height is
        // that value minus its own height, and the error view takes the button's top-to-bottom
        // distance as its height.
        mAngelRel.getGlobalVisibleRect(topBound);
        int titleBottom = topBound.height();
        mSuspensionImg.setBottomHeight(titleBottom - mSuspensionImg.getHeight());
        erroLin.getLayoutParams().height = mSuspensionImg.getTopToBottom();
    }
}

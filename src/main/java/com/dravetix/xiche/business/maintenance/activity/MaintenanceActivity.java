/*
 * Runs the maintenance screen, which shows either the "品牌保养" tab or the "预约保养" tab for the user's
 * car, together with a banner, a draggable floating ad, and notice and popup helpers. initViews
 * reads the launch extras and resolves the car from the extra, the session or a fetched car list.
 * loadMaintenanceData then adds both tab fragments and creates the channel popup helper.
 * onLoadData requests the notice, popups, ads and the oil query. The oil result goes through the
 * IndexOilViewModel observer into processData, which builds the tabs and calls showBrandTab. Car
 * changes made on other screens come back through onActivityResult, which re-runs the query.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import app.maintenance.fragment.BrandMaintenanceFragment;
import app.maintenance.fragment.MaintenanceFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.maintenance.javabean.req.EngineOilDefaultReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.QueryIndexOilsRess;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.ui.button.FloatButton;
import com.dravetix.xiche.ui.dialog.AnimationRedPackDialog;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.view.BoldTextView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import app.ralrira.MaintenanceCarHolder;

import viewmodel.AppointViewModels.IndexOilViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payreturn.ChannelJumper;

import app.core.UserSession;

import callback.DataCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.byteam.superadapter.SuperAdapter;

import app.order.view.NoticeBarPresenter;

import app.util.FragmentUtils;
import app.util.ImageLoadUtils;
import app.util.CommonUtils;

import app.base2.ActivityHost;
import app.base2.StatusViewFragment;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import dimen.DimenUtils;

import car.CarViewModels.CarListViewModel;
import car.CarViewModels.CarViewModel;

import viewmodel.OilViewModelProvider.AdViewModel;

/**
 * 小保养
 */
public class MaintenanceActivity extends BaseMVVMActivity implements DataCallback<EngineOilDefaultRes> {

    //首页的View
    private MaintenanceCarHolder mMaintenanceHeader;
    /**
     * The four hint labels are rewritten by showBrandTab, which gives them one set of texts per
     * tab.
     */
    private TextView maintenance_hint1;
    private TextView maintenance_hint2;
    private TextView maintenance_hint3;
    private TextView maintenance_hint4;
    /**
     * Created lazily and added once by showBaseStatusFragment. It stays null until a query reports
     * an unsupported or empty result.
     */
    private StatusViewFragment mBaseStatusFragment;

    /**
     * Starts true and is cleared the first time processData chooses a tab, so launch preferences
     * only steer the first result.
     */
    private boolean isFrist = true;
    /**
     * Selects the tab to show: true for the brand fragment, false for the appointment fragment.
     * processData, showBrandTab and the tab adapter all read it.
     */
    private boolean isShowBrand = false;

    //首页相关Fragment
    private MaintenanceFragment mMaintenanceFragment;
    private BrandMaintenanceFragment mBrandMaintenanceFragment;

    //首页相关接口的数据
    private LoveCarData mLoveCarData;
    private String mEngineOilCode;
    private String mStoreCode;
    /**
     * Set by onActivityResult before a car switch. processData then keeps the current tab once and
     * clears the flag.
     */
    private boolean isChangeCar = false;//是否切换过车辆
    /**
     * Read from "ARG_4", defaulting to true. When true, the passed oil code is dropped.
     */
    private boolean isBrand;
    /**
     * Store handed in through "ARG_5" by startActivity and delivered again via onNewIntent.
     */
    private StoreListRes.MaintainStoreListBeanBean mMaintainStoreListBeanBean;

    //弹窗以及banner资源
    private FloatButton maintenance_ad;
    private View maintenance_hints;
    private XBanner maintenance_xbanner;
    private YRecyclerView maintenance_lists;
    /**
     * Assigned only in loadMaintenanceData. onLoadData dereferences it, so that method must run
     * after the fragments are built.
     */
    private ChannelRedPackDialog channelRredPackUtil; // 频道页弹窗工具类
    private NoticeBarPresenter mNoticeViewUtil; // 公告栏弹窗工具类
    private AnimationRedPackDialog animationPopupUtil; //动画弹窗工具类

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("小保养");
        setBgColor(R.color.cf8f8f8);

        MobclickAgent.onEvent(self,"project_vc_maintain");

        //获取传入数据
        mEngineOilCode = getString("ARG_1");
        mStoreCode = getString("ARG_2");
        // A brand launch ignores any oil code, so the query and the first-tab logic see an empty
        // code.
        isBrand = getBoolean("ARG_4", true);
        if (isBrand) {
            mEngineOilCode = null;
        }

        maintenance_ad = findViewById(R.id.maintenance_ad);
        maintenance_ad.initTopHeight(findViewById(R.id.title));
        mNoticeViewUtil = new NoticeBarPresenter(self, findViewById(R.id.maintenance_msg)); // 公告栏弹窗工具类

        maintenance_ad.setScreenHeight(DimenUtils.getScreenHeight());
        maintenance_ad.setScreenWidth(DimenUtils.getScreenWidth());
        // The float ad's lower bound sits dp2px(97) above the bottom of the screen. The title view
        // passed above sets its upper bound.
        maintenance_ad.setBottomHeight(DimenUtils.getScreenHeight() - (DimenUtils.dp2px(97)));

        maintenance_xbanner = findViewById(R.id.maintenance_xbanner);
        maintenance_hints = findViewById(R.id.maintenance_hints);
        maintenance_hint1 = findViewById(R.id.maintenance_hint1);
        maintenance_hint2 = findViewById(R.id.maintenance_hint2);
        maintenance_hint3 = findViewById(R.id.maintenance_hint3);
        maintenance_hint4 = findViewById(R.id.maintenance_hint4);
        maintenance_lists = findViewById(R.id.maintenance_lists);

        ViewGroup.LayoutParams layoutParams = maintenance_xbanner.getLayoutParams();
        layoutParams.width = DimenUtils.getScreenWidth();
        // Banner width is the screen width less dp2px(30). The height keeps an 80:345 ratio.
        // Example: on a 1080px screen where dp2px(30) is 90, the width is 990 and the height is
        // 990*80/345, which is 229 after integer division.
        layoutParams.width = layoutParams.width- DimenUtils.dp2px(30);
        layoutParams.height = (layoutParams.width * 80) / 345;
        maintenance_xbanner.setLayoutParams(layoutParams);

        // The header must exist before loadCarMaintenanceData, because loadMaintenanceData binds
        // the car to it right away.
        mMaintenanceHeader = new MaintenanceCarHolder(this,findViewById(R.id.maintenance_head));
        // The car comes from "ARG_3" when a launcher passed one. Otherwise the session's current
        // car is used, and it may still be null.
        mLoveCarData = (LoveCarData) getSerializable("ARG_3");
        if(mLoveCarData==null){
            mLoveCarData = UserSession.getShared().getCarData();
        }

        loadCarMaintenanceData(); //加载车辆保养数据
        // Registered here rather than in observe(). Every oil query result from getMaintenanceData
        // arrives through handleIndexOils.
        getViewModel(IndexOilViewModel.class).getData().observe(this, this::handleIndexOils);
    }

    @Override
    public void observe() {
        // A null value from CarViewModel means the update failed. onCarUpdated then shows the
        // failure toast.
        getViewModel(CarViewModel.class).getData().observe(this, this::onCarUpdated);
        getViewModel(AdViewModel.class).getData().observe(this, this::onAdInfoLoaded);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 108, request and result 109, and request 222 with RESULT_OK all reload the car
        // from the returned intent. Request 222 with any other result leaves the screen.
        if (108 == requestCode && 108 == requestCode) {
            isChangeCar = true;
            getCarData(data);
        } else if (109 == resultCode && 109 == requestCode) {
            isChangeCar = true;
            getCarData(data);
        } else if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                isChangeCar = true;
                getCarData(data);
            } else {
                onBackPressed();
            }
        }
        // The header is resumed after every result, including results that change nothing.
        if (mMaintenanceHeader != null) mMaintenanceHeader.onResume();
    }

    @Override
    public void onLoadData() {
        // The same channel key is passed to the notice bar, the popups and the ad request.
        mNoticeViewUtil.requestNotice("BY7810");
        channelRredPackUtil.loadPopups("BY7810");
        // Claiming a voucher in a channel popup refreshes the appointment fragment's presenter.
        channelRredPackUtil.setVoucherCallback(this::reloadMaintenanceFragment);

        // Both fragments may still be null here if the car list fetch has not returned, so each
        // call is guarded.
        if (mMaintenanceFragment != null) mMaintenanceFragment.setCarData(mLoveCarData);
        if (mBrandMaintenanceFragment != null) mBrandMaintenanceFragment.setLoveCarData(mLoveCarData);

        getMaintenanceData();
        // Loading UI is disabled for the ad request. Its result reaches onAdInfoLoaded through the
        // AdViewModel observer.
        getViewModel(AdViewModel.class).setLoadingEnabled(false).loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("BY7810"), GetAdInfoRes.class);//请求浮窗广告
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads "ARG_5" from the new intent, so a relaunch through startActivity swaps the brand
        // fragment's store without rebuilding the screen.
        mMaintainStoreListBeanBean = (StoreListRes.MaintainStoreListBeanBean) getSerializable(intent, "ARG_5");
        if (mBrandMaintenanceFragment != null) mBrandMaintenanceFragment.replaceStore(mMaintainStoreListBeanBean);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the screen refreshes the appointment presenter so its data reflects
        // changes made elsewhere.
        if (mMaintenanceFragment != null) mMaintenanceFragment.refreshPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only while the screen is visible. onStop pauses it again.
        if (maintenance_xbanner != null) maintenance_xbanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (maintenance_xbanner != null) maintenance_xbanner.stopAutoPlay();
    }

    /**
     * Reads the car from the "bundle" extra. Nothing happens if that extra is missing or the
     * header is not built yet.
     */
    private void getCarData(@Nullable Intent data) {
        LoveCarData loveCarData = (LoveCarData) getSerializable(data, "bundle");
        if (loveCarData != null && mMaintenanceHeader != null) {
            mLoveCarData = loveCarData;
            mMaintenanceHeader.bindCar(mLoveCarData);
            mMaintenanceFragment.setCarData(mLoveCarData);
            mBrandMaintenanceFragment.setLoveCarData(loveCarData);

            mBrandMaintenanceFragment.setQueryParams(mLoveCarData.getModelCode(), mLoveCarData.getDisplacement(), mLoveCarData.getCarYear(), mLoveCarData.getCarType(), mEngineOilCode);
            // Resets the appointment fragment's save mode before the new car's oils are queried.
            mMaintenanceFragment.setSaveMode(false);
            getMaintenanceData();
        }
    }

    //获取保养数据
    private void getMaintenanceData() {
        // With no car, no query is sent, so processData never runs and the tabs stay as
        // loadMaintenanceData left them.
        if (mLoveCarData != null) {
            String modelCode = mLoveCarData.getModelCode();
            String engCapacity = mLoveCarData.getDisplacement();
            String productionYear = mLoveCarData.getCarYear();
            String tuyere = mLoveCarData.getCarType();
            EngineOilDefaultReq engineOilDefaultReq = new EngineOilDefaultReq(modelCode, engCapacity, productionYear, tuyere, mEngineOilCode);
            // The city comes from the static IndexFragment.cityName, so the query uses whatever
            // city the home page last set.
            engineOilDefaultReq.setCityName(IndexFragment.cityName);

            getViewModel(IndexOilViewModel.class).loadTypedWithHeader("/v6_6/maintain/queryIndexOils", engineOilDefaultReq, QueryIndexOilsRess.class);
            // The request is still sent. Without a network the base error layout is also shown, if
            // the base class provides one.
            if (!checkNetWork() && mStateUtil != null) mStateUtil.setErrorLayoutVisible(true);
        }
    }

    private void handleIndexOils(QueryIndexOilsRess ress){
        processData(ress);
    }

    //获取头部车辆默认保养车
    private void loadCarMaintenanceData() {
        // Three paths lead to loadMaintenanceData: a known car goes straight there, an online user
        // first fetches the car list, and an offline user proceeds with a null car.
        if(mLoveCarData !=null){
            loadMaintenanceData(); //直接加载保养数据
        }else{
            if(checkNetWork()) {
                // The observer is attached before the request is fired, so the car list response
                // is not missed.
                getViewModel(CarListViewModel.class).getData().observe(this, this::onDefaultCarLoaded);
                getViewModel(CarListViewModel.class).loadWithHeader("v6_1/personcar/list", new BaseHttpReq(), LoveCarData[].class);
            }else{
                loadMaintenanceData();
            }
        }
    }

    private void onDefaultCarLoaded(List data){
        // The chosen default car is written to the session before the fragments are built, so
        // later screens see the same car.
        LoveCarData loveCar = LoveCarData.getDefaultCar(data);
        UserSession.getShared().setCarData(loveCar);
        mLoveCarData = loveCar;
        loadMaintenanceData();
    }

    //加载保养数据
    private void loadMaintenanceData() {
        mMaintenanceHeader.bindCar(mLoveCarData);

        // Both fragments are created here, once per call. Everything else that touches them
        // null-checks them or runs after this point.
        mMaintenanceFragment = MaintenanceFragment.newInstance(mEngineOilCode, mStoreCode);
        mBrandMaintenanceFragment = BrandMaintenanceFragment.newInstance();
        // Both fragments are added to the same container. showBrandTab then hides one and shows
        // the other.
        FragmentUtils.addFragment(getSupportFragmentManager(), mBrandMaintenanceFragment, R.id.maintenance_content);
        FragmentUtils.addFragment(getSupportFragmentManager(), mMaintenanceFragment, R.id.maintenance_content);

        // isShowBrand is still false on first entry, so the appointment tab shows until
        // processData decides otherwise.
        showBrandTab(isShowBrand);

        mMaintenanceFragment.setCarData(mLoveCarData);
        if(mLoveCarData !=null){
            mBrandMaintenanceFragment.setLoveCarData(mLoveCarData);
            mBrandMaintenanceFragment.setQueryParams(mLoveCarData.getModelCode(), mLoveCarData.getDisplacement(), mLoveCarData.getCarYear(), mLoveCarData.getCarType(), mEngineOilCode);
        }

        channelRredPackUtil = new ChannelRedPackDialog(this,this); // 频道页弹窗工具类
        // The popup helper is created before checkNet, so onLoadData finds it assigned.
        checkNet();
    }

    //车辆更新结果
    private void onCarUpdated(LoveCarData loveCarData) {
        // Updates the session, the header and both fragments with the new car. It does not re-run
        // the oil query.
        if (loveCarData != null) {
            CommonUtils.showToastResource(CNApplication.getInstance(), R.string.state_update_succeed);
            mLoveCarData = loveCarData;
            UserSession.getShared().updateCarData(mLoveCarData);
            mMaintenanceHeader.bindCar(mLoveCarData);
            if (mMaintenanceFragment != null) {
                mMaintenanceFragment.setCarData(mLoveCarData);
            }
            if (mBrandMaintenanceFragment != null) {
                mBrandMaintenanceFragment.setLoveCarData(mLoveCarData);
            }
        } else {
            CommonUtils.showToastResource(CNApplication.getInstance(), R.string.state_update_failure);
        }
    }

    //广告接口返回
    private void onAdInfoLoaded(GetAdInfoRes res) {
        processAD(res != null ? res.getAdveMap() : null);
    }

    //处理广告数据
    private void processAD(Map<String, GetAdInfoRes.AdveMapBean> adveMap) {
        // Banner entries come from key "1119" in the ad map. A null map or an empty list hides and
        // disables the banner.
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> banners = GetAdInfoRes.getBean(adveMap, "1119");
        //轮播图数据
        if (banners != null && banners.size() > 0) {
            maintenance_xbanner.setEnabled(true);
            maintenance_xbanner.setVisibility(View.VISIBLE);
            maintenance_xbanner.loadImage((banner, model, view, position) -> {
                SimpleDraweeView simpleDraweeView = view.findViewById(R.id.item_fresco_img);
                ImageLoadUtils.loadUrlSimple(simpleDraweeView, "" + ((SimpleBannerInfo) model).getXBannerUrl());
            });
            maintenance_xbanner.setOnItemClickListener(this::onBannerItemClick);
            // Manual looping and the indicator are enabled only when there is more than one
            // banner. With a single banner both are off.
            maintenance_xbanner.setHandLoop(banners.size() > 1);
            maintenance_xbanner.setShowIndicatorOnlyOne(banners.size() > 1);
            maintenance_xbanner.setBannerData(R.layout.item_fresco_imageview10, banners);
        } else {
            maintenance_xbanner.setEnabled(false);
            maintenance_xbanner.setVisibility(View.GONE);
        }
        //浮窗广告
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adveList = GetAdInfoRes.getBean(adveMap, "1120");
        GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = null;
        if (adveList != null && adveList.size() > 0) {
            bean = adveList.get(0);
        }
        maintenance_ad.setVisibility(View.GONE);
        if (bean != null && !TextUtils.isEmpty(bean.getAdveImgUrl())) {
            maintenance_ad.setVisibility(View.VISIBLE);
            GetAdInfoRes.AdveMapBean.AdveInfoListBean finalBean = bean;
            maintenance_ad.setOnClickListener(v -> onFloatAdClick(finalBean, v));
            maintenance_ad.loadURL(bean.getAdveImgUrl(), bean.getAdveSpaceWidth(), bean.getAdveSpaceHeight());
            // This listener replaces the one set above, so a tap on the float ad goes to
            // onAdImageClick.
            maintenance_ad.setOnClickListener(v -> onAdImageClick(finalBean, v));
            ImageLoadUtils.loadUrlSimple(maintenance_ad, bean.getAdveImgUrl());
        }
    }

    //处理首页相关接口的http返回数据
    private void processData(QueryIndexOilsRess indexOil) {
        // A result code of "15204" hides the tabs and hints and shows the status fragment with the
        // not_support_city text.
        if (indexOil != null && TextUtils.equals(indexOil.getResultCode(), "15204")) {
            maintenance_lists.setVisibility(View.GONE);
            maintenance_hints.setVisibility(View.GONE);
            showBaseStatusFragment(true);
        } else if (indexOil != null && indexOil.getData() != null && (indexOil.getData().getAppointmentMaintain() != null || (indexOil.getData().getChainMaintainStores() != null && indexOil.getData().getChainMaintainStores().size() != 0))) {
            maintenance_lists.setVisibility(View.VISIBLE);
            maintenance_hints.setVisibility(View.VISIBLE);
            EngineOilDefaultRes engineOilData = indexOil.getData().getAppointmentMaintain();
            List<StoreListRes.MaintainStoreListBeanBean> chainMaintainStores = indexOil.getData().getChainMaintainStores();
            List<String> lists = new ArrayList<>();
            boolean isShow = false;

            //品牌保养门店==》显示品牌保养tab
            if (chainMaintainStores != null && chainMaintainStores.size() > 0) {
                isShow = true;
                lists.add("品牌保养");
                // On the first result of a brand launch, the brand tab is chosen and the
                // first-result flag is consumed.
                if (isFrist && isBrand) {
                    isFrist = false;
                    isShowBrand = true;
                }
                mBrandMaintenanceFragment.setStores(chainMaintainStores);
            }
            //品牌保养门店
            if (!isShow) {
                isShowBrand = false;
            } else if (isChangeCar) {
                isChangeCar = false;
            } else {
                isShowBrand = TextUtils.isEmpty(mEngineOilCode);
            }
            //预约保养
            if (engineOilData != null && engineOilData.getDefalutBeanList() != null && engineOilData.getDefalutBeanList().size() > 0) {
                // If the stores branch did not consume the first-result flag, the first result
                // with default oils always opens the appointment tab.
                if(isFrist){
                    isShowBrand = false;
                    isFrist = false;
                }
                // A toast is shown when the appointment tab is showing, an oil code was passed,
                // and it differs from the code of the first recommended oil.
                if (!isShowBrand && !TextUtils.isEmpty(mEngineOilCode) && !TextUtils.equals(mEngineOilCode, ((EngineOilDefaultRes.DefalutBeanListBean) engineOilData.getDefalutBeanList().get(0)).getEngineOilCode()))
                    CommonUtils.showToast(CNApplication.getInstance(), "爱车不能使用这款机油，已为您推荐可用机油!");
                lists.add("预约保养");
                mMaintenanceFragment.showOilInfo(engineOilData);
            } else {
                // With stores present but no default oils, the brand tab is forced. The toast
                // appears only when an oil code was passed.
                if (isShow) {
                    isShowBrand = true;
                    if (!TextUtils.isEmpty(mEngineOilCode))
                        CommonUtils.showToast(CNApplication.getInstance(), "预约保养不提供该款机油，已为您推荐品牌保养");
                }
            }
            showBrandTab(isShowBrand);
            // A new adapter is built for every result. The list holds "品牌保养" first when stores
            // exist, then "预约保养" when oils exist.
            maintenance_lists.setAdapter(new SuperAdapter<String>(self, lists, R.layout.item_maintenance_tab) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
                    BoldTextView boldTextView = (BoldTextView) holder.getView(R.id.item_maintenance_name);
                    View view = holder.getView(R.id.item_maintenance_view);
                    boldTextView.setText(item);
                    boldTextView.getPaint();// 得到 TextView控件的 画笔
                    // A tab is highlighted, with its indicator visible and 18sp text, when it
                    // matches isShowBrand. Other tabs get 16sp text and no indicator.
                    if ((isShowBrand && TextUtils.equals("品牌保养", item)) || (!isShowBrand && !TextUtils.equals("品牌保养", item))) {
                        view.setVisibility(View.VISIBLE);
                        boldTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    } else {
                        view.setVisibility(View.GONE);
                        boldTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                    holder.setOnClickListener(R.id.item_maintenance_root, v -> onTabSelected(item, v));
                }

                private void onTabSelected(String item, View v) {
                    // Tapping any tab other than "品牌保养" selects the appointment fragment. The
                    // whole list is then rebound so the highlight moves.
                    isShowBrand = TextUtils.equals("品牌保养", item);
                    showBrandTab(isShowBrand);
                    notifyDataSetHasChanged();
                }
            });

        } else {
            maintenance_lists.setVisibility(View.GONE);
            maintenance_hints.setVisibility(View.GONE);
            showBaseStatusFragment(false);
        }
    }

    // 不支持城市的显示
    public void showBaseStatusFragment(boolean isNotSupport) {
        //没有支持城市的图文显示
        if (mBaseStatusFragment == null) {
            // Added to the content container only once. Later calls just swap its icon and text.
            mBaseStatusFragment = StatusViewFragment.newInstance(R.mipmap.icon_empty_addcar, R.string.not_support_city);
            FragmentUtils.addFragment(getSupportFragmentManager(), mBaseStatusFragment, R.id.maintenance_content);
        }
        if (isNotSupport) {
            mBaseStatusFragment.updateStatus(R.mipmap.icon_empty_addcar, R.string.not_support_city);
        } else {
            mBaseStatusFragment.updateStatus(R.mipmap.icon_empty_addcar, R.string.not_support);
        }
        //隐藏品牌预约的fragment
        FragmentUtils.hideFragment(mMaintenanceFragment);
        FragmentUtils.hideFragment(mBrandMaintenanceFragment);
        //显示不支持城市fragment
        FragmentUtils.showFragment(mBaseStatusFragment);
    }

    //设置品牌保养在隐藏预约的状态信息
    public void showBrandTab(boolean brand) {
        maintenance_hint1.setText(brand ? "连锁门店" : "签约门店");
        maintenance_hint2.setText(brand ? "无需预约" : "预约到店");
        maintenance_hint3.setText(brand ? "专业保障" : "机油直供");
        maintenance_hint4.setText(brand ? "售后无忧" : "专业保障");

       //隐藏预约接口的状态显示
        if ((mBaseStatusFragment != null && mBaseStatusFragment.isAdded() && !mBaseStatusFragment.isHidden()))
            FragmentUtils.hideFragment(mBaseStatusFragment);
        //隐藏品牌预约的fragment
        FragmentUtils.hideFragment(mBrandMaintenanceFragment);
        FragmentUtils.hideFragment(mMaintenanceFragment);

        if (brand) {//选中品牌保养
            FragmentUtils.showFragment(mBrandMaintenanceFragment);
        } else {//选中预约保养
            FragmentUtils.showFragment(mMaintenanceFragment);
        }
    }

    //频道页弹窗回调，刷新预约保养数据
    private void reloadMaintenanceFragment() {
        if (null != mMaintenanceFragment) {
            mMaintenanceFragment.refreshPresenter();
        }
    }

    //广告跳转活动
    private void openAdDetail(GetAdInfoRes.AdveMapBean.AdveInfoListBean item) {
        // Opens the ad's channel and link, with the app name as the title argument.
        ChannelJumper.jumpChannelWithRes(self, item, item.getChannel(), getResources().getString(R.string.app_name), item.getLinkAddress(), null, null);
    }


    //弹窗，，点击跳转红包奖励页面
    private void onAdImageClick(GetAdInfoRes.AdveMapBean.AdveInfoListBean bean, View v) {
        // The dialog is built once. Its detail callback keeps the bean from the first click, while
        // showPopups receives the current bean's id and channel each time.
        if(animationPopupUtil==null){
            animationPopupUtil = new AnimationRedPackDialog(self,self,()->openAdDetail(bean));
            // A reward granted from this popup refreshes the appointment presenter.
            animationPopupUtil.setRewardCallback(this::reloadMaintenanceFragmentForAd);
        }
        animationPopupUtil.showPopups("BY7810",maintenance_ad,bean.getInfoId(),bean.getChannel());
    }

    //动画弹窗回调，刷新预约保养数据
    private void reloadMaintenanceFragmentForAd() {
        if (null != mMaintenanceFragment) {
            mMaintenanceFragment.refreshPresenter();
        }
    }

    //浮动拖拽图片，点击响应
    private void onFloatAdClick(GetAdInfoRes.AdveMapBean.AdveInfoListBean item, View v) {
        MobclickAgent.onEvent(self, "maintain_home_xuanfu");
        ChannelJumper.jumpChannel(self, item,item.getChannel(),getResources().getString(R.string.app_name),item.getLinkAddress());
    }

    //广告栏banner
    private void onBannerItemClick(XBanner banner, Object model, View view, int position) {
        Map<String, String> map = new HashMap();
        // The banner position is logged after formatting by formatTwoDigits. Navigation happens
        // only when the clicked model is an ad entry.
        map.put("position", "" + CommonUtils.formatTwoDigits(position));
        MobclickAgent.onEvent(self, "maintain_home_banner", map);
        if (model instanceof GetAdInfoRes.AdveMapBean.AdveInfoListBean) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean bannerItem = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            if (bannerItem != null) {
                ChannelJumper.jumpChannel(self, bannerItem,bannerItem.getChannel(),getResources().getString(R.string.app_name),bannerItem.getLinkAddress());
            }
        }
    }

    @Override
    public void getOneT(EngineOilDefaultRes mEngineOilDefaultRes) {
        if(null != mMaintenanceFragment){
            mMaintenanceFragment.setOilData(mEngineOilDefaultRes);
        }
    }

    public static void startAct(BaseActivity host, ActivityHost activityHost, String oilCode, String storeCode) {
        // Launches with no preset car and the brand flag false, so the passed oil code is kept.
        startAct(host, activityHost, oilCode, storeCode, null, false);
    }

    /**
     * @param bean 门店信息实体类
     */
    public static void startActivity(BaseActivity activity, StoreListRes.MaintainStoreListBeanBean bean) {
        Intent intent = new Intent(activity, MaintenanceActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("ARG_5", bean);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    //签约保养
    public static void startAct(BaseActivity host, ActivityHost activityHost, String oilCode, String storeCode, LoveCarData loveCarData, boolean brand) {
        // At least one host is required, and the caller must be logged in. Otherwise the login
        // check redirects and nothing is started.
        if (host != null || activityHost != null) {
            BaseActivity context = host != null ? host : activityHost.self;
            if (CommonUtils.checkLoginOrRedirect(context)) {
                Bundle b = new Bundle();
                b.putString("ARG_1", oilCode);
                b.putString("ARG_2", storeCode);
                b.putBoolean("ARG_4", brand);
                // "ARG_3" is written only for a non-null car, so initViews falls back to the
                // session car.
                if (null != loveCarData) {
                    b.putSerializable("ARG_3", loveCarData);
                }
                BaseActivity.startAct(host, activityHost, MaintenanceActivity.class, b);
            }
        }
    }

    //品牌保养
    public static Intent getIntent(BaseActivity activity, boolean brand, String engineOilCode) {
        // Omits the store code and the car, so the screen resolves the car on its own.
        Intent intent = new Intent(activity, MaintenanceActivity.class);
        Bundle b = new Bundle();
        b.putString("ARG_1", engineOilCode);
        b.putBoolean("ARG_4", brand);
        intent.putExtras(b);
        return intent;
    }

    //签约保养
    public static Intent getIntent(@NonNull BaseActivity self, String oilCode, boolean brand, String storeCode, LoveCarData loveCarData) {
        // Builds the same extras as startAct, but returns the intent and skips the login check.
        Intent intent = new Intent(self, MaintenanceActivity.class);
        Bundle b = new Bundle();
        b.putString("ARG_1", oilCode);
        b.putString("ARG_2", storeCode);
        if (null != loveCarData) {
            b.putSerializable("ARG_3", loveCarData);
        }
        b.putBoolean("ARG_4", brand);
        intent.putExtras(b);
        return intent;
    }
}

/*
 * Searches car-wash stores for a shop name, shows the results as a paged, filterable list, and
 * lets a logged-in user pick a service to confirm in a popup. Every search goes through
 * presenter.searchCarwashStore with the filter fields held here: city, area, service and
 * sub-category codes, priority, shop name, car size and the screen filter. The presenter answers
 * through addCarwashStoreList, manageErroLin, isNoPageOneSubtraction and hidePullToRefreshView.
 * The page field ties these together: a value of 1 means the list is rebuilt, and a higher value
 * means rows are appended.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.dialog.CarWashConfirmationPopupView;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.home.res.HomeListData;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.store.adapter.CarWashStoreListAdapter;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.config.Store;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import app.carwash.holder.StoreFilterTabView;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import contract.CarWashStoreListContract;

import com.lxj.xpopup.XPopup;

import app.presenter.CarwashStoreListPresenter;

import app.util.DialogManager;
import app.util.CommonUtils;

import app.core.UserSession;

public class SeekCarWashActivity extends BaseMvpActivity<CarWashStoreListContract.View2, CarwashStoreListPresenter> implements CarWashStoreListContract.View2,View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView seekTex;
    private String cityName;
    private String serviceCode;// 搜索数据用ServiceCode
    private String areaNumber;// 搜索数据用areaNumber
    private String subCategoryCode;
    private String shopName;// 搜索数据用shopName
    private String bigCar;// 搜索数据用BigCar
    private LinearLayout erroLin;
    private CategoryInfoByServiceCodeRes mCategoryInfoByServiceCodeRes;// 车类和洗车类别
    private int page = 1; // 分页
    private ImageView erroImage;
    private ListView listView;
    private TextView loadBut;
    private TextView erroTex;
    private CarWashStoreListAdapter adapter;
    private CNSmoothRefreshLayout pullToRefresh;
    private List<HomeListData<Serializable>> rVCWSLists = new ArrayList<>();
    private CarWashConfirmationPopupView mCarWashConfirmationPopupView;
    /**
     * Starts as the default sort order and is replaced by the code from the third filter tab.
     */
    private String priority = Store.Priority.defaults.getValues();
    /**
     * A service and its store picked while logged out, held until the user code changes and then
     * replayed into the confirmation popup.
     */
    private StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean data;
    private StoreEvaluateLabelDataRes.CarWashStoreListBean content;
    private StoreScreenPopup.StoreScreen mStoreScreen;
    /**
     * Public and static, so any code can set it; the next onResume then reloads page 1 and clears
     * the flag.
     */
    public static boolean isRefresh = false;
    private View carwash_bottom;
    private BasePopupView mXPopup;
    private LoveCarData mloveCarData;
    /**
     * Seeded in initViews from the current live-data value, so the observer's first delivery of
     * that same value does not trigger a second search.
     */
    private String localUserCode = "";

    // region 筛选相关
    // 存放筛选控件
    private StoreFilterTabView[] mCarWashTabUtil = new StoreFilterTabView[4];

    private void onAreaChanged(String code, String name) {
        areaNumber = code;
        getFristPageData();
    }

    /**
     * A null result keeps the previous service and sub-category codes, but the first page is still
     * fetched again.
     */
    private void onCategoryChanged(CategoryInfoByServiceCodeRes ret) {
        mCategoryInfoByServiceCodeRes = ret;
        if (mCategoryInfoByServiceCodeRes != null) {
            serviceCode = mCategoryInfoByServiceCodeRes.getCategoryCode();
            subCategoryCode = mCategoryInfoByServiceCodeRes.getSubcategoryCode();
        }
        getFristPageData();
    }

    private void onPriorityChanged(String code, String name) {
        priority = code;
        getFristPageData();
    }

    /**
     * Each reset callback closes the arrows of the other tabs, so that only the tab just opened
     * shows its open state.
     */
    private void resetTabsOtherThanThird(int selectedCount) {
        mCarWashTabUtil[0].setArrowState(false);
        mCarWashTabUtil[1].setArrowState(false);
    }

    private void resetTabsOtherThanSecond(int selectedCount) {
        mCarWashTabUtil[0].setArrowState(false);
        mCarWashTabUtil[2].setArrowState(false);
    }

    private void resetFirstThreeTabs(int selectedCount) {
        mCarWashTabUtil[0].setArrowState(false);
        mCarWashTabUtil[1].setArrowState(false);
        mCarWashTabUtil[2].setArrowState(false);
    }

    private void resetTabsOtherThanFirst(int selectedCount) {
        mCarWashTabUtil[1].setArrowState(false);
        mCarWashTabUtil[2].setArrowState(false);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null user code that stays null does
     * nothing. On a real change, for example after logging in, the list is reloaded because
     * results may depend on the user. A selection held from a logged-out tap is then shown once
     * and cleared.
     */
    private void onLocalUserCodeChanged(String usercode) {
        if (!TextUtils.equals(localUserCode, usercode)) {
            localUserCode = usercode;
            getFristPageData();
            if (data != null && content != null) {
                showPayDialog(content, data);
                content = null;
                data = null;
            }
        }
    }

    /**
     * If the login check fails, the selection is kept in data/content instead of being dropped, so
     * that onLocalUserCodeChanged can open it after login.
     */
    private void onServiceSelected(StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean bean, StoreEvaluateLabelDataRes.CarWashStoreListBean bean1) {
        if (CommonUtils.checkLoginOrRedirect(self)) {
            data = null;
            content = null;
            showPayDialog(bean1, bean);
        } else {
            this.data = bean;
            this.content = bean1;
        }
    }// endregion

    /**
     * If the popup is already visible, this call only closes it and does not update it. Otherwise
     * it hands the store and service to the popup view, which shows itself through the
     * notification set in initViews.
     */
    private void showPayDialog(StoreEvaluateLabelDataRes.CarWashStoreListBean CarWashStoreListBean, StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean ServiceListBe) {
        if (dismiss()) return;
        if (mCarWashConfirmationPopupView != null) {
            mCarWashConfirmationPopupView.setStoreEvaluateLabelDataRes(CarWashStoreListBean, ServiceListBe);
        }
    }

    private void onScreenFilterChanged(StoreScreenPopup.StoreScreen screen) {
        mStoreScreen = screen;
        // The analytics event is sent before the search so that every filter change is counted,
        // even if the request fails.
        StoreScreenPopup.StoreScreen.onStatistics(self, "shop_list_filter", screen);
        getFristPageData();
    }

    private void onCancelClicked(View view) {
        onBackPressed();
    }

    /**
     * The page is reset before the call because addCarwashStoreList and manageErroLin decide
     * whether to clear the list by checking page == 1.
     */
    private void getFristPageData() {
        page = 1;
        presenter.searchCarwashStore(subCategoryCode, null, cityName, areaNumber, serviceCode, priority, 1, shopName, bigCar, mStoreScreen);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        isRefresh = false;
        bigCar = getString("BigCar");// 大中小车
        cityName = getString("city");
        shopName = getString("shopName");
        // The bundle must carry a LoveCarData under "Car", because its car info is read further
        // down with no null check.
        mloveCarData = (LoveCarData) getSerializable("Car");
        seekTex = findViewById(R.id.seekTex);
        findViewById(R.id.cancelTex).setOnClickListener(view -> onCancelClicked(view));
        localUserCode = UserSession.getShared().getPreferences().getLiveData().getValue();
        // Observing with this activity as owner ties the subscription to its lifecycle.
        UserSession.getShared().getPreferences().getLiveData().observe(this, userCode -> onLocalUserCodeChanged(userCode));
        carwash_bottom = findViewById(R.id.carwash_bottom);
        seekTex.setText(CommonUtils.defaultEmpty(shopName));
        findViewById(R.id.seekTex).setOnClickListener(this);
        erroLin = findViewById(R.id.erroLin);
        erroImage = findViewById(R.id.erroImage);
        erroTex = findViewById(R.id.erroTex);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        // 底部刷新。
        pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setShowHideFooterView(true);
        pullToRefresh.setOnRefreshListener(new CNSmoothRefreshLayout.LoadingListener() {
            @Override
            public void onRefreshing() {
                page = 1;
                presenter.searchCarwashStore(subCategoryCode, null, cityName, areaNumber, serviceCode, priority, page, shopName, bigCar, mStoreScreen);
            }

            @Override
            public void onLoadingMore() {
                // The page is advanced before the request. If that page brings nothing,
                // isNoPageOneSubtraction moves it back, so the next pull asks for the same page
                // again.
                page++;
                presenter.searchCarwashStore(subCategoryCode, null, cityName, areaNumber, serviceCode, priority, page, shopName, bigCar, mStoreScreen);
            }
        });
        // The popup view is built once and reused. showPayDialog only refills it, and its
        // notification callback anchors it above carwash_bottom.
        mCarWashConfirmationPopupView = new CarWashConfirmationPopupView(self, mloveCarData.getCarInfoNoPlateNumber());
        mCarWashConfirmationPopupView.setInotification(() -> showConfirmationPopup());
        adapter = new CarWashStoreListAdapter(rVCWSLists, self);
        adapter.setmIgetOneServiceListBean((CarWashStoreListBean, ServiceListBean) -> onServiceSelected(CarWashStoreListBean, ServiceListBean));
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The tab constructors take their arguments in different orders depending on the kind of
        // tab; the trailing int lambda is the reset called when that tab opens.
        mCarWashTabUtil[0] = new StoreFilterTabView(this, findViewById(R.id.seek_carwash_tab1),0, (code, name) -> onAreaChanged(code, name), id -> resetTabsOtherThanFirst(id));
        mCarWashTabUtil[1] = new StoreFilterTabView(this, findViewById(R.id.seek_carwash_tab2),ret -> onCategoryChanged(ret), 1, id -> resetTabsOtherThanSecond(id));
        mCarWashTabUtil[2] = new StoreFilterTabView(this, findViewById(R.id.seek_carwash_tab3), 2, (code, name) -> onPriorityChanged(code, name), id -> resetTabsOtherThanThird(id));

        mCarWashTabUtil[0].setCity(cityName);
        mCarWashTabUtil[1].setService(mCategoryInfoByServiceCodeRes);
        mCarWashTabUtil[2].setPriority(null);

        // The screen-filter tab takes no area, service or priority setup; its label is set
        // directly below.
        mCarWashTabUtil[3] = new StoreFilterTabView(this, screen -> onScreenFilterChanged(screen),
                findViewById(R.id.seek_carwash_tab4), 3, id -> resetFirstThreeTabs(id), null, null);
        mCarWashTabUtil[3].setDisplayText("门店筛选");
        page = 1;// 第一次搜索
        // This is the first search, run with the values from the launching bundle; no filter tab
        // has been touched yet.
        presenter.searchCarwashStore(subCategoryCode, null, cityName, areaNumber, serviceCode, priority, 1, shopName, bigCar, mStoreScreen);
    }

    @Override
    public void onClick(View view) {
        // Only seekTex and loadBut are registered to this listener; cancelTex has its own lambda.
        int i = view.getId();
        if (i == R.id.cancelTex) {
            DialogManager.getInstance().dismiss();
        } else if (i == R.id.seekTex) {
            // 跳转门店搜索
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(self, "home_shop_search_list");// 友盟
        // Only rows of item type 0 open the store details. addCarwashStoreList creates every row
        // with type 0 and wraps a CarWashStoreListBean, so the cast holds for the rows it adds.
        if (rVCWSLists.get(position).getItemType() == 0) {
            CarWashDetailsActivity.startAct(self, cityName, ((StoreEvaluateLabelDataRes.CarWashStoreListBean) rVCWSLists.get(position).getData()).getShopCode(), serviceCode, subCategoryCode, mloveCarData, false, "2");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seek_car_wash;
    }

    @Override
    public CarwashStoreListPresenter initPresenter() {
        return new CarwashStoreListPresenter();
    }

    @Override
    public void addCarwashStoreList(List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreListBeans, int total) {
        // On page 1 the old rows are removed before new ones arrive. On later pages the new rows
        // are appended to the old ones.
        if (page == 1) {
            rVCWSLists.clear();
        }
        List<HomeListData<Serializable>> updatedRVCWSLists = new ArrayList<>();
        if (carWashStoreListBeans != null) {
            int size = carWashStoreListBeans.size();
            for (int i = 0; i < size; i++) {
                HomeListData<Serializable> rVCWSList = new HomeListData<Serializable>(0, carWashStoreListBeans.get(i));
                updatedRVCWSLists.add(rVCWSList);
            }
        }
        rVCWSLists.addAll(updatedRVCWSLists);
        // Load-more stops once the rows held reach the server total. For example, with a total of
        // 25, holding 20 rows keeps it enabled, and holding 25 disables it.
        pullToRefresh.setNoMoreData(rVCWSLists.size() >= total);
        adapter.notifyDataSetChanged();
        // Jumping to the top only after a fresh first page avoids resetting the user's scroll
        // while more rows are being appended.
        if (page == 1) {
            listView.setSelection(0);// 让listview位置置0
        }
    }

    @Override
    public void isNoPageOneSubtraction() {
        // Never drops below 1; this undoes the increment made in onLoadingMore.
        if (page > 1) {
            page -= 1;
        }
    }

    @Override
    public void manageErroLin(String page) {
        // index 依次为显示1<网络异常>，2显示<没有找到相关门店>，其他<隐藏>
        if (page.equals("1") && this.page == 1) {
            rVCWSLists.clear();
            adapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else if (page.equals("2") && this.page == 1) {
            rVCWSLists.clear();
            adapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_nostore);
            erroTex.setText("没有找到相关门店");
            loadBut.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏刷新视图
     */
    @Override
    public void hidePullToRefreshView() {
        pullToRefresh.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply that uses both request code 100 and result code 100 changes the city and
        // shop name. Any other reply is ignored before the extras are read.
        if (requestCode != 100) {
            return;
        }
        if (resultCode != 100) {
            return;
        }
        cityName = (String) data.getExtras().get("city");
        shopName = data.getExtras().getString("shopName");
        seekTex.setText(CommonUtils.defaultEmpty(shopName));
        getFristPageData();
    }

    private void showConfirmationPopup() {
        mXPopup = new XPopup.Builder(self)
                .hasShadowBg(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .atView(carwash_bottom)
                .asCustom(mCarWashConfirmationPopupView)
                .show();
    }

    /**
     * Returns true only when it closed a popup that was showing, which lets showPayDialog treat a
     * tap as close instead of refill.
     */
    public boolean dismiss() {
        if (mXPopup != null && mXPopup.isShow()) {
            mXPopup.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            page = 1;
            presenter.searchCarwashStore(subCategoryCode, null, cityName, areaNumber, serviceCode, priority, page, shopName, bigCar, mStoreScreen);
        }
    }
}

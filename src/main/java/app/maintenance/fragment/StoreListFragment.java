/*
 * Shows a paged list of stores, either maintenance stores or spray-paint stores, chosen by the
 * isMaintenance argument. One of two factories fills the arguments, and initBeforeView copies them
 * into fields. getData builds a StoreListReq from those fields, the saved location and any
 * screening filter, then calls the view model that matches the mode. loadContent observes both
 * view models, and each result handler appends the page through addAll. setBrand, setCity and
 * setFilter change one input each and refresh the list.
 */
package app.maintenance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.maintenance.activity.SelectStoreActivity;
import com.dravetix.xiche.business.maintenance.activity.StoreDetailsActivity;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.maintenance.javabean.req.StoreListReq;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintStoreListRes;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import viewmodel.AppointViewModels;
import binder.StoreItemBinder;
import app.order.model.OrderViewModels;
import androidx.lifecycle.Observer;
import app.util.AppLog;
import app.util.SpUtil;
import app.base2.PagedListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListFragment extends PagedListFragment <StoreListRes.MaintainStoreListBeanBean> {
    /**
     * Set only by newFullInstance through ARG0.
     */
    private String serviceCode;
    private String shopType;
    private String cityCode;
    private String carModel;
    private String brandCode;
    /**
     * Set only by newMaintenanceInstance through ARG5.
     */
    private String oilCode;
    private String priceText;
    /**
     * Set only by newFullInstance through ARG7.
     */
    private String extraParam;
    /**
     * Defaults to true when the argument is missing. It picks the endpoint, the analytics event
     * and the details mode.
     */
    private boolean isMaintenance; // 是否是保养

    /**
     * Stays null until setFilter runs. Only its non-empty fields are copied into each request.
     */
    private StoreScreenPopup.StoreScreen storeFilter;

    private Observer<SprayPaintStoreListRes> createSprayCallback() {
        return result ->onSprayStoresLoaded(result);
    }

    private Observer<StoreListRes> createStoreCallback() {
        return result -> onStoresLoaded(result);
    }

    /**
     * Handles both a null response and a null store list by calling addAll(null). A total of 0 or
     * less keeps the page total that was already set.
     */
    private void onSprayStoresLoaded(SprayPaintStoreListRes res) {
        if(res != null && res.getStores() != null) {
            List<StoreListRes.MaintainStoreListBeanBean> data = res.getStores();
            int totalCount = res.getTotalCount();
            if (totalCount > 0) setPageTotal(totalCount);
            addAll(data);
        }
        else {
            addAll(null);
        }
    }

    private void onStoresLoaded(StoreListRes res) {
        // Serializes each full response to JSON with Gson for the info log.
        AppLog.logInfo("------------------data = " + new Gson().toJson(res));
        if(res != null && res.getMaintainStoreListBean() != null) {
            List<StoreListRes.MaintainStoreListBeanBean> data = res.getMaintainStoreListBean();
            int totalCount = res.getTotalCount();
            if (totalCount > 0) setPageTotal(totalCount);
            addAll(data);
        }
        else {
            addAll(null);
        }
    }

    /**
     * In maintenance mode it logs the tapped position and opens details with the shared priceText
     * and mode 1. Otherwise it opens details with the store's own cprice and mode 3.
     */
    private void onStoreClick(int position,final StoreListRes.MaintainStoreListBeanBean bean, View view) {
        if (isMaintenance) {
            Map<String, String> params = new HashMap<>();
            params.put("info","" + position);
            MobclickAgent.onEvent(self, "maintain_other_shop_list", params);
        }

        if (isMaintenance) {
            StoreDetailsActivity.startAct(self, bean.getShopCode(), priceText, 1, bean);
        }
        else {
            StoreDetailsActivity.startAct(self, bean.getShopCode(), "" + bean.getCprice(), 3, bean);
        }
    }

    /**
     * Fills ARG1 to ARG6 and leaves ARG0 and ARG7 unset.
     */
    public static StoreListFragment newMaintenanceInstance(String carModel, String shopType, String brandCode, String cityCode, String oilCode, String priceText, boolean isMaintenance) {
        Bundle args = new Bundle();
        args.putString("ARG1", shopType);
        args.putString("ARG2", cityCode);
        args.putString("ARG3", carModel);
        args.putString("ARG4", brandCode);
        args.putString("ARG5", oilCode);
        args.putString("ARG6", priceText);
        args.putBoolean(SelectStoreActivity.ISMAINTENANCE, isMaintenance);
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills ARG0 to ARG4, ARG6 and ARG7 and leaves ARG5 (oil code) unset.
     */
    public static StoreListFragment newFullInstance(String serviceCode,
                                                    String carModel, String shopType, String brandCode, String cityCode,
                                                    String priceText, boolean isMaintenance, String extraParam)
    {
        Bundle args = new Bundle();
        args.putString("ARG0", serviceCode);
        args.putString("ARG1", shopType);
        args.putString("ARG2", cityCode);
        args.putString("ARG3", carModel);
        args.putString("ARG4", brandCode);
        args.putString("ARG6", priceText);
        args.putString("ARG7", extraParam);
        args.putBoolean(SelectStoreActivity.ISMAINTENANCE, isMaintenance);
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_car_wash;
    }

    @Override
    public void onBindItem(SuperViewHolder viewHolder, int index, final StoreListRes.MaintainStoreListBeanBean bean) {
        // Every row is bound with this fragment's priceText. The row container gets the click
        // handler with its adapter index.
        StoreItemBinder.bind(viewHolder, bean, priceText, true);
        viewHolder.getView(R.id.carWashItemLin).setOnClickListener(view->{
            onStoreClick(index, bean, view);
        });

    }

    /**
     * This setter, setCity and setFilter each overwrite one input and then refresh, so getData
     * rebuilds the request with it.
     */
    public void setBrand(String brandCode) {
        this.brandCode = brandCode;
        onRefreshing();
    }

    public void setCity(String cityCode){

        this.cityCode = cityCode;
        onRefreshing();
    }
    public void setFilter(StoreScreenPopup.StoreScreen filter) {

        storeFilter = filter;
        onRefreshing();
    }


    @Override
    public void initBeforeView() { // 设置布局前,可对fragment中部分变量进行配置
        setAdded(true);
        serviceCode = getString("ARG0");
        shopType = getString("ARG1");
        cityCode = getString("ARG2");
        carModel = getString("ARG3");
        brandCode = getString("ARG4");
        oilCode = getString("ARG5");
        priceText = getString("ARG6");
        extraParam = getString("ARG7");

        isMaintenance = getBoolean(SelectStoreActivity.ISMAINTENANCE, true);
    }

    @Override
    public void onFirstVisible() { // 第一次fragment对用户可见时的回调

        checkNet();
    }

    @Override
    public void getData(int page) {
        // The longitude and latitude are read from preferences under "log" and "lat" on every page
        // request, and the page number is sent as a string.
        StoreListReq request = new StoreListReq(
                serviceCode,
                oilCode,
                brandCode,
                shopType,
                cityCode,
                SpUtil.getString("log"),
                SpUtil.getString("lat"),
                carModel,
                "" + page,
                extraParam);

        // Empty strings count as unset, so the request keeps its own defaults for those fields.
        if (storeFilter != null) {
            if(!TextUtils.isEmpty(storeFilter.chainStr)) request.setChainStr(storeFilter.chainStr);
            if(!TextUtils.isEmpty(storeFilter.storeTypeStr)) request.setStoreTypeStr(storeFilter.storeTypeStr);
            if(!TextUtils.isEmpty(storeFilter.isOpenStr)) request.setIsOpenStr(storeFilter.isOpenStr);
            if(!TextUtils.isEmpty(storeFilter.stationStr)) request.setStationStr(storeFilter.stationStr);
        }

        // Only page 1 is a blocking load.
        if(isMaintenance) { // 是保养门店
            boolean requested = getViewModel(AppointViewModels.StoreListViewModel.class).setBlocking(page == 1)
                    .loadTypedWithHeader("/v6_3/maintain/storeList", request, StoreListRes.class);

            // When the load call returns false on the first page, the no-network state is shown.
            // Later pages fail without changing the layout.
            if(requested == false && page == 1) {
                setErrorTexImage(R.string.state_nonet, R.mipmap.icon_empty_networkanomaly, true);
            }
        }
        else {
            boolean requested = getViewModel(OrderViewModels.SprayPaintStoreViewModel.class)
                    .setBlocking(page == 1)
                    .loadTypedWithHeader("v6_4/app/carPaintOrder/storeList", request, SprayPaintStoreListRes.class);

            if(requested == false && page == 1) {
                setErrorTexImage(R.string.state_nonet, R.mipmap.icon_empty_networkanomaly, true);
            }
        }
    }

    @Override
    public void loadContent() {
        // Both observers are registered on every load, but getData only calls the view model for
        // the current mode.
        stateUtil.setLayoutColor(Color.WHITE);
        getViewModel(OrderViewModels.SprayPaintStoreViewModel.class).getData().observe(this, createSprayCallback());
        getViewModel(AppointViewModels.StoreListViewModel.class).getData().observe(this, createStoreCallback());
    }

    @Override
    public void onEmptyData() {
        // Shown when the list ends up with no stores.
        setErrorTexImage(R.string.state_no_store, R.mipmap.icon_empty_nostore, false);
    }
}

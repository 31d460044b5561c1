/*
 * Runs the home screen. It fetches the default car and paged nearby stores, fills the ad and icon
 * rows, and listens for local broadcasts. Both server calls go through the base request method and
 * return in onRequestSuccess or onRequestError, split by response class. The default car is cached
 * in UserSession before the view receives it. loadAdInfo registers the receiver, which reloads the
 * default car for a logged-in user on "dafultCarRefresh", and onDetachView unregisters it.
 */
package com.dravetix.xiche.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.core.UserSession;
import app.util.AppLog;
import app.util.CommonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.NetworkUtils;
import app.util.SpUtil;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.res.DafultRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.req.LoveCarReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.store.req.CarwashStoreListReq;
import com.dravetix.xiche.business.store.res.CarwashStoreListRes;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import contract.IndexContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payreturn.ChannelJumper;

public class IndexPresenter extends IndexContract.IndexPresenter2 {

    private MessageReceiver messageReceiver;

    @Override
    public void onRequestError(String result, Class clz) {
        super.onRequestError(result, clz);
        getView().hideLoadding();
        // Only the store list call resets the list and shows error line "1". A failed default car
        // call just hides loading.
        if (CarwashStoreListRes.class == clz) {
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().addCarwashStoreList(null, null, 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, Class clz) {
        super.onRequestSuccess(result, clz);
        getView().hideLoadding();
        if (CarwashStoreListRes.class == clz) {
            getView().hidePullToRefreshView();
            CarwashStoreListRes res = CommonUtils.parseJson(result, CarwashStoreListRes.class);
            // A null parse result is sent through onRequestError, which clears the list and shows
            // the error line.
            if (res == null) {
                onRequestError(result, clz);
                return;
            }
            // On "0000" the error line is cleared first. A null or empty list then sends an empty
            // list and sets line "2"; otherwise the voucher, stores and total count go to the
            // view. Any other code shows a toast and sets line "1".
            if (res.getResultCode().equals("0000")) {
                getView().manageErroLin(null);
                if (res.getData().getCarWashStoreList() == null
                        || res.getData().getCarWashStoreList().size() <= 0) {
                    getView()
                            .addCarwashStoreList(null, null, 0);
                    getView().manageErroLin("2");
                } else {
                    getView().addCarwashStoreList(
                            res.getData().getVoucherBean(),
                            res.getData().getCarWashStoreList(),
                            res.getData().getTotalCount());
                }
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                getView().hidePullToRefreshView();
                getView().manageErroLin("1");
            }
        } else if (DafultRes.class == clz) {//获取默认车辆接口
            // A "0000" default car response goes to loadLoveCarData; any other code only shows a
            // toast.
            DafultRes res = CommonUtils.parseJson(result, DafultRes.class);
            if (res == null) {
                onRequestError(result, clz);
                return;
            }
            if (res.getResultCode().equals("0000")) {
                loadLoveCarData(res.getData());
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {
        if (messageReceiver != null)
            LocalBroadcastManager.getInstance(getBaseActivity())
                    .unregisterReceiver(messageReceiver);
    }

    @Override
    public void loadLoveCarData(LoveCarData item) {
        // A logged-out user always gets null, even when the server returned a car. UserSession is
        // written only when there is a car and is never cleared here.
        if (item == null || !CommonUtils.isLoggedIn()) {
            item = null;
        } else {
            AppLog.logInfo("---------------启动获取后首页的车 res = " + new Gson().toJson(item));
            UserSession.getShared().setCarData(item);
        }
        getView().addLoveCarDatas(item);
    }

    @Override
    public void loadHomeData() {
        // Sends a one-item list holding a bean built with null, so the ad row always gets exactly
        // one entry.
        GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = new GetAdInfoRes.AdveMapBean.AdveInfoListBean(null);
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> listBeans = new ArrayList<>();
        listBeans.add(bean);
        getView().addIndexAdImgData(listBeans);
    }

    @Override
    public void jumpToCarwash(BaseActivity activity, Object javaBean, String
            channel, String data, String url, boolean showMoney) {
        ChannelJumper.jumpChannel(activity, javaBean, channel, data, url);
    }

    @Override
    public void loadIconInfo(GetIconInfoRes dataBean) {
        // Each icon row is sent only when it has entries; a null or empty row is not passed to the
        // view.
        if (dataBean == null) {
            return;
        }
        List<GetIconInfoRes.FirstIconListBean> firstIconLis = dataBean.getFirstIconList();
        List<GetIconInfoRes.SecondIconListBean> secondIconLis = dataBean.getSecondIconList();
        if (firstIconLis != null && firstIconLis.size() > 0) {
            getView().addGetAppIcon(firstIconLis);
        }
        if (secondIconLis != null && secondIconLis.size() > 0) {
            // Only for the "vivo" channel, second-row entries named "充值油卡" get a new channel,
            // image, name and link parameters. The list is copied, but the beans are changed in
            // place, so they change in the original list too.
            String appChannel = CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL");
            if (TextUtils.equals(appChannel, "vivo")) {
                List<GetIconInfoRes.SecondIconListBean> secondIconLis1 = new ArrayList<>();
                secondIconLis1.addAll(secondIconLis);
                for (int i = secondIconLis1.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals("充值油卡", secondIconLis1.get(i).getIconName())) {
                        GetIconInfoRes.SecondIconListBean secondIconListBean = secondIconLis1.get(i);
                        secondIconListBean.setChannel("2");
                        secondIconListBean.setIconImgUrl("https://static.carservice.example:8076/h5/waxing.png");
                        secondIconListBean.setIconName("美容打蜡");
                        secondIconListBean.setLinkAddress("categoryCode=M0001&subcategoryCode=Z70XHC&subcategoryName=打蜡");
                        secondIconListBean.getIconServiceMap();
                        secondIconLis1.set(i, secondIconListBean);
                    }
                }
                secondIconLis = secondIconLis1;
            }
            getView().add5to10AppIcon(secondIconLis);
        }
    }

    @Override
    public void loadAdInfo() {
        // Registers one receiver for three actions. Only "dafultCarRefresh" leads to any work.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("dafultCarRefresh");
        filter.addAction("indexRefresh");
        filter.addAction("oderCancel");
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(
                messageReceiver, filter);

    }

    @Override
    public void loadStoreLabels() {
        // When offline, only hides loading; no toast or error line is shown.
        if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().hideLoadding();
            return;
        }
        LoveCarReq req = new LoveCarReq();
        request(req, DafultRes.class, "v6_1/personcar/getDafult");
    }

    @Override
    public void loadNearbyStores(String subcategoryCode, String cityName,
                                 String serviceCode, String priority, String bigCar,
                                 int currentPage) {
        CarwashStoreListReq req = new CarwashStoreListReq();
        // Needs both a city and a stored latitude. Without them no request is sent, and the
        // refresh and loading indicators are closed.
        if (TextUtils.isEmpty(cityName)
                || TextUtils.isEmpty(SpUtil.getString("lat"))) {
            getView().hidePullToRefreshView();
            getView().hideLoadding();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Before the request, the page number is passed through formatTwoDigits and sent as the
        // "info" property of an analytics event.
        map.put("info", CommonUtils.formatTwoDigits(currentPage));
        MobclickAgent.onEvent(getBaseActivity(), "home_car_shop_list_index", map);


        // Optional filters are set only when non-empty. The subcategory code is always set, even
        // when null.
        if (!TextUtils.isEmpty(cityName)) {
            req.setCityName(cityName);
        }
        if (!TextUtils.isEmpty(bigCar)) {
            req.setBigCar(bigCar);
        }
        if (!TextUtils.isEmpty(serviceCode)) {
            req.setServiceCode(serviceCode);
        }
        if (!TextUtils.isEmpty(priority)) {
            req.setPriority(priority);
        }
        req.setSubCategoryCode(subcategoryCode);
        // Coordinates come from the SpUtil keys "lat" and "log", and the page number is sent as a
        // string.
        req.setCusumerLatitude(SpUtil.getString("lat"));
        req.setCusumerLongitude(SpUtil.getString("log"));
        req.setPageNum(currentPage + "");
        request(req, CarwashStoreListRes.class, "v6_4/carwashStore/carwashStoreList");

    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the default car only for a logged-in user; "indexRefresh" and "oderCancel"
            // are received but do nothing.
            if ("dafultCarRefresh".equals(intent.getAction())) {
                if (CommonUtils.isLoggedIn()) {
                    loadStoreLabels();
                }
            } else if ("indexRefresh".equals(intent.getAction())) {
            } else if ("oderCancel".equals(intent.getAction())) {

            }
        }
    }

}

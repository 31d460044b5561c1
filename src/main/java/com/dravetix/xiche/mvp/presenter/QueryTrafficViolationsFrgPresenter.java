/*
 * Runs a traffic-violation query screen. queryViolations fetches the signed-in user's car list,
 * and onRequestSuccess hands it to the view and picks an error-area state by whether the list is
 * empty. selectVehicle checks a chosen car and builds a PeccancyQueryReq, which it passes to the
 * view's submitQuery instead of sending it here. loadVehicleList registers a local receiver whose
 * "peccancy" action re-runs queryViolations only while the flag set by setAutoRefresh is true, and
 * onDetachView unregisters it.
 */
package com.dravetix.xiche.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.car.javabean.res.LoveCarRes;
import com.dravetix.xiche.business.violation.entity.req.PeccancyQueryReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyRecordsRes;

import java.util.List;

import contract.ViolationQueryContract;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class QueryTrafficViolationsFrgPresenter extends ViolationQueryContract.ViolationQueryPresenter {
    private MessageReceiver receiver;

    /**
     * Starts false, so "peccancy" broadcasts are ignored until setAutoRefresh(true) is called.
     */
    private boolean userVisible = false;
    @Override
    public void onRequestError(String request, Class clazz) {
        super.onRequestError(request, clazz);
        getView().hideLoadding();
        getView().manageErroLin("1");  //请求错误
        getView().showQueryLoading();
        // Only failures of class PeccancyRecordsRes also reset the three shown values to "--" and
        // clear the tip.
        if (clazz==PeccancyRecordsRes.class){
            getView().showPeccancyInfo("--", "--", "--");
            getView().showErrorTip(null);
        }
    }

    @Override
    public void onRequestSuccess(String request, Class clazz) {
        super.onRequestSuccess(request, clazz);
        getView().hideLoadding();
        if (LoveCarRes.class == clazz) {
            LoveCarRes mBase = CommonUtils.parseJson(request, LoveCarRes.class);
            if (mBase == null) {
                // A null parse result is treated as a request error, and the method returns
                // without reading the result code.
                onRequestError(request, clazz);
                return;
            }
            if (mBase.getResultCode().equals("0000")) {
                // A non-empty list gives state "5". An empty one shows the query-loading view,
                // gives state "2", and still hands the empty list to the view.
                if (mBase.getData().size()>0){
                    getView().manageErroLin("5");
                    getView().addCarDataList(mBase.getData());
                }else {
                    getView().showQueryLoading();
                    getView().manageErroLin("2");
                    getView().addCarDataList(mBase.getData());
                }
            } else {
                getView().showQueryLoading();
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), mBase.getResultDesc());
            }
        }
    }

    @Override
    public boolean isVehicleSelected(List<LoveCarData> mLoveCarData, int position) {
        // Returns true unless getIsAddCar is exactly "1". For example, null, "" or "0" all give
        // true, and "1" gives false.
        return TextUtils.isEmpty(mLoveCarData.get(position).getIsAddCar()) || !mLoveCarData.get(position).getIsAddCar().equals("1");
    }


    @Override
    public void loadVehicleList() {
        receiver = new MessageReceiver();

        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("peccancy");
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void queryViolations() {
        // With no stored userCode, the method returns silently, with no loading indicator and no
        // toast.
        if (TextUtils.isEmpty(SpUtil.getString("userCode")))return;//未登录返回
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            BaseHttpReq mBase=new BaseHttpReq();
            // An empty BaseHttpReq is sent; the reply comes back in the LoveCarRes branch of
            // onRequestSuccess.
            request(mBase, LoveCarRes.class, "v6_1/personcar/list");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("1");

        }
    }

    @Override
    public void onDetachView() {
        if (receiver!=null) {
            LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(receiver);
        }

    }

    /**查询违章车辆信息*/
    @Override
    public void selectVehicle(LoveCarData carData) {
        // A missing car, VIN or engine number sets state "4" on both the plate number and the
        // error area, and no query is built.
        if (carData==null||TextUtils.isEmpty(carData.getVinNo()) || TextUtils.isEmpty(carData.getEngineNo())){
            getView().showPlateNumber("4");
            getView().manageErroLin("4");
            getView().showQueryLoading();
            return;
        }else {
            // The update tip is set before the login and network checks. The login failure clears
            // it again, but the offline branch leaves it shown.
            getView().showErrorTip("查询结果更新于"+ DateUtils.formatCurrentDateTime());
            getView().showPlateNumber("2");
        }
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            getView().showQueryLoading();
            getView().showErrorTip(null);
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            PeccancyQueryReq mReq=new PeccancyQueryReq();
            mReq.setPlateNumber(carData.getPlateNumber());
            mReq.setVin(carData.getVinNo());
            mReq.setEngine(carData.getEngineNo());
            mReq.setCarModel(carData.getPeccancyCar());
            // The request is not sent here; the view's submitQuery receives it.
            getView().submitQuery(mReq);
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("1");
        }
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        // Stores the flag that the receiver checks. While it is false, broadcasts skip the
        // re-query.
        this.userVisible=autoRefresh;
    }

    @Override
    public void onAttachView() {

    }

    /**
     * 注册广播用以刷新页面
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("peccancy".equals(intent.getAction())) {
                // Returns early when userVisible is false, so the refresh runs only while the flag
                // is true.
                if (!isUserVisible(QueryTrafficViolationsFrgPresenter.this))return;
                // queryViolations checks the stored userCode again, so a logged-out user gets no
                // request.
                queryViolations();
            }
        }
    }

    /**
     * Static accessor for the private flag; MessageReceiver calls it with the enclosing presenter.
     */
    public static boolean isUserVisible(QueryTrafficViolationsFrgPresenter presenter) {
        return presenter.userVisible;
    }

}

/*
 * Drives a store detail screen through several independent requests that share one success
 * callback. Each load method checks connectivity and its required inputs, then sends a request
 * tagged with a response class. onRequestSuccess dispatches on that class to handle store details
 * and images, other stores, evaluation labels, a short evaluation list or feature switches, and
 * pushes each result to the view. The loader is hidden at the end of every success callback, and
 * most failure paths pass "1" to manageErroLin. When it filters the store list, the presenter asks
 * the view for the current store.
 */
package app.presenter;

import android.text.TextUtils;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;
import contract.CarWashStoreDetailContract;

import com.dravetix.xiche.business.common.entity.req.SwitAllListReq;
import com.dravetix.xiche.business.common.entity.res.SwitAllListRes;
import com.dravetix.xiche.business.common.entity.res.SwitAllListResData;
import com.dravetix.xiche.business.store.req.CarwashStoreListReq;
import com.dravetix.xiche.business.store.req.EvaluateDetailListReq;
import com.dravetix.xiche.business.store.req.StoreDedtailReq;
import com.dravetix.xiche.business.store.req.StoreEvaluateLabelDataReq;
import com.dravetix.xiche.business.store.res.CarWashStoreImgBeanList;
import com.dravetix.xiche.business.store.res.CarwashStoreListRes;
import com.dravetix.xiche.business.store.res.EvaluateDetailListRes;
import com.dravetix.xiche.business.store.res.StoreDedtailRes;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.config.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailPresenter extends CarWashStoreDetailContract.Presenter {


    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }


    @Override
    public void onRequestError(String msg, Class clsRes) {
        // This handler is shared by all request types, so any failed request hides loading and
        // shows the "1" state, whichever section it belonged to.
        super.onRequestError(msg, clsRes);
        getView().manageErroLin("1");
        getView().hideLoadding();
    }


    @Override
    public void onRequestSuccess(String data, Class clsRes) {
        super.onRequestSuccess(data, clsRes);
        // 得到洗车门店列表
        if (CarwashStoreListRes.class == clsRes) {
            CarwashStoreListRes res = CommonUtils.parseJson(data, CarwashStoreListRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            } else if (res.getResultCode().equals("0000")) {
                // Removes the store the view is currently showing from the returned list, matched
                // by id. For example, ids [A, B, C] with current store B pass [A, C] to the view.
                // The loop stops after the first match, which also keeps the index valid after the
                // removal.
                for (int i = 0; i < res.getData().getCarWashStoreList().size(); i++) {
                    if (res.getData().getCarWashStoreList().get(i).getId().equals(getView().getCarwashStoreList().getId())) {
                        res.getData().getCarWashStoreList().remove(i);
                        break;
                    }
                }
                getView().addCarwashStoreList(res.getData().getCarWashStoreList());
                getView().manageErroLin("2");
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                getView().manageErroLin("1");
            }
        }// 得到门店详情
        else if (StoreDedtailRes.class == clsRes) {
            StoreDedtailRes res = CommonUtils.parseJson(data, StoreDedtailRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            } else if (res.getResultCode().equals("0000") && res.getData() != null) {
                if (res.getData().getCarWashStoreImgBeanList() != null && res.getData().getCarWashStoreImgBeanList().size() > 0) {
                    // A single image entry with an empty URL is treated the same as no images:
                    // loadStoreDetail substitutes a one-entry default image list. Two or more
                    // entries are always passed through, even if some of their URLs are empty.
                    if (res.getData().getCarWashStoreImgBeanList().size()==1 && TextUtils.isEmpty(res.getData().getCarWashStoreImgBeanList().get(0).getShopImgUrl())){
                        loadStoreDetail();
                    }else {
                        getView().addStoreImgBeanList(res.getData().getCarWashStoreImgBeanList());
                    }
                }else {
                    loadStoreDetail();
                }
                // Detail data is delivered after the image list in every success case, whichever
                // image branch ran.
                getView().getStoreDedtailData(res.getData());
            } else {
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        }// 门店评价标签
        else if (StoreEvaluateLabelDataRes.class == clsRes) {
            StoreEvaluateLabelDataRes res = CommonUtils.parseJson(data, StoreEvaluateLabelDataRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            }else if (res.getResultCode().equals("0000")) {
                getView().addEvaluateLabel(res.getData());
            } else {
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        } else if (EvaluateDetailListRes.class == clsRes) {
            EvaluateDetailListRes res = CommonUtils.parseJson(data, EvaluateDetailListRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            } else if (res.getResultCode().equals("0000")) {
                getView().addEvaluateDetailList(res.getData().getStoreEvaluteContentsBeanList());
            } else {
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        } else if (SwitAllListRes.class == clsRes) {
            SwitAllListRes res = CommonUtils.parseJson(data, SwitAllListRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            } else if (res.getResultCode().equals("0000")) {
                // Scans all switch entries; an entry counts only when its state is "1". Type "1"
                // sets the car wash flag, and type "5" sets the share flag and URL. If several
                // type "5" entries are on, the last one's jump URL wins. With an empty list both
                // flags stay false and the URL stays null.
                boolean iscarwash = false;
                boolean isShare = false;
                String  ShareUrl = null;
                if(res.getData().size()>0){
                    for(SwitAllListResData s:res.getData()){
                        if("1".equals(s.getSwitchType()) && "1".equals(s.getState())){
                            iscarwash = true;
                        }
                        if (TextUtils.equals(s.getSwitchType(), "5") && TextUtils.equals(s.getState(), "1")){
                            isShare = true;
                            ShareUrl  = s.getJumpUrl();
                        }
                    }
                }
                getView().visityShare(iscarwash,isShare,ShareUrl);
            }
        }

        // Runs after every branch, including after onRequestError on a parse failure, so the
        // loader is hidden for each response class.
        getView().hideLoadding();
    }


    @Override
    public void loadStoreDetail() {
        // Builds a one-item image list with a null URL and "1" as the second constructor argument
        // and hands it to the view; no request is made.
        List<CarWashStoreImgBeanList> listBeanList = new ArrayList<>();
        CarWashStoreImgBeanList storeImgBeanList1 = new CarWashStoreImgBeanList(null, "1");
        listBeanList.add(storeImgBeanList1);
        getView().addStoreImgBeanList(listBeanList);

    }

    @Override
    public void loadStoreImgList(String shopCode) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            if (TextUtils.isEmpty(shopCode)) {
                getView().manageErroLin("1");
                return;
            }
            // Requests only the first page of 3 evaluations, with rating code "all", showContents
            // "0" and showSpecial "1". The response arrives as EvaluateDetailListRes and goes to
            // addEvaluateDetailList.
            EvaluateDetailListReq req = new EvaluateDetailListReq();
            req.setShopCode(shopCode);
            req.setRatingCode("all");
            req.setShowContents("0");
            req.setPageNum("1");
            req.setPageSize(3+"");
            req.setShowSpecial("1");
            request(req, EvaluateDetailListRes.class, "v6_1/storeEvaluate/storeEvaluateDetailList");
        } else {
            getView().manageErroLin("1");
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }


    @Override
    public void shareStore(String shopCode, String bigCar, String userCarId, boolean isbanner, String modelCode, String displacement, String carYear) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            if (TextUtils.isEmpty(shopCode)) {
                getView().manageErroLin("1");
                return;
            }
            // Loading is shown only after the shop code check, so an empty code sets the error
            // state without showing a loader.
            getView().showLoadding();
            StoreDedtailReq req = new StoreDedtailReq();
            req.setShopCode(shopCode);
            req.setUserCarId(userCarId);
            // Page source is "2" when the request comes from a banner and is left null otherwise.
            req.setPageSource(isbanner ? "2" : null);
            req.setModelCode(modelCode);
            req.setDisplacement(displacement);
            req.setCarYear(carYear);

            // User code is sent only when one is stored; latitude and longitude are passed on from
            // the stored "lat" and "log" values as they are.
            if (!TextUtils.isEmpty(SpUtil.getString("userCode"))) {
                req.setUserCode(SpUtil.getString("userCode"));
            }
            req.setLatitude(SpUtil.getString("lat"));
            req.setLongitude(SpUtil.getString("log"));
            req.setBigCar(bigCar);
            request(req, StoreDedtailRes.class, "v6_4/carwashStore/queryStoreDedtail");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void loadEvaluate(String shopCode, String ratingCode) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            if (TextUtils.isEmpty(shopCode)) {
                getView().manageErroLin("1");
                return;
            }
            StoreEvaluateLabelDataReq req = new StoreEvaluateLabelDataReq();
            req.setShopCode(shopCode);
            request(req, StoreEvaluateLabelDataRes.class, "v6_1/storeEvaluate/getStoreEvaluateLabelData");
        } else {
            getView().manageErroLin("1");
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void loadCarwashList() {
        // No loader is shown for this request; the response is handled in the SwitAllListRes
        // branch.
        if(NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())){
            SwitAllListReq req = new SwitAllListReq();
            request(req, SwitAllListRes.class, "v6_1/switch/allList");
        }else{
            getView().manageErroLin("1");
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void submitEvaluate(String cityName, String serviceCode, String subCategoryCode, String lng, String lat, String bigCar) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            // Coordinates are checked before the city name. Only a missing city shows a toast;
            // missing coordinates just set the "1" state.
            if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
                getView().manageErroLin("1");
                return;
            } else if (TextUtils.isEmpty(cityName)) {
                CommonUtils.showToast(getBaseActivity(), "位置信息获取失败，请重新定位或者选择城市");
                getView().manageErroLin("1");
                return;
            }
            CarwashStoreListReq req = new CarwashStoreListReq();
            req.setCityName(cityName);
            req.setServiceCode(serviceCode);// 服务类型
            req.setSubCategoryCode(subCategoryCode);// 服务类型子id
            // Priority comes from Store.Priority.dis and the page size is 6; bigCar is sent only
            // when it is non-empty.
            req.setPriority(Store.Priority.dis.getValues());//器距离、销量
            req.setPageSize("6");
            if (!TextUtils.isEmpty(bigCar)) {
                req.setBigCar(bigCar);
            }
            req.setCusumerLatitude(lat);
            req.setCusumerLongitude(lng);
            request(req, CarwashStoreListRes.class, "v6_4/carwashStore/carwashStoreList");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }


}

/*
 * Fetches a paged car wash store list: searchCarwashStore builds a filtered request, and the two
 * response callbacks update the view. The view's status area is set through manageErroLin with "1"
 * on failure, "2" for an empty result and "3" when stores arrive. isNoPageOneSubtraction is called
 * on request errors, on codes other than "0000" and when offline. Loading is shown only for page
 * 1, and pull-to-refresh is hidden once a list request ends.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.store.req.CarwashStoreListReq;
import com.dravetix.xiche.business.store.res.CarwashStoreListRes;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;
import contract.CarWashStoreListContract;

public class CarwashStoreListPresenter extends CarWashStoreListContract.Presenter {
    @Override
    public void onRequestError(String url, Class clazz) {
        super.onRequestError(url, clazz);
        getView().hideLoadding();
        // Only list responses change the refresh and status views; other response classes only
        // hide loading.
        if (clazz == CarwashStoreListRes.class) {
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
        }
    }

    @Override
    public void onRequestSuccess(String url, Class clazz) {
        super.onRequestSuccess(url, clazz);
        getView().hideLoadding();
        if (clazz == CarwashStoreListRes.class) {
            getView().hidePullToRefreshView();
            CarwashStoreListRes carwashStoreListRes = CommonUtils.parseJson(url, CarwashStoreListRes.class);
            if (carwashStoreListRes == null) {
                // A response that cannot be parsed falls back to the error handling in
                // onRequestError.
                onRequestError(url, clazz);
                return;
            }
            if (carwashStoreListRes.getResultCode().equals("0000")){
                // With "0000" and a non-empty list, the stores and the total count go to the view,
                // which must implement View2 for this cast to work; an empty or missing list shows
                // status "2".
                if (carwashStoreListRes.getData().getCarWashStoreList() != null && carwashStoreListRes.getData().getCarWashStoreList().size() > 0){
                    getView().manageErroLin("3");
                    ((CarWashStoreListContract.View2)getView()).addCarwashStoreList(carwashStoreListRes.getData().getCarWashStoreList(), carwashStoreListRes.getData().getTotalCount());

                }else{
                    getView().manageErroLin("2");
                }
            }else {
                CommonUtils.showToast(getBaseActivity(), carwashStoreListRes.getResultDesc());
                getView().hidePullToRefreshView();
                getView().manageErroLin("1");
                getView().isNoPageOneSubtraction();
            }
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void searchCarwashStore(String subCategoryCode, String cityNumber, String cityName, String areaNumber, String serviceCode, String priority, int pageNum, String shopName,String bigCar, StoreScreenPopup.StoreScreen storeScreen) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())){
            // Only the first page shows the loading indicator; later pages are fetched without it.
            if (pageNum == 1){
                getView().showLoadding();
            }
            CarwashStoreListReq carwashStoreListReq = new CarwashStoreListReq();
            // A city name is required. This return comes after the network check but before any
            // request is sent, so it ends the loading and refresh shown above.
            if (TextUtils.isEmpty(cityName)){
                getView().hideLoadding();
                getView().hidePullToRefreshView();
                CommonUtils.showToast(getBaseActivity(),"位置信息获取失败，请重新定位或者选择城市");
                return;
            }
            // Each optional filter, including those from the store screen popup, is set only when
            // non-empty, so a blank filter is left out of the request.
            if (!TextUtils.isEmpty(cityNumber))
            carwashStoreListReq.setCityNumber(cityNumber);
            if (!TextUtils.isEmpty(cityName))
            carwashStoreListReq.setCityName(cityName);
            if (!TextUtils.isEmpty(areaNumber))
            carwashStoreListReq.setAreaNumber(areaNumber);
            if (!TextUtils.isEmpty(serviceCode) )
            carwashStoreListReq.setServiceCode(serviceCode);
            if (!TextUtils.isEmpty(priority))
            carwashStoreListReq.setPriority(priority);
            if (!TextUtils.isEmpty(shopName))
            carwashStoreListReq.setShopName(shopName);
            if (!TextUtils.isEmpty(bigCar))
                carwashStoreListReq.setBigCar(bigCar);
            if (null != storeScreen){
                if (!TextUtils.isEmpty(storeScreen.chainStr))
                    carwashStoreListReq.setChainStr(storeScreen.chainStr);
                if (!TextUtils.isEmpty(storeScreen.storeTypeStr))
                    carwashStoreListReq.setStoreTypeStr(storeScreen.storeTypeStr);
                if (!TextUtils.isEmpty(storeScreen.isOpenStr))
                    carwashStoreListReq.setIsOpenStr(storeScreen.isOpenStr);
                if (!TextUtils.isEmpty(storeScreen.stationStr))
                    carwashStoreListReq.setStationStr(storeScreen.stationStr);
                }

            // The sub-category is always set. The coordinates come from the saved "lat" and "log"
            // values, and the page number is sent as text, e.g. 2 becomes "2".
            carwashStoreListReq.setSubCategoryCode(subCategoryCode);
            carwashStoreListReq.setCusumerLatitude(SpUtil.getString("lat"));
            carwashStoreListReq.setCusumerLongitude(SpUtil.getString("log"));
            carwashStoreListReq.setPageNum("" + pageNum);
            request(carwashStoreListReq, CarwashStoreListRes.class, "v6_4/carwashStore/carwashStoreList");
        }else{
            // Offline, both indicators are cleared and the status area shows "1" before the toast.
            getView().hideLoadding();
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}

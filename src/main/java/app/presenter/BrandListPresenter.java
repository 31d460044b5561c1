/*
 * Loads the car brand list for a brand view. loadBrandList checks connectivity, shows loading and
 * sends a BrandListReq; the base class later calls onRequestSuccess or onRequestError with the raw
 * JSON and the response class. A successful parse reports one of three states to manageErroLin:
 * "3" with data, "2" when both lists are empty, "1" on failure.
 */
package app.presenter;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import contract.CarBrandContract;

import com.dravetix.xiche.business.car.javabean.req.BrandListReq;
import com.dravetix.xiche.business.car.javabean.res.BrandListRes;

public class BrandListPresenter extends CarBrandContract.Presenter {


    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String data, Class clsRes) {
        super.onRequestError(data, clsRes);
        getView().hideLoadding();
        getView().manageErroLin("1");
    }

    @Override
    public void onRequestSuccess(String data, Class clsRes) {
        super.onRequestSuccess(data, clsRes);
        // 品牌列表
        getView().hideLoadding();
        // Only BrandListRes callbacks are handled; for any other response class the loader is
        // hidden and nothing else happens.
        if (BrandListRes.class == clsRes) {
            BrandListRes res = CommonUtils.parseJson(data,BrandListRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            } else if (res.getResultCode().equals("0000")) {
                // Data counts as present if either the full brand list or the hot list has items;
                // for example, 0 brands and 4 hot brands still calls addList.
                if (res.getData().getBrands().size()>0 || res.getData().getHot().size()>0 ){
                    getView().addList(res.getData());
                    getView().manageErroLin("3");
                }else {
                    getView().manageErroLin("2");
                }
            } else {
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        }
    }

    /**
     * 得到品牌列表
     */
    @Override
    public void loadBrandList() {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            BrandListReq req = new BrandListReq();
            request(req, BrandListRes.class, "v6_3/brand/list");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

}

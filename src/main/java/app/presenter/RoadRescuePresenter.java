/*
 * Backs the road rescue screen. It fetches the rescue price list, the user's default car and any
 * in-progress rescue order. It also validates the chosen car, place and phone, and maps a service
 * type to a label or a next screen. Each fetch shows loading and sends a request tagged with its
 * response class, and onRequestSuccess dispatches on that class to the matching view update.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.javabean.res.DafultRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.roadrescue.req.RoadHelpPriceReq;
import com.dravetix.xiche.business.roadrescue.req.UnderWayOrderReq;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceRes;
import com.dravetix.xiche.business.roadrescue.res.UnderWayOrderRes;

import contract.RoadHelpContract;
import app.util.CommonUtils;
import app.util.NetworkUtils;

public class RoadRescuePresenter extends RoadHelpContract.Presenter {

    @Override
    public void onAttachView() {
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public void onRequestError(String restId, Class clazz) {
        super.onRequestError(restId, clazz);
        // Only price failures set error state "1"; default-car and notice failures just hide
        // loading.
        if (RoadHelpPriceRes.class == clazz) {
            getView().manageErroLin("1");
        }
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String ver, Class clazz) {
        super.onRequestSuccess(ver, clazz);
        getView().hideLoadding();
        if (RoadHelpPriceRes.class == clazz) {
            RoadHelpPriceRes res = CommonUtils.parseJson(ver,
                    RoadHelpPriceRes.class);
            // A price reply that fails to parse sets state "1" here and again in onRequestError,
            // which also hides loading.
            if (res == null) {
                getView().manageErroLin("1");
                onRequestError(ver, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    // Success passes an empty state string rather than "1" before handing over the
                    // price data.
                    getView().manageErroLin("");
                    getView().addRoadHelpPriceData(res.getData());
                } else {
                    getView().manageErroLin("1");
                    CommonUtils.showToast(getBaseActivity(),
                            res.getResultDesc());
                }
            }
        } else if (DafultRes.class == clazz) {
            DafultRes res = CommonUtils.parseJson(ver,
                    DafultRes.class);
            if (res == null) {
                onRequestError(ver, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    // 显示更新默认车辆信息
                    getView().setDafultCar(res.getData());
                } else {
                    CommonUtils
                            .showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        } else if (UnderWayOrderRes.class == clazz) {
            UnderWayOrderRes res = CommonUtils.parseJson(ver, UnderWayOrderRes.class);
            if (res == null) {
                onRequestError(ver, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    // On success the reply's getData() must be non-null, since its content is read
                    // directly.
                    getView().setNewNotifyContent(res.getData().getContent());
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        }
    }

    @Override
    public void loadRoadHelpPrice(int serverType) {
        // Type 2 opens the tow-truck screen; every other type, including the 0 and 1 that
        // getServiceName labels, goes to the payment screen.
        if (serverType == 2) {
            getView().toTowTruckAct();
        } else {
            getView().topayAct();
        }
    }

    @Override
    public boolean checkCarAndLocation(LoveCarData data, String plase, double lat,
                                       double lon, String phone) {
        // Checks run in order and stop at the first failure with one toast: car, then place and
        // coordinates, then phone. A latitude or longitude of exactly 0 counts as unset. phone
        // must be non-null because equals is called on it, and the placeholder text fails the same
        // way as a bad length.
        if (data == null || TextUtils.isEmpty(data.getModelName())) {
            CommonUtils.showToast(getBaseActivity(), "请选择救援车辆");
            return false;
        } else if (TextUtils.isEmpty(plase) || lat == 0 || lon == 0) {
            CommonUtils.showToast(getBaseActivity(), "请选择救援位置");
            return false;
        } else if (phone.equals("请填写电话号码")
                || !CommonUtils.isLengthInRange(phone)) {
            CommonUtils.showToast(getBaseActivity(), "输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void locateUser() {
        // Logged out, or online but without a connection, the view gets a null default car at
        // once; only the online path sends a request.
        if (!CommonUtils.isLoggedIn()) {
            getView().setDafultCar(null);
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            request(
                    new BaseHttpReq(), DafultRes.class,
                    "v6_1/personcar/getDafult");
        } else {
            getView().setDafultCar(null);
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }

    }

    @Override
    public void loadDefaultCar() {
        // Sends the road help price request, whose reply fills the price list; offline it sets
        // error state "1" as a failed price reply would.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            request(new RoadHelpPriceReq(),
                    RoadHelpPriceRes.class,
                    "v6_1/driver/roadHelp/getRoadHelpPrice");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }

    }

    @Override
    public String getServiceName(int serverType) {
        // Returns a label for types 0, 1 and 2 and null for any other value, so callers must
        // handle null.
        if (serverType == 0) {
            return "在这里搭电";
        } else if (serverType == 1) {
            return "在这里换胎";
        } else if (serverType == 2) {
            return "在这里拖车";
        }
        return null;
    }

    @Override
    public void loadNotifyContent() {
        // Logged-out users skip the fetch silently, with no toast and no view change.
        if (!CommonUtils.isLoggedIn()) {
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            request(new UnderWayOrderReq(), UnderWayOrderRes.class,
                    "v6_1/driver/roadHelp/getUnderWayOrder");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

}

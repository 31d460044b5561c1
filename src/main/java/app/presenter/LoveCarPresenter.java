/*
 * Manages the user's car list. It loads the list, deletes a car, changes the default car on the
 * server, and has local helpers that rewrite each item's isDefault flag. The method names do not
 * match the requests: saveVehicle sends the delete request and deleteVehicle sends the
 * default-change request. Each of these stores the list position in a field before its request,
 * and onRequestSuccess reads that position back to update the view. Responses are dispatched by
 * response class, and after a successful delete or default change, refresh broadcasts are sent so
 * other screens can reload car data.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.javabean.req.LoveCarDeleteReq;
import com.dravetix.xiche.business.car.javabean.req.UpdateMyCarReq;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.car.javabean.res.LoveCarDeleteRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarRes;
import com.dravetix.xiche.business.car.javabean.res.UpdateMyCarRes;

import app.core.UserSession;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import contract.CarListContract;

import java.util.List;

public class LoveCarPresenter extends CarListContract.CarListPresenter {

    /**
     * Position passed to deleteVehicle, used when the change response succeeds; a second call
     * before that response arrives overwrites it.
     */
    private int pendingIndex;
    /**
     * Position passed to saveVehicle, used when the delete response succeeds.
     */
    private int deleteIndex;

    @Override
    public boolean hasDefaultVehicle() {
        // TextUtils.equals is null-tolerant, so a null act type simply yields false.
        String actType = getView().getActType();
        return TextUtils.equals(actType, "myLoveCar")
            || TextUtils.equals(actType, "roadsideAssistance")
            || TextUtils.equals(actType, "carWash")
            || TextUtils.equals(actType, "webView")
            || TextUtils.equals(actType, "maintenance")
            || TextUtils.equals(actType, "addlocalcar");
    }

    @Override
    public void saveVehicle(String bdje, int position) {
        // The index is stored before the network check, so it is overwritten even when no request
        // is sent.
        deleteIndex = position;
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();

            LoveCarDeleteReq loveCarDeleteReq = new LoveCarDeleteReq();
            loveCarDeleteReq.setId(bdje);
            request(loveCarDeleteReq, LoveCarDeleteRes.class, "v6_1/personcar/del");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String url, Class obj) {
        super.onRequestError(url, obj);
        getView().hideLoadding();
        // Only a failed list request shows the error layout; delete and change failures just hide
        // the loading indicator above.
        if (LoveCarRes.class == obj) {
            getView().manageErroLin("1");
        }
    }

    @Override
    public void onRequestSuccess(String url, Class obj) {
        super.onRequestSuccess(url, obj);
        // Loading is hidden before branching, so every response clears it whatever its type.
        getView().hideLoadding();
        if (LoveCarRes.class == obj) {
            LoveCarRes res = CommonUtils.parseJson(url, LoveCarRes.class);
            if (res == null) {
                onRequestError(url, obj);
                return;
            }

            if (res.getResultCode().equals("0000")) {
                // A non-empty list also sets error state "3". An empty list is still handed to the
                // view so it can clear its rows, and the session's stored car is reset.
                if (res.getData().size() > 0) {
                    getView().addDataList(res.getData());
                    getView().manageErroLin("3");
                } else {
                    getView().addDataList(res.getData());
                    UserSession.getShared().setCarData(null);
                }
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        } else if (UpdateMyCarRes.class == obj) {
            UpdateMyCarRes res = CommonUtils.parseJson(url, UpdateMyCarRes.class);
            if (res == null) {
                onRequestError(url, obj);
                return;
            }

            if (res.getResultCode().equals("0000")) {
                getView().setIsChange(true);
                // On success the view is marked as changed and moves the default to the stored
                // position. The car-refresh broadcast is sent before and after the peccancy
                // broadcast.
                getView().seleteDefaultVehicle(pendingIndex);
                CommonUtils.sendCarRefreshBroadcast(getBaseActivity());
                CommonUtils.sendPeccancyBroadcast(getBaseActivity());
                CommonUtils.sendCarRefreshBroadcast(getBaseActivity());
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        } else if (LoveCarDeleteRes.class == obj) {
            LoveCarDeleteRes res = CommonUtils.parseJson(url, LoveCarDeleteRes.class);
            if (res == null) {
                onRequestError(url, obj);
                return;
            }

            if (res.getResultCode().equals("0000")) {
                getView().setIsChange(true);
                // Removes the row at the position stored by saveVehicle.
                getView().deleteDefaultVehicle(deleteIndex);
                CommonUtils.sendCarRefreshBroadcast(getBaseActivity());
                CommonUtils.sendPeccancyBroadcast(getBaseActivity());
            } else {
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        }
    }

    /**
     * Marks the item with the latest creation date as default and every other item as "0"; the
     * index argument is not read. Example: creation times 100, 300, 200 pick item 1. Because the
     * comparison is strict, a tie keeps the earlier item. An empty list is left untouched.
     */
    @Override
    public void setDefaultVehicle(int index, List<LoveCarData> data) {
        if (data.size() > 0) {
            int createTime = 0;
            long createDate = DateUtils.parseDateTimePosition(data.get(0).getCreateDate()).getTime();

            for (int i = 0; i < data.size(); i++) {
                if (createDate < DateUtils.parseDateTimePosition(data.get(i).getCreateDate()).getTime()) {
                    createTime = i;
                    createDate = DateUtils.parseDateTimePosition(data.get(i).getCreateDate()).getTime();
                }
                data.get(i).setIsDefault("0");
            }
            data.get(createTime).setIsDefault("1");
        }
    }

    /**
     * Sets exactly the item at position to "1" and all others to "0"; a position outside the list
     * leaves every item at "0".
     */
    @Override
    public void updateVehicleList(int position, List<LoveCarData> mData) {
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mData.get(position).setIsDefault("1");
            } else {
                mData.get(i).setIsDefault("0");
            }
        }
    }

    @Override
    public void loadVehicleList() {
        // Without a stored userCode it shows a toast and returns without changing the loading
        // indicator or the error layout.
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            return;
        }

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            BaseHttpReq httpReq = new BaseHttpReq();
            request(httpReq, LoveCarRes.class, "v6_1/personcar/list");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            getView().manageErroLin("1");
        }
    }

    @Override
    public void deleteVehicle(String id, int index) {
        // pendingIndex is set before the userCode check, so it changes even when the request is
        // abandoned.
        pendingIndex = index;
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            return;
        }

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            UpdateMyCarReq req = new UpdateMyCarReq();
            req.setUserCode(SpUtil.getString("userCode"));
            req.setId(id);
            request(req, UpdateMyCarRes.class, "v6_1/personcar/change");
        } else {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}

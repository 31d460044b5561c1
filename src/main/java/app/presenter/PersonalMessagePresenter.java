/*
 * Fetches a message from the getDcdMessage endpoint and passes its text to the view's verify tip.
 * requestPhoneCode shows the loading indicator and sends the request. The base class then calls
 * onRequestSuccess or onRequestError, and both of them hide the loading indicator.
 */
package app.presenter;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.news.res.StringDataRes;

import contract.PhoneVerifyContract;
import app.util.CommonUtils;

public class PersonalMessagePresenter extends PhoneVerifyContract.PhoneVerifyPresenter {

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String restId, Class clazz) {
        super.onRequestError(restId, clazz);
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String ver, Class clazz) {
        super.onRequestSuccess(ver, clazz);
        getView().hideLoadding();
        if (StringDataRes.class == clazz) {
            StringDataRes res = CommonUtils.parseJson(ver, StringDataRes.class);
            // A body that fails to parse goes to onRequestError with the raw body in place of a
            // request id, so only loading is hidden and the tip is left unchanged.
            if (res == null) {
                onRequestError(ver, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    getView().showVerifyTip(res.getData());
                } else {
                    getView().showVerifyTip(null);
                    CommonUtils.showToast(getBaseActivity(),
                            res.getResultDesc());
                }
            }
        } else {
            getView().showVerifyTip(null);
        }
    }

    @Override
    public void requestPhoneCode() {
        getView().showLoadding();
        request(new BaseHttpReq(), StringDataRes.class,
                "v6_2/personalCenter/getDcdMessage");
    }

}

/*
 * Requests a share URL for share data supplied by a page and hands it to the view. shareH5Content
 * serialises the data to JSON and sends it; onRequestSuccess parses the ShareH5Res reply and, when
 * it is complete, passes its data to setShareUrl.
 */
package app.presenter;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.business.common.entity.h5.EXH5ShareValueData;
import com.dravetix.xiche.business.common.entity.req.ShareH5Req;
import com.dravetix.xiche.business.common.entity.res.ShareH5Res;

import app.util.CommonUtils;
import contract.ShareContract;

public class ShareH5Presenter extends ShareContract.Presenter {

    @Override
    public void onRequestError(String url, Class cla) {
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String url, Class cla) {
        // The view may be detached by the time the reply arrives, so each view call is
        // null-checked; the toast uses the application context for the same reason.
        if (null != getView()) {
            getView().hideLoadding();
        }
        if (cla == ShareH5Res.class) {
            ShareH5Res res = CommonUtils.parseJson(url, ShareH5Res.class);
            if (res != null && res.isComplete()) {
                if (null != getView()) {
                    getView().setShareUrl(res.getData());
                }
            } else if (res != null) {
                CommonUtils.showToast(CNApplication.getInstance(), res.getResultDesc());
            }
        }
    }

    @Override
    public void shareH5Content(EXH5ShareValueData data) {
        if (null != getView()) {
            getView().showLoadding();
        }
        ShareH5Req req = new ShareH5Req();
        req.setShareBean(CommonUtils.toJson2(data));
        request(req, ShareH5Res.class, "v6_1/activity/boost/share");
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

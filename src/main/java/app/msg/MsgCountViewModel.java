package app.msg;

import app.api2.CommonApi;
import app.http.ApiClient;
import app.net.viewmodel.BaseViewModel;
import app.util.CommonUtils;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.res.MsgCountData;

import net.ResponseTransformer;

import pj.a_2;

import pk.b;

public class MsgCountViewModel extends BaseViewModel<MsgCountData> {

    //==============================================================================================
    //回调
    //==============================================================================================

    private void onResponse(BaseResT<MsgCountData> resT) throws Exception {
        if (null != resT && null != resT.getData()) {
            setData(resT.getData());
        }
    }

    //==============================================================================================
    //请求
    //==============================================================================================

    public void load() {
        if (!CommonUtils.isLoggedIn()) {
            hideLoading();
            setData(null);
            return;
        }
        BaseHttpReq req = new BaseHttpReq();
        addRequest(ApiClient.getInstance().createJsonService(CommonApi.class).existNewMessage(req)
                .compose(new ResponseTransformer<>().transformer())
                .r1(b.d())
                .P0(a_2.c())
                .subscribe(this::onResponse, this));
    }

}

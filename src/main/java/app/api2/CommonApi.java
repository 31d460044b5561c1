package app.api2;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.res.MsgCountData;
import com.dravetix.xiche.business.user.javabean.res.NeedForceUpdateData;

import rx.AdImageObservable;

import httpapi.HttpPost;

import httpapi.HttpBody;

public interface CommonApi {

    /**
     * Both endpoints post a BaseHttpReq body.
     */
    @HttpPost("v6_3/version/checkVersion")
    AdImageObservable<BaseResT<NeedForceUpdateData>> checkVersion(@HttpBody BaseHttpReq body);

    @HttpPost("v6_2/app/message/existNewMessage")
    AdImageObservable<BaseResT<MsgCountData>> existNewMessage(@HttpBody BaseHttpReq req);
}

package app.user.api2;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.user.javabean.req.EditNickNameReq;

import mj.AdImageObservable;

import oq.HttpPost;

import oq.HttpBody;

/**
 * edit user nick name
 */

public interface EditNickNameApi {
    /**
     * The path is relative to the client's base URL. The new nick name is sent in the request
     * body.
     */
    @HttpPost("v6_1/personalCenter/editNickName")
    AdImageObservable<BaseResT<String>> editNickName(@HttpBody EditNickNameReq editNickNameReq);
}

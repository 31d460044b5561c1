/*
 * Declares the Retrofit endpoints for the version check and the new-message check. Each one posts
 * a JSON body and emits the wrapped response.
 */
package app.api2;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.res.MsgCountData;
import com.dravetix.xiche.business.user.javabean.res.NeedForceUpdateData;

import io.reactivex.Observable;

import retrofit2.http.POST;

import retrofit2.http.Body;

public interface CommonApi {

    /**
     * The path is resolved against the base URL of the Retrofit instance that creates this
     * service.
     */
    @POST("v6_3/version/checkVersion")
    Observable<BaseResT<NeedForceUpdateData>> checkVersion(@Body BaseHttpReq body);

    @POST("v6_2/app/message/existNewMessage")
    Observable<BaseResT<MsgCountData>> existNewMessage(@Body BaseHttpReq req);
}

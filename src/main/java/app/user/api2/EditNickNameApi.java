/*
 * Retrofit endpoint that posts an EditNickNameReq as the request body and emits the server's
 * BaseResT<String> reply as an RxJava Observable.
 */
package app.user.api2;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.user.javabean.req.EditNickNameReq;

import io.reactivex.Observable;

import retrofit2.http.POST;

import retrofit2.http.Body;

/**
 * edit user nick name
 */

public interface EditNickNameApi {
    @POST("v6_1/personalCenter/editNickName")
    Observable<BaseResT<String>> editNickName(@Body EditNickNameReq editNickNameReq);
}

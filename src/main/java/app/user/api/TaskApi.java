/*
 * Retrofit service that POSTs a TaskindReq to the task-bind endpoint and emits the wrapped string
 * result as an RxJava Observable.
 */
package app.user.api;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.user.javabean.req.TaskindReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskApi {
    @POST("v6_1/task/bind")
    public Observable<BaseResT<String>> bindTask(@Body TaskindReq req);


}

/*
 * Retrofit service whose single call POSTs a county-info request body to the store endpoint and
 * emits the parsed list response through an RxJava Observable.
 */
package app.api3;

import io.reactivex.Observable;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.common.entity.req.GetCountyInfoReq;
import com.dravetix.xiche.business.common.entity.res.GetCountyInfoData;


import retrofit2.http.POST;

import retrofit2.http.Body;

public interface StoreApi {
    /**
     * 获取省市区门店区县信息
     */
    @POST("v6_2/carwashStore/getCountyInfo")
    Observable<BaseResListT<GetCountyInfoData>> getCountyInfo(@Body GetCountyInfoReq getCountyInfoReq);
}

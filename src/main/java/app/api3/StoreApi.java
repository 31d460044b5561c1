package app.api3;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.common.entity.req.GetCountyInfoReq;
import com.dravetix.xiche.business.common.entity.res.GetCountyInfoData;

import mj.q_2;

import oq.o_2;

import oq.a_2;

/**
 * Retrofit-style service. The call returns county info for stores across province, city and
 * district.
 */
public interface StoreApi {
    /**
     * 获取省市区门店区县信息
     */
    @o_2("v6_2/carwashStore/getCountyInfo")
    q_2<BaseResListT<GetCountyInfoData>> getCountyInfo(@a_2 GetCountyInfoReq getCountyInfoReq);
}

package app.api;

import com.dravetix.xiche.base.javabean.BaseListTDataRes;
import com.dravetix.xiche.base.javabean.BaseMsgIdHeader;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.msg.req.CategoriesReq;
import com.dravetix.xiche.business.msg.res.DataListBean;
import com.dravetix.xiche.business.msg.res.H5ActivityInfo;
import com.dravetix.xiche.business.msg.res.MsgSuccessData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息与活动接口
 */
public interface MsgApiService {
    /**
     * 分类下的消息列表（分页）
     */
    @POST("v6_2/app/message/getDataList")
    Observable<BaseResT<BaseListTDataRes<DataListBean>>> getDataList2(@Body CategoriesReq req);

    /**
     * 分类下的 H5 活动列表（分页）
     */
    @POST("v6_2/app/message/getH5Activitys")
    Observable<BaseResT<BaseListTDataRes<H5ActivityInfo>>> getH5Activitys(@Body CategoriesReq req);

    /**
     * 按 id 查看 H5 活动详情
     */
    @POST("v6_2/app/message/getH5DetailData")
    Observable<BaseResT<MsgSuccessData>> getH5DetailData(@Body BaseMsgIdHeader req);
}

package app.transfer.api;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseListTDataRes;
import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.order.res.RefundDetailsData;
import com.dravetix.xiche.business.transfer.req.AirporTerminalReq;
import com.dravetix.xiche.business.transfer.req.CancelReasonReq;
import com.dravetix.xiche.business.transfer.req.ContactIdReq;
import com.dravetix.xiche.business.transfer.req.ContactReq;
import com.dravetix.xiche.business.transfer.req.ModifyOrderReq;
import com.dravetix.xiche.business.transfer.req.OrderQuotationReq;
import com.dravetix.xiche.business.transfer.req.TransferOrderNoReq;
import com.dravetix.xiche.business.transfer.req.TransferOrdersReq;
import com.dravetix.xiche.business.transfer.res.AirporTerminalData;
import com.dravetix.xiche.business.transfer.res.CancelReasonRes;
import com.dravetix.xiche.business.transfer.res.ContactsData;
import com.dravetix.xiche.business.transfer.res.FlightData;
import com.dravetix.xiche.business.transfer.res.OrderQuotationRes;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;
import com.dravetix.xiche.business.transfer.res.UnderWayOrderRes;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 机场接送api
 */

public interface AirportTransferApi {
    /**
     * 订单取消.
     *
     * @return the ad image observable
     */
    @POST("/v6_2/airport/cancelOrder/upload/cancelImg")
    Observable<BaseResT<Boolean>> uploadCancelImg(@Body MultipartBody imagePart);


    /**
     * 查询站点列表.
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getAirportTerminal")
    Observable<BaseResT<Map<String, List<AirporTerminalData>>>> getAirportTerminal(@Body BaseHttpReq baseHttpReq);


    /**
     * 查询航班时刻表.
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getTimeTable")
    Observable<BaseResT<ArrayList<FlightData>>> getTimeTable(@Body AirporTerminalReq baseHttpReq);

    /**
     * 查询进行中的订单
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getUnderWayOrder")
    Observable<BaseResT<UnderWayOrderRes>> getUnderWayOrder(@Body BaseHttpReq baseHttpReq);

    /**
     * 新增联系人.
     *
     * @return the ad image observable
     */
    @POST("/v6_2/airport/addContact")
    Observable<BaseResT<Boolean>> addContact(@Body ContactReq req);


    /**
     * 修改联系人.
     *
     * @return the ad image observable
     */
    @POST("/v6_2/airport/modifyContact")
    Observable<BaseResT<Boolean>> modifyContact(@Body ContactsData req);


    /**
     * 删除联系人.
     *
     * @return the ad image observable
     */
    @POST("/v6_2/airport/delContact")
    Observable<BaseResT<Boolean>> deleteContact(@Body ContactIdReq req);

    /**
     * 获取联系人.
     *
     * @param req the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getContacts")
    Observable<BaseResListT<ContactsData>> getContacts(@Body BaseHttpReq req);

    /**
     * 查询取消理由列表.
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getCancelReason")
    Observable<BaseResListT<CancelReasonRes>> getCancelReason(@Body CancelReasonReq baseHttpReq);

    /**
     * 查询订单价格报价 (预估价).
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getOrderQuotation")
    Observable<BaseResListT<OrderQuotationRes>> getOrderQuotation(@Body OrderQuotationReq baseHttpReq);

    /**
     * 查询订单数组
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getOrders")
    Observable<BaseResT<BaseListTDataRes<TransferOrderInfo>>> getOrders(@Body TransferOrdersReq baseHttpReq);

    /**
     * 查询订单详情
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getOrderInfo")
    Observable<BaseResT<TransferOrderInfo>> getOrderInfo(@Body TransferOrderNoReq baseHttpReq);

    /**
     * 查询退款详情
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/getRefoundInfo")
    Observable<BaseResT<RefundDetailsData>> getRefundInfo(@Body TransferOrderNoReq baseHttpReq);

    /**
     * 修改订单接口
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @POST("/v6_2/airport/modifyOrderInfo")
    Observable<BaseResT<String>> modifyOrderInfo(@Body ModifyOrderReq baseHttpReq);

    /**
     * 查询道路救援订单退款详情
     */
    @POST("v6_1/driver/roadHelp/refundDetails")
    Observable<BaseResT<RefundDetailsData>> getRoadHelpRefundDetails(@Body TransferOrderNoReq baseHttpReq);

    /**
     * 筛选可用劵
     */
    @POST("/v6_1/personalCenter/getTicketForService")
    Observable<BaseResListT<GetCashCouponInfoResData>> getTicketForService(@Body TicketForServiceReq req);

}

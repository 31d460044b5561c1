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

import upload.ImagePart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import reactive.AdImageObservable;

import httpapi.HttpBody;
import httpapi.HttpPost;

/**
 * 机场接送api
 */

public interface AirportTransferApi {
    /**
     * 订单取消.
     *
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/cancelOrder/upload/cancelImg")
    AdImageObservable<BaseResT<Boolean>> uploadCancelImg(@HttpBody ImagePart imagePart);


    /**
     * 查询站点列表.
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getAirportTerminal")
    AdImageObservable<BaseResT<Map<String, List<AirporTerminalData>>>> getAirportTerminal(@HttpBody BaseHttpReq baseHttpReq);


    /**
     * 查询航班时刻表.
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getTimeTable")
    AdImageObservable<BaseResT<ArrayList<FlightData>>> getTimeTable(@HttpBody AirporTerminalReq baseHttpReq);

    /**
     * 查询进行中的订单
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getUnderWayOrder")
    AdImageObservable<BaseResT<UnderWayOrderRes>> getUnderWayOrder(@HttpBody BaseHttpReq baseHttpReq);

    /**
     * 新增联系人.
     *
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/addContact")
    AdImageObservable<BaseResT<Boolean>> addContact(@HttpBody ContactReq req);


    /**
     * 修改联系人.
     *
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/modifyContact")
    AdImageObservable<BaseResT<Boolean>> modifyContact(@HttpBody ContactsData req);


    /**
     * 删除联系人.
     *
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/delContact")
    AdImageObservable<BaseResT<Boolean>> deleteContact(@HttpBody ContactIdReq req);

    /**
     * 获取联系人.
     *
     * @param req the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getContacts")
    AdImageObservable<BaseResListT<ContactsData>> getContacts(@HttpBody BaseHttpReq req);

    /**
     * 查询取消理由列表.
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getCancelReason")
    AdImageObservable<BaseResListT<CancelReasonRes>> getCancelReason(@HttpBody CancelReasonReq baseHttpReq);

    /**
     * 查询订单价格报价 (预估价).
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getOrderQuotation")
    AdImageObservable<BaseResListT<OrderQuotationRes>> getOrderQuotation(@HttpBody OrderQuotationReq baseHttpReq);

    /**
     * 查询订单数组
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getOrders")
    AdImageObservable<BaseResT<BaseListTDataRes<TransferOrderInfo>>> getOrders(@HttpBody TransferOrdersReq baseHttpReq);

    /**
     * 查询订单详情
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getOrderInfo")
    AdImageObservable<BaseResT<TransferOrderInfo>> getOrderInfo(@HttpBody TransferOrderNoReq baseHttpReq);

    /**
     * 查询退款详情
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/getRefoundInfo")
    AdImageObservable<BaseResT<RefundDetailsData>> getRefundInfo(@HttpBody TransferOrderNoReq baseHttpReq);

    /**
     * 修改订单接口
     *
     * @param baseHttpReq the base http req
     * @return the ad image observable
     */
    @HttpPost("/v6_2/airport/modifyOrderInfo")
    AdImageObservable<BaseResT<String>> modifyOrderInfo(@HttpBody ModifyOrderReq baseHttpReq);

    /**
     * 查询道路救援订单退款详情
     */
    @HttpPost("v6_1/driver/roadHelp/refundDetails")
    AdImageObservable<BaseResT<RefundDetailsData>> getRoadHelpRefundDetails(@HttpBody TransferOrderNoReq baseHttpReq);

    /**
     * 筛选可用劵
     */
    @HttpPost("/v6_1/personalCenter/getTicketForService")
    AdImageObservable<BaseResListT<GetCashCouponInfoResData>> getTicketForService(@HttpBody TicketForServiceReq req);

}

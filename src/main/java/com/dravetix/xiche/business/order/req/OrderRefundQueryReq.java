/*
 * Identifies one order for the refund query by its number and type, sent with the shared header
 * fields. Both can be given at construction or set afterwards.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 退款查询请求：订单号与订单类型（Config.OrderType 的值）
 */
public class OrderRefundQueryReq extends HttpReqHeader {
    private String orderNo;
    private String orderType;

    /**
     * Empty constructor for setter-style filling or reflective creation; the fields stay null
     * until set.
     */
    public OrderRefundQueryReq() {
    }

    public OrderRefundQueryReq(String orderNo, String orderType) {
        this.orderNo = orderNo;
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}

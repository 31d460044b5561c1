/*
 * Holds the order number and refund reason for a refund request on top of HttpReqHeader; both are
 * stored as given, with no checks.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 名称：订单退款入参
 */

public class OrderRefundReq extends HttpReqHeader {

    private String refundReason;
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}

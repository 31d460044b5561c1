/*
 * Refund request naming the order by number and type, plus the refund channel and reason. All four
 * are strings and stay null until set.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class RefundReq extends HttpReqHeader {
    private String orderNo;
    private String orderType;
    private String refundChannel;
    private String refundReason;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRefundChannel(String refundChannel) {
        this.refundChannel = refundChannel;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}

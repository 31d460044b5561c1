/*
 * Holds an order number, a refund reason and a remark as strings. There is no argument
 * constructor, so callers fill each field through its setter, and any left unset stays null.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 订单退款
 */

public class OrderRefundReq extends HttpReqHeader {

    /**
     * orderNo : string
     * refundReason : string
     * remark : string
     */

    private String orderNo;
    private String refundReason;
    private String remark;

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

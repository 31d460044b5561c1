/*
 * Sends one order type so the reasons fit that order kind.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 退款原因列表请求
 */
public class RefundReasonReq extends HttpReqHeader {
    private String orderType;

    /**
     * Empty constructor; the type stays null until set.
     */
    public RefundReasonReq() {
    }

    public RefundReasonReq(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}

/*
 * Carries one order number with the shared header fields. The same bean serves several order
 * calls.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 订单号请求(订单详情、取消、删除、退款额)
 */
public class OrderNoReq extends HttpReqHeader {

    private String orderNo;

    /**
     * Empty constructor for setter-style filling or reflective creation.
     */
    public OrderNoReq() {
    }

    public OrderNoReq(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

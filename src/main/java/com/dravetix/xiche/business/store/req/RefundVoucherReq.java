/*
 * Identifies the refunded order by number and type, both fixed at construction with no setters.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:退款后的补偿券
 */
public class RefundVoucherReq extends HttpReqHeader {
    private String orderNo;
    private String orderType;

    /**
     * Both values must be known when the request is built.
     */
    public RefundVoucherReq(String orderNo, String orderType) {
        this.orderNo = orderNo;
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }
}

/*
 * Sends one order number with the shared header fields.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 按订单号查询的请求
 */
public class TransferOrderNoReq extends HttpReqHeader {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

/*
 * Sends the number of the car-wash order to look up.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:洗车订单详情
 */
public class CWOrderReq extends HttpReqHeader {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

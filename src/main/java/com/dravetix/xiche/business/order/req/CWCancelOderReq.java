/*
 * Sends the number of the car-wash order to cancel.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:取消洗车订单
 */
public class CWCancelOderReq extends HttpReqHeader {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

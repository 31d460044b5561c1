/*
 * Sends the number of the fuel order to cancel.
 */
package com.dravetix.xiche.business.order.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 取消加油订单请求
 */
public class OilCanceOderReq extends HttpReqHeader {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

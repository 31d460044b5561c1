/*
 * Sends the order type fixed at construction, so the reasons match that kind of order.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 取消订单原因查询
 */
public class OrderCancelReq extends HttpReqHeader {
    private String orderType;

    public OrderCancelReq(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }
}

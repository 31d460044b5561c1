/*
 * Sends the order state that the cancel reasons depend on.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 查询取消理由：按订单状态
 */
public class CancelReasonReq extends HttpReqHeader {

    private String orderState;

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}

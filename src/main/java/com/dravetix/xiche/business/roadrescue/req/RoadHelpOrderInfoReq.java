/*
 * Sends the rescue order number to look up.
 */
package com.dravetix.xiche.business.roadrescue.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 救援订单详情
 */
public class RoadHelpOrderInfoReq extends HttpReqHeader {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

/*
 * Request for one order's details by order number. The number is given at construction but can
 * still be replaced through setOrderNo.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 订单详情查询(按订单号)
 */
public class PeccancyTicketDetailReq extends HttpReqHeader {

    private String orderNo;

    public PeccancyTicketDetailReq(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

/*
 * Carries an order number, a cancel code and an order type as strings, on top of whatever
 * HttpReqHeader holds. It can be built empty and filled by setters, or filled at once by the
 * three-argument constructor.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 清洗保养取消订单
 */

public class AddOrderCancelReq extends HttpReqHeader {

    /**
     * cancelCode : string
     * orderNo : string
     * orderType : string
     */

    public String orderType;
    private String cancelCode;
    private String orderNo;

    public AddOrderCancelReq() {
    }

    public String getCancelCode() {
        return cancelCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Arguments come as order type, cancel code, order number. All three are strings, so a swapped
     * pair still compiles and is stored as given.
     */
    public AddOrderCancelReq(String orderType, String cancelCode, String orderNo) {
        this.orderType = orderType;
        this.cancelCode = cancelCode;
        this.orderNo = orderNo;
    }
}

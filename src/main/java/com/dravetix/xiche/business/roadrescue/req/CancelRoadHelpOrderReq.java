/*
 * Holds the request body for cancelling a rescue order: the order number, the chosen cancel reason
 * and free-text remarks. All three are set through plain setters on top of the common request
 * header.
 */
package com.dravetix.xiche.business.roadrescue.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 取消救援订单接口
 */

public class CancelRoadHelpOrderReq extends HttpReqHeader {
    private String orderNo;
    private String cancelReason;
    private String remarks;

    public String getCancelReason() {
        return cancelReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

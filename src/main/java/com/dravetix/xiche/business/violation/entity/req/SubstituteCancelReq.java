/*
 * Request to cancel one substitute order by its number. The empty constructor allows filling it
 * later through setOrderNo, while the other sets the number at once.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class SubstituteCancelReq extends HttpReqHeader {
    private String orderNo;

    public SubstituteCancelReq() {
    }

    public SubstituteCancelReq(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

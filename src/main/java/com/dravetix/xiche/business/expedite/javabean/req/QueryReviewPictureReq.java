/*
 * Request carrying one order number on top of the shared HttpReqHeader fields, so the query can be
 * made for a single order.
 */
package com.dravetix.xiche.business.expedite.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class QueryReviewPictureReq extends HttpReqHeader {
    private String orderNo;

    /**
     * Empty constructor for callers that set the order number later, or for reflective creation.
     */
    public QueryReviewPictureReq() {
    }

    public QueryReviewPictureReq(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

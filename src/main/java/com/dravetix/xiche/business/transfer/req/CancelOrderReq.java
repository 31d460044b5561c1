/*
 * Request to cancel an order identified by its number, carrying a refund reason, an optional
 * remark and a signature string. The three constructors differ only in how many of these they set.
 * With only the number, the refund reason defaults to "0", and the remark stays null unless the
 * three-argument form is used.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class CancelOrderReq extends HttpReqHeader {

    private String orderNo;
    private String refundReason;
    /**
     * Set once, when the instance is created, from the current epoch milliseconds followed by a
     * fixed suffix, so two requests made in the same millisecond get the same value.
     */
    private String signature = System.currentTimeMillis() + "##oiusasv";
    private String cancelRemark;

    public CancelOrderReq(String orderNo){
        this.orderNo = orderNo;
        this.refundReason = "0";
    }

    public CancelOrderReq(String orderNo, String refundReason){
        this.orderNo = orderNo;
        this.refundReason = refundReason;
    }

    public CancelOrderReq(String orderNo, String refundReason, String cancelRemark) {
        this.orderNo = orderNo;
        this.refundReason = refundReason;
        this.cancelRemark = cancelRemark;

    }


    public String getCancelRemark() {
        return cancelRemark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getSignature() {
        return signature;
    }

    public void setCancelRemark(String str) {
        this.cancelRemark = str;
    }

    public void setOrderNo(String str) {
        this.orderNo = str;
    }

    public void setRefundReason(String str) {
        this.refundReason = str;
    }

    public void setSignature(String str) {
        this.signature = str;
    }
}

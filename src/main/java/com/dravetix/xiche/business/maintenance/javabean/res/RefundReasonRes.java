/*
 * Holds one refund reason as a code and a name, both plain strings stored and returned with no
 * checks, so either may be null.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;

/**
 * 描述：获取退款原因
 */
public class RefundReasonRes implements Serializable {
    private String refundCode;
    private String refundName;

    public String getRefundCode() {
        return refundCode;
    }

    public String getRefundName() {
        return refundName;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }
}

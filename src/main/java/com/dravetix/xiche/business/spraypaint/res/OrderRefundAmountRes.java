/*
 * Carries a refund amount, kept as a string, in a serializable bean with one getter and setter.
 */
package com.dravetix.xiche.business.spraypaint.res;

import java.io.Serializable;

public class OrderRefundAmountRes implements Serializable {

    private String refundAmount;

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

}

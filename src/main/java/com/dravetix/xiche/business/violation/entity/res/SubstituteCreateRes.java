/*
 * Holds the result of creating an order (number, type, state, a coupon amount and a countdown),
 * each read and written unchanged with no checks.
 */
package com.dravetix.xiche.business.violation.entity.res;

import java.io.Serializable;

public class SubstituteCreateRes implements Serializable {
    /**
     * Stored as a long, unlike the String countdownTime in PeccancyTicketDetailRes. It reads 0
     * when never set.
     */
    private long countdownTime;
    /**
     * A primitive double that reads 0.0 when absent. This getter returns the field directly, with
     * none of the fallback that SubstituteDetailRes.getCouponAmount applies.
     */
    private double couponAmount;
    private String orderNo;
    private String orderType;
    private String state;

    public long getCountdownTime() {
        return this.countdownTime;
    }

    public double getCouponAmount() {
        return this.couponAmount;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public String getState() {
        return this.state;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setState(String state) {
        this.state = state;
    }
}

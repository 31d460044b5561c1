/*
 * Carries the result of submitting a maintenance order: the order number, its state, an amount
 * kept as a String, and a countdown held as a long.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;

/**
 * 提交保养订单的返回
 */
public class OrderRes  implements Serializable {

    /**
     * A primitive long, so it reads 0 when never set. This class does not fix its unit.
     */
    private long countdownTime;//倒计时
    private String couponAmount;//服务金额
    private String orderNo;//订单号
    private String state;//订单状态

    public long getCountdownTime() {
        return countdownTime;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getState() {
        return state;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setState(String state) {
        this.state = state;
    }
}

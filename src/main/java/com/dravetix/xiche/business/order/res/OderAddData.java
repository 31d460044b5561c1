/*
 * Serializable payload returned for a created order: order number, type, state, payable amount and
 * a countdown.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

public class OderAddData implements Serializable {

    /**
     * orderNo				订单id
     * couponAmount		为最终支付的金额
     */
    private String orderNo;


    private String orderType;


    /**
     * Unlike the String couponAmount in OderAddReq, this is a primitive double, so it reads 0.0
     * when never set.
     */
    private double couponAmount;


    private String state;

    /**
     * Primitive int, so it reads 0 when never set; no unit is enforced here.
     */
    private int countdownTime;//超时时间

    public int getCountdownTime() {
        return countdownTime;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getState() {
        return state;
    }

    public void setCountdownTime(int countdownTime) {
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

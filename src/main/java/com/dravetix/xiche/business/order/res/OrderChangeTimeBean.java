/*
 * Serializable set of eight timestamps, one per order status change such as create, pay success or
 * refund, each kept as a String exactly as set. No method parses, orders or validates them, so an
 * unset time stays null and a malformed one is returned unchanged. CWOrderDetailData does not hold
 * this class; it uses OrderDetailRes.OrderChangeTimeBeanBean for its change times.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

/**
 * 名称：订单状态变更时间
 */

public class OrderChangeTimeBean implements Serializable {

//    orderCancelTime				取消订单时间
//    orderCreateTime				订单创建时间
//    orderPayFailTime			支付失败时间
//    orderPaySuccessTime			支付成功时间
//    orderRefundFailTime			退款失败时间
//    orderRefundSuccessTime		退款成功时间
//    orderRefundTime				订单退款时间
//    orderUsedTime				订单使用时间

    /**
     * orderCancelTime	取消订单时间
     */
    private String orderCancelTime;
    /**
     * The remaining seven times follow the commented list above. Nothing ties them together, so a
     * refund time can be set without a pay success time.
     */
    private String orderCreateTime;
    private String orderPayFailTime;
    private String orderPaySuccessTime;
    private String orderRefundFailTime;
    private String orderRefundSuccessTime;
    private String orderRefundTime;
    private String orderUsedTime;

    /**
     * Each getter returns its field directly, with no formatting and no fallback to another time.
     */
    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderPayFailTime() {
        return orderPayFailTime;
    }

    public String getOrderPaySuccessTime() {
        return orderPaySuccessTime;
    }

    public String getOrderRefundFailTime() {
        return orderRefundFailTime;
    }

    public String getOrderRefundSuccessTime() {
        return orderRefundSuccessTime;
    }

    public String getOrderRefundTime() {
        return orderRefundTime;
    }

    public String getOrderUsedTime() {
        return orderUsedTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderPayFailTime(String orderPayFailTime) {
        this.orderPayFailTime = orderPayFailTime;
    }

    public void setOrderPaySuccessTime(String orderPaySuccessTime) {
        this.orderPaySuccessTime = orderPaySuccessTime;
    }

    public void setOrderRefundFailTime(String orderRefundFailTime) {
        this.orderRefundFailTime = orderRefundFailTime;
    }

    public void setOrderRefundSuccessTime(String orderRefundSuccessTime) {
        this.orderRefundSuccessTime = orderRefundSuccessTime;
    }

    public void setOrderRefundTime(String orderRefundTime) {
        this.orderRefundTime = orderRefundTime;
    }

    public void setOrderUsedTime(String orderUsedTime) {
        this.orderUsedTime = orderUsedTime;
    }
}

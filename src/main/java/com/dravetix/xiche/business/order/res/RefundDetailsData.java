/*
 * Holds the details of one refund: the paid total and refunded amount as doubles, and the
 * cancellation, review, channel and refund state as strings kept exactly as set.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

/**
 * 退款详情
 */
public class RefundDetailsData implements Serializable {
    private double              amount;           //订单总实付金额
    private String              cancelTime;       //取消时间
    /**
     * examine, tkState and the time fields are raw strings; no method in this class parses or
     * checks them.
     */
    private String              examine;          //审核状态
    private String              examineTime;      //审核时间
    private String              refundChannel;    //退款渠道
    /**
     * Nothing here ties tkAmount to amount, so any pair of values is stored as given; an unset
     * amount reads 0.0, which cannot be told apart from a real zero.
     */
    private double              tkAmount;         //退款金额
    private String              tkState;          //退款状态
    public double getAmount() {
        return amount;
    }
    public String getCancelTime() {
        return cancelTime;
    }
    public String getExamine() {
        return examine;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public double getTkAmount() {
        return tkAmount;
    }

    public String getTkState() {
        return tkState;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public void setRefundChannel(String refundChannel) {
        this.refundChannel = refundChannel;
    }

    public void setTkAmount(double tkAmount) {
        this.tkAmount = tkAmount;
    }

    public void setTkState(String tkState) {
        this.tkState = tkState;
    }
}

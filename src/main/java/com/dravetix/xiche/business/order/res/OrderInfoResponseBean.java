/*
 * Serializable order-info record held by CWOrderDetailData, carrying amounts, state codes, dates,
 * a ticket bag and H5 pay parameters. Beyond plain getters and setters it derives values: two
 * boolean checks, one on state and one on isDiscountOrder. It also builds two amount strings that
 * prefer realAmount over couponAmount, one of which also folds in ticketBagPrice through
 * BigDecimalUtils.add2.
 */
package com.dravetix.xiche.business.order.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.common.entity.h5.H5PayPassData;
import com.dravetix.xiche.config.orderstate.OrderStates;

import java.io.Serializable;

import app.util.BigDecimalUtils;

/**
 * 名称：订单信息
 */

public class OrderInfoResponseBean implements Serializable {
    /**
     * amount	金额
     * asPayWay	代驾支付方式 0-第三方支付；1-银联；
     * couponAmount	优惠的洗车券
     * createDate	订单创建时间
     * payChannel	支付方式
     * remindInfo	提示语
     * phoneNo		手机号
     * orderNo		订单编号
     * ticketId		洗车券编号
     */


    private String ticketBagId;
    /**
     * ticketBagPrice and realAmount are boxed Doubles, and a null in either picks a different
     * branch in getCouponAmountByCarWash.
     */
    private Double ticketBagPrice;
    private String amount;
    private String asPayWay;
    private String couponAmount;
    private Double realAmount;
    private String createDate;
    private String payChannel;
    private String remindInfo;
    private String phoneNo;
    private String orderNo;
    private String ticketId;
    private String state;
    private String isDiscountOrder;
    private String updateDate;
    private String delState;
    private String ordChannel;
    private String evaState;

    private String payOrderNo;

    /**
     * washParams holds an H5PayPassData object by reference; this class never reads it.
     */
    private H5PayPassData washParams;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long time;

    /**
     * 判断订单是否退款失败
     */
    public boolean isCarWashRefundFail() {
        // TextUtils.equals is null-safe, so a null state returns false unless the REFUNDFAIL value
        // itself is null. The comparison is exact, with no trimming or case folding.
        return TextUtils.equals(state, OrderStates.OrderState.REFUNDFAIL.getValues());
    }

    public String getAmount() {
        return amount;
    }

    public String getAsPayWay() {
        return asPayWay;
    }

    /**
     * Returns the stored field only, unlike the ByCarWash and ByRefund variants, which prefer
     * realAmount.
     */
    public String getCouponAmount() {
        return couponAmount;
    }

    /**
     * Without a ticket bag price it returns the same text as getCouponAmountByRefund. With one, it
     * passes ticketBagPrice as text (5.0 becomes "5.0") and the payable text (realAmount if set,
     * else couponAmount) to BigDecimalUtils.add2, then converts that result to a String.
     */
    public String getCouponAmountByCarWash() {
        if(ticketBagPrice==null){
            return  realAmount==null? couponAmount:""+realAmount;
        }
        return  BigDecimalUtils.add2(ticketBagPrice+"",realAmount==null?couponAmount:realAmount+"")+"";
    }
    /**
     * Returns realAmount in Double's text form, so 18.0 gives "18.0", and falls back to
     * couponAmount only when realAmount is null. ticketBagPrice plays no part.
     */
    public String getCouponAmountByRefund() {
        return  realAmount==null? couponAmount:""+realAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDelState() {
        return delState;
    }

    public String getEvaState() {
        return evaState;
    }

    public String getIsDiscountOrder() {
        return isDiscountOrder;
    }

    public String getOrdChannel() {
        return ordChannel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Double getRealAmount() {
        return realAmount;
    }

    public String getRemindInfo() {
        return remindInfo;
    }

    public String getState() {
        return state;
    }

    public String getTicketBagId() {
        return ticketBagId;
    }

    public Double getTicketBagPrice() {
        return ticketBagPrice;
    }

    public String getTicketId() {
        return ticketId;
    }

    public long getTime() {
        return time;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public H5PayPassData getWashParams() {
        return washParams;
    }

    /**
     * 判断是否为洗车优惠
     */
    public boolean isDiscount() {
        // True only for the exact text "1"; null, "0" or any other value gives false.
        return TextUtils.equals("1", isDiscountOrder);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAsPayWay(String asPayWay) {
        this.asPayWay = asPayWay;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDelState(String delState) {
        this.delState = delState;
    }

    public void setEvaState(String evaState) {
        this.evaState = evaState;
    }

    public void setIsDiscountOrder(String isDiscountOrder) {
        this.isDiscountOrder = isDiscountOrder;
    }

    public void setOrdChannel(String ordChannel) {
        this.ordChannel = ordChannel;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    public void setRemindInfo(String remindInfo) {
        this.remindInfo = remindInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTicketBagId(String ticketBagId) {
        this.ticketBagId = ticketBagId;
    }

    /**
     * Setting a non-null price switches getCouponAmountByCarWash onto its BigDecimalUtils.add2
     * branch.
     */
    public void setTicketBagPrice(Double ticketBagPrice) {
        this.ticketBagPrice = ticketBagPrice;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWashParams(H5PayPassData washParams) {
        this.washParams = washParams;
    }
}

/*
 * Holds one savings-card order's details as a plain serializable bean, with a getter and setter
 * for each field; setters store values as given, with no checks or conversion. Every date and
 * several amounts are kept as strings, so parsing and formatting are left to the code that reads
 * them. getCouponAmount is the only accessor with logic: it prefers realAmount over the stored
 * couponAmount, so those two fields interact.
 */
package com.dravetix.xiche.business.savingscard.javabean.res;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field therefore changes it, and old serialized copies will no longer read
 * back.
 */
public class SavingsCardOrderDetailRes implements Serializable {
    /**
     * Kept as text, not a number, so callers must parse it and handle blank or malformed values
     * themselves.
     */
    private String amount;
    private String cancelDate;
    /**
     * A primitive int, so it reads as 0 when never set; this class does not fix its unit.
     */
    private int countdownTime;
    /**
     * Like discount, a primitive double that defaults to 0.0, so an unset value cannot be told
     * apart from a real zero.
     */
    private double coupon;
    /**
     * Returned only while realAmount is null; once realAmount is set, getCouponAmount never
     * exposes this value.
     */
    private String couponAmount;
    private String createDate;
    /**
     * Set on its own, apart from createDate, so nothing keeps the two in step; the same holds for
     * updateDate and updateDateStr.
     */
    private String createDateStr;
    private String delState;
    private double discount;
    private String formId;
    private String goodsId;
    /**
     * A primitive int that defaults to 0 when the source supplies no id.
     */
    private int id;
    private String openid;
    private String orderChannel;
    private String orderNo;
    private String payChannel;
    private String payDate;
    private String payFailReason;
    private String payOrderNo;
    private String payState;
    private String phoneNo;
    private String prepayId;
    /**
     * A boxed Double, so null means absent, and getCouponAmount branches on that null check.
     */
    private Double realAmount;
    private String rechargeDate;
    private String refundDate;
    private String remark;
    private String settlementPrice;
    private String state;
    private String ticketId;
    private String ticketName;
    private String timestamp;
    private String tradeType;
    private String trueIp;
    private String updateDate;
    private String updateDateStr;
    private String userCode;
    private String userCouponId;
    private String userPayAccount;
    private String virtualTalrenex;
    private String waiverAmount;
    private String wxPayUrl;

    public String getAmount() {
        return this.amount;
    }

    public String getCancelDate() {
        return this.cancelDate;
    }

    public int getCountdownTime() {
        return this.countdownTime;
    }

    public double getCoupon() {
        return this.coupon;
    }

    /**
     * Uses realAmount when present, rendered with Double.toString; otherwise it falls back to
     * couponAmount. For example, realAmount 12.5 gives "12.5" and realAmount 10.0 gives "10.0",
     * both regardless of couponAmount. With realAmount null and couponAmount "8", it gives "8".
     */
    public String getCouponAmount() {
        return this.realAmount == null ? this.couponAmount : this.realAmount.toString();
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getCreateDateStr() {
        return this.createDateStr;
    }

    public String getDelState() {
        return this.delState;
    }

    public double getDiscount() {
        return this.discount;
    }

    public String getFormId() {
        return this.formId;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public int getId() {
        return this.id;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getOrderChannel() {
        return this.orderChannel;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPayChannel() {
        return this.payChannel;
    }

    public String getPayDate() {
        return this.payDate;
    }

    public String getPayFailReason() {
        return this.payFailReason;
    }

    public String getPayOrderNo() {
        return this.payOrderNo;
    }

    public String getPayState() {
        return this.payState;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public String getPrepayId() {
        return this.prepayId;
    }

    /**
     * May return null; assigning it straight to a double unboxes it and throws
     * NullPointerException.
     */
    public Double getRealAmount() {
        return this.realAmount;
    }

    public String getRechargeDate() {
        return this.rechargeDate;
    }

    public String getRefundDate() {
        return this.refundDate;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSettlementPrice() {
        return this.settlementPrice;
    }

    public String getState() {
        return this.state;
    }

    public String getTicketId() {
        return this.ticketId;
    }

    public String getTicketName() {
        return this.ticketName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTradeType() {
        return this.tradeType;
    }

    public String getTrueIp() {
        return this.trueIp;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public String getUpdateDateStr() {
        return this.updateDateStr;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getUserCouponId() {
        return this.userCouponId;
    }

    public String getUserPayAccount() {
        return this.userPayAccount;
    }

    public String getVirtualTalrenex() {
        return this.virtualTalrenex;
    }

    public String getWaiverAmount() {
        return this.waiverAmount;
    }

    public String getWxPayUrl() {
        return this.wxPayUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    /**
     * The value is stored but stays hidden from getCouponAmount while realAmount is non-null; it
     * shows again only after setRealAmount(null).
     */
    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public void setDelState(String delState) {
        this.delState = delState;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayFailReason(String payFailReason) {
        this.payFailReason = payFailReason;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    /**
     * Passing null makes getCouponAmount fall back to couponAmount; any non-null value overrides
     * it.
     */
    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTrueIp(String trueIp) {
        this.trueIp = trueIp;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setUserPayAccount(String userPayAccount) {
        this.userPayAccount = userPayAccount;
    }

    public void setVirtualTalrenex(String virtualTalrenex) {
        this.virtualTalrenex = virtualTalrenex;
    }

    public void setWaiverAmount(String waiverAmount) {
        this.waiverAmount = waiverAmount;
    }

    /**
     * Stored exactly as given, with no URL check.
     */
    public void setWxPayUrl(String wxPayUrl) {
        this.wxPayUrl = wxPayUrl;
    }
}

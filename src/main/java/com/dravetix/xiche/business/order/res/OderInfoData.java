/*
 * Serializable record of one order as returned for an order-info query, with ids, dates, state
 * codes, payment details and the ordered Goods. Apart from getCouponAmount, each getter returns
 * its field unchanged. Dates, state codes and most amounts stay Strings, so nothing here parses or
 * checks them. realAmount, discount and coupon are boxed Doubles that may be null, while
 * remainingTime is a primitive long.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.business.carwash.res.Goods;

import java.io.Serializable;

public class OderInfoData implements Serializable {


    private String id;

    private String createDate;

    private String updateDate;

    /**
     * delState, type and the other status fields are opaque String codes; only state has its
     * values listed in its comment.
     */
    private String delState;
    private String orderNo;
    private String type;

    private String talreNex;


    private String amount; //交易金额
    /**
     * realAmount takes priority over couponAmount when getCouponAmount builds its result, so
     * setting it changes what that getter reports.
     */
    private Double realAmount;//实际支付金额
    private String couponAmount;          //支付总金额
    private String payState;   //支付状态
    private String payDate;
    private String payChannel;  //支付方式 1：微信，2：支付宝，3：银联
    private String state;    //订单状态  0:待支付  1:已取消   2:支付成功，充值中   3：充值成功4：充值失败，5：支付成功   6：退款中   7：退款成功   8：退款失败   9：支付失败  10：退款失败后提交接口 ,重新退款中
    private String resultCode;
    private String resultDesc;
    private String payOrderNo;
    private String userCode;
    /**
     * Boxed Double, so discount and coupon may be null, and unboxing a null into a double throws
     * NullPointerException.
     */
    private Double discount; //折扣
    private Double coupon;//优惠券
    /**
     * wxPayUrl and userPayAccount are plain text, stored and returned without checks.
     */
    private String wxPayUrl;
    private String userPayAccount;
    /**
     * Primitive long, so it reads 0 when never set and cannot tell a missing value from zero.
     */
    private long remainingTime; //订单支付处理时间
    private String phone;
    private String goodsCode;
    private String payFailReason;
    private String cancelDate;
    private String rechargeDate;
    private String refundDate;
    private Goods goods; //订单商品信息

    public String getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getDelState() {
        return delState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getType() {
        return type;
    }

    public String getTalreNex() {
        return talreNex;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the boxed value, which is null when no real amount was set.
     */
    public Double getRealAmount() {
        return realAmount;
    }

    /**
     * Returns couponAmount only when realAmount is null; otherwise it turns realAmount into text
     * using Double's string form. For example, realAmount 12.5 gives "12.5" and 30 gives "30.0",
     * whatever couponAmount holds. While realAmount is set, the raw stored field cannot be read
     * through this getter.
     */
    public String getCouponAmount() {
        return realAmount == null? couponAmount: ""+ realAmount;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getState() {
        return state;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getCoupon() {
        return coupon;
    }

    public String getWxPayUrl() {
        return wxPayUrl;
    }

    public String getUserPayAccount() {
        return userPayAccount;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    /**
     * Returns the same Goods object held in the field, not a copy.
     */
    public Goods getGoods() {
        return goods;
    }

    public String getPayFailReason() {
        return payFailReason;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public String getRefundDate() {
        return refundDate;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setDelState(String delState) {
        this.delState = delState;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTalreNex(String talreNex) {
        this.talreNex = talreNex;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Accepts null, which makes getCouponAmount fall back to couponAmount.
     */
    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    /**
     * Stores the raw value only; getCouponAmount ignores it whenever realAmount is non-null.
     */
    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setCoupon(Double coupon) {
        this.coupon = coupon;
    }

    public void setWxPayUrl(String wxPayUrl) {
        this.wxPayUrl = wxPayUrl;
    }

    public void setUserPayAccount(String userPayAccount) {
        this.userPayAccount = userPayAccount;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * Stores the given reference; passing null clears the goods.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setPayFailReason(String payFailReason) {
        this.payFailReason = payFailReason;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }
}

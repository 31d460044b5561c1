/*
 * Builds an order request from the coupon selection state, and later code fills in the remaining
 * fields through setters. The constructor stamps the client fields: local IP, channel "1" and the
 * current time in milliseconds. When a state is given, it also copies the amount, the discount,
 * the chosen normal and VIP coupons and the session city code. carInfo, serviceCode, shopCode,
 * ticketBagId and ticketBagPrice are never set by the constructor, so they stay null until their
 * setters run.
 */
package com.dravetix.xiche.business.carwash.req;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import app.core.UserSession;
import app.util.CommonUtils;

import app.voucher.state.CouponSelectState;

/**
 * @desc 洗车下单
 */
public class CarWashOrderReq extends HttpReqHeader {
    //订单金额
    private double amount;
    //优惠信息
    private double couponAmount;
    //城市code
    private String activityCode;
    //汽车信息
    private String carInfo;
    //优惠券id
    private String ticketId;
    //优惠券
    private String userCouponId;
    //服务项目code
    private String serviceCode;
    //服务门店code
    private String shopCode;
    //ip
    private String trueip;
    //订单类型
    private String orderChannel;
    //订单时间戳
    private String orderTimeStamp;
    //套餐场代码
    private String ticketBagId;
    //套餐场价格
    private String ticketBagPrice;
    //vip 优惠券ID
    private String vipCouponId;
    //vip 代金券id
    private String vipTicketId;

    /**
     * A null state leaves amount and couponAmount at 0.0 and every coupon id and activityCode
     * null. A non-null state with no coupon picked gives empty strings instead, so code that reads
     * the ids can see either null or "" for "no coupon".
     */
    public CarWashOrderReq(CouponSelectState state) {
        this.trueip = CommonUtils.getLocalIpAddress();
        // Fixed to "1" for every instance; setOrderChannel is the only way to send another value.
        this.orderChannel = "1";
        // Milliseconds since the epoch as a decimal string, taken once when the object is built,
        // so reusing the object for a later submission keeps the old time.
        this.orderTimeStamp = System.currentTimeMillis() + "";

        if (state != null) {
            this.amount = state.getAmount();
            this.couponAmount = state.getDiscount();

            GetCashCouponInfoResData coupon = state.getSelectedCoupon();
            GetCashCouponInfoResData vipCoupon = state.getSelectedVipCoupon();

            // The normal and VIP coupons are handled independently, so an order can carry one,
            // both or neither; each id pair comes from the same coupon object.
            if (coupon != null) {
                this.ticketId = coupon.getTicketId();
                this.userCouponId = coupon.getUserCouponId();
            } else {
                this.ticketId = "";
                this.userCouponId = "";
            }

            if (vipCoupon != null) {
                this.vipCouponId = vipCoupon.getUserCouponId();
                this.vipTicketId = vipCoupon.getTicketId();
            } else {
                this.vipCouponId = "";
                this.vipTicketId = "";
            }

            // The session city code is read twice; activityCode is only assigned when that code is
            // non-empty, and otherwise keeps null rather than an empty string.
            if (!TextUtils.isEmpty(UserSession.getShared().getCityCode())) {
                this.activityCode = UserSession.getShared().getCityCode();
            }
        }

    }

    public String getActivityCode() {
        return activityCode;
    }

    public double getAmount() {
        return amount;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getTicketBagId() {
        return ticketBagId;
    }

    public String getTicketBagPrice() {
        return ticketBagPrice;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTrueip() {
        return trueip;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getVipCouponId() {
        return vipCouponId;
    }

    public String getVipTicketId() {
        return vipTicketId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderTimeStamp(String orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setTicketBagId(String ticketBagId) {
        this.ticketBagId = ticketBagId;
    }

    public void setTicketBagPrice(String ticketBagPrice) {
        this.ticketBagPrice = ticketBagPrice;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTrueip(String trueip) {
        this.trueip = trueip;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setVipCouponId(String vipCouponId) {
        this.vipCouponId = vipCouponId;
    }

    public void setVipTicketId(String vipTicketId) {
        this.vipTicketId = vipTicketId;
    }
}

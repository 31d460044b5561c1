/*
 * Carries the fields for an order-creation request as plain strings on top of HttpReqHeader, with
 * one getter and setter per field. Only the constructor does more than store values: it seeds
 * activityCode from the shared UserSession. A caller that wants a different code must call
 * setActivityCode after construction.
 */
package com.dravetix.xiche.business.order.req;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import app.core.UserSession;

/**
 * 名称：创建订单入参
 */

public class OderAddReq extends HttpReqHeader {

    /**
     * Every amount and id here is a String, so no number format or range is checked before
     * sending.
     */
    private String goodsCode;
    private String amount;
    private String payChannel;
    private String activityCode;
    private String ticketId;
    private String couponAmount;
    private String userCouponId;
    private String talreNex;

    private String trueIp;  //终端IP terminalIp

    /**
     * Reads the city code from UserSession.getShared() and copies it into activityCode when
     * TextUtils.isEmpty reports it as neither null nor empty. Otherwise activityCode stays null; a
     * null city code, for example, leaves it null.
     */
    public OderAddReq() {
        if (!TextUtils.isEmpty(UserSession.getShared().getCityCode())) {
            this.activityCode = UserSession.getShared().getCityCode();
        }
    }


    public String getActivityCode() {
        return activityCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getTalreNex() {
        return talreNex;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTrueIp() {
        return trueIp;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setTalreNex(String talreNex) {
        this.talreNex = talreNex;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTrueIp(String trueIp) {
        this.trueIp = trueIp;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }



}

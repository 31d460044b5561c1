/*
 * Carries the user summary returned for the profile query: several order counters, points, coupon
 * and voucher-bag counts, sign-in days, a default car as LoveCarData, a points-draw link and a
 * list of goods entries. It only stores values; getters return them unchanged and setters
 * overwrite them with no validation. Counters are int, so one never set stays 0, while defaultCar,
 * goodsList and integralDrawLink stay null when absent.
 */
package com.dravetix.xiche.business.mine.res;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取用户基本信息 的回参数据
 */
public class PersonalInfo implements Serializable {

    /**
     * No range check on any counter, so a negative value passes straight through to the screen.
     */
    private int paymentedNum;
    private int userIntegral;
    private int noEvaluateNum;
    private int couponNum;
    private int totalSignDays;
    private int noActivateNum;
    /**
     * May be null when the user has no default car, so check it before use.
     */
    private LoveCarData defaultCar;
    private int noPaymentNum;
    private String integralDrawLink;

    /**
     * Null if never set and possibly empty; check both before iterating.
     */
    private List<GoodsListBean> goodsList;

    private int voucherBagNum;//优惠卷包数量

    public int getCouponNum() {
        return couponNum;
    }

    public LoveCarData getDefaultCar() {
        return defaultCar;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public String getIntegralDrawLink() {
        return integralDrawLink;
    }

    public int getNoActivateNum() {
        return noActivateNum;
    }

    public int getNoEvaluateNum() {
        return noEvaluateNum;
    }

    public int getNoPaymentNum() {
        return noPaymentNum;
    }

    public int getPaymentedNum() {
        return paymentedNum;
    }

    public int getTotalSignDays() {
        return totalSignDays;
    }

    public int getUserIntegral() {
        return userIntegral;
    }

    public int getVoucherBagNum() {
        return voucherBagNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setDefaultCar(LoveCarData defaultCar) {
        this.defaultCar = defaultCar;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setIntegralDrawLink(String integralDrawLink) {
        this.integralDrawLink = integralDrawLink;
    }

    public void setNoActivateNum(int noActivateNum) {
        this.noActivateNum = noActivateNum;
    }

    public void setNoEvaluateNum(int noEvaluateNum) {
        this.noEvaluateNum = noEvaluateNum;
    }

    public void setNoPaymentNum(int noPaymentNum) {
        this.noPaymentNum = noPaymentNum;
    }

    public void setPaymentedNum(int paymentedNum) {
        this.paymentedNum = paymentedNum;
    }

    public void setTotalSignDays(int totalSignDays) {
        this.totalSignDays = totalSignDays;
    }

    public void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }

    public void setVoucherBagNum(int voucherBagNum) {
        this.voucherBagNum = voucherBagNum;
    }

    /**
     * One goods entry with its name, image, jump address and ticket id as strings; it only stores
     * them, and the reader decides how jumpAddress is opened.
     */
    public static class GoodsListBean implements Serializable {
        private String goodsName;
        private String goodsImg;
        private String jumpAddress;
        private String ticketId;

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getJumpAddress() {
            return jumpAddress;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setJumpAddress(String jumpAddress) {
            this.jumpAddress = jumpAddress;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
}

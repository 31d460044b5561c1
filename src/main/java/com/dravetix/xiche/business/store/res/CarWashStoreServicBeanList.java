/*
 * A serializable record for one car wash service offered by a shop, holding price, coupon, score,
 * order and date details as strings plus an optional list of discount entries. It is filled
 * through its setters and read back through the matching getters. No method computes or checks
 * anything, so each getter returns exactly what was last set, or null if nothing was.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so instances can be written with Java serialization. That works only
 * while every field type, including the nested discount bean, is serializable too.
 */
public class CarWashStoreServicBeanList implements Serializable {

    /**
     * Amounts such as couponPrice, cprice, price, subtractMoney and totalAmount are kept as text.
     * Any arithmetic needs the caller to parse them and to handle null or non-numeric values
     * first.
     */
    private String couponPrice;
    private String cprice;
    private String createDate;
    private String effectDay;
    private String isSelete;
    private String orderNum;
    private String price;
    private String proNumber;
    private String score;
    private String serviceCode;
    private String serviceName;
    private String shopCode;
    private String subtractMoney;
    private String totalAmount;
    private String unionDiscountStr;

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEffectDay(String effectDay) {
        this.effectDay = effectDay;
    }

    /**
     * Held as a string rather than a boolean, and nothing here interprets its value.
     */
    public void setIsSelete(String isSelete) {
        this.isSelete = isSelete;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProNumber(String proNumber) {
        this.proNumber = proNumber;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setSubtractMoney(String subtractMoney) {
        this.subtractMoney = subtractMoney;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnionDiscountStr(String unionDiscountStr) {
        this.unionDiscountStr = unionDiscountStr;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCprice() {
        return cprice;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEffectDay() {
        return effectDay;
    }

    public String getIsSelete() {
        return isSelete;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPrice() {
        return price;
    }

    public String getProNumber() {
        return proNumber;
    }

    public String getScore() {
        return score;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSubtractMoney() {
        return subtractMoney;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUnionDiscountStr() {
        return unionDiscountStr;
    }

    /**
     * Declared without an initializer, so getDiscountList returns null until setDiscountList runs;
     * callers must check before iterating.
     */
    private List<DiscountListBean> discountList;

    public List<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountListBean> discountList) {
        this.discountList = discountList;
    }

    /**
     * One discount of the service; no caller reads its fields.
     */
    public static class DiscountListBean implements Serializable {
    }
}

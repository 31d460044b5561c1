/*
 * Holds the order to rate after a review, as seven string fields filled by setters or
 * deserialization.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

/**
 * Describe:评价成功后待评价的订单
 */
public class EveluteInfData implements Serializable {
    /**
     * Identifies the order the next review is for.
     */
    private String orderNo;
    private String serviceCode;
    private String shopCode;
    private String shopName;
    /**
     * An image address for the shop, shown as received.
     */
    private String doorPhotoUrl;
    /**
     * Kept as the server's string and not parsed here.
     */
    private String createDate;
    /**
     * A string code; its values are not checked here.
     */
    private String evaluateType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDoorPhotoUrl() {
        return doorPhotoUrl;
    }

    public void setDoorPhotoUrl(String doorPhotoUrl) {
        this.doorPhotoUrl = doorPhotoUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }
}

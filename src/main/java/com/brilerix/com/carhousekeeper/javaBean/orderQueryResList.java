/*
 * One order row: activity name, address, start, end and use times, icon, order id, merchant name,
 * shop telephone and status. Every value is a String, so times must be parsed before they are
 * compared. For example, comparing startTime with endTime as text is only right when both share
 * one fixed format.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class orderQueryResList implements Serializable {
    private String activityName;
    private String address;
    private String endTime;
    private String imgicon;
    private String orderId;
    private String relaMerchantName;
    private String shopTel;
    /**
     * Text as received; nothing here makes it come before endTime.
     */
    private String startTime;
    /**
     * Free text; compare it with the exact string the server sends.
     */
    private String status;
    /**
     * Separate from the start and end times, and may be null for an order not yet used.
     */
    private String useTime;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImgicon() {
        return imgicon;
    }

    public void setImgicon(String imgicon) {
        this.imgicon = imgicon;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRelaMerchantName() {
        return relaMerchantName;
    }

    public void setRelaMerchantName(String relaMerchantName) {
        this.relaMerchantName = relaMerchantName;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}

/*
 * Describes one car-wash store as sent by the server: identity, address and city, coordinates,
 * distance and drive values, rating, opening times, phone number and several yes/no flags, all
 * held as strings. Three boolean helpers turn flags into answers by exact comparison with "1":
 * isOpen reads isOpen, isBuy reads isBuy and isChain reads chain. The raw open flag has a setter
 * but no getter, so readers see it only through isOpen().
 */
package com.dravetix.xiche.business.store.res;

import android.text.TextUtils;

import java.io.Serializable;

public class CarWashStoreDetailBean implements Serializable {

    private String id;
    private String address;
    private String cityName;
    private String cityNumber;
    private String content;
    /**
     * Distance, rating and the time fields are kept as text and never parsed here, so any
     * formatting or arithmetic on them is left to the caller.
     */
    private String distance;
    private String drive;
    private String latitude;
    private String longitude;
    private String rating;
    private String shopCode;
    private String shopName;
    /**
     * startTime and endTime are stored separately from openTimeStart and openTimeEnd. No code here
     * relates the two pairs or uses either pair to compute isOpen(), which depends only on the
     * isOpen flag.
     */
    private String startTime;
    private String endTime;
    private String telephone;
    /**
     * isChain() does not read this field; it reads chain instead, so the two values can disagree
     * and isStatus is only visible through getIsStatus.
     */
    private String isStatus;//是否是连锁店(0：否，1：是)
    private String isBuy;//	是否支持购买(0：否，1：是)
    private String isOpen  ;//是否营业(1：营业，其他：未营业)
    private String orderNum;
    private String chain;
    private String openTimeStart;//营业时间开始点，示例值（09:00）
    private String openTimeEnd;//营业时间结束点，示例值（09:00）
    //评星点击跳转页面文字内容
    private String showEvaluateText;

    public String getShowEvaluateText() {
        return showEvaluateText;
    }

    public void setShowEvaluateText(String showEvaluateText) {
        this.showEvaluateText = showEvaluateText;
    }


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOpenTimeStart() {
        return openTimeStart;
    }

    public void setOpenTimeStart(String openTimeStart) {
        this.openTimeStart = openTimeStart;
    }

    public String getOpenTimeEnd() {
        return openTimeEnd;
    }

    public void setOpenTimeEnd(String openTimeEnd) {
        this.openTimeEnd = openTimeEnd;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Uses "1".equals so that a null flag gives false instead of throwing. Any other value,
     * including "0", " 1" or "true", also gives false.
     */
    public boolean isOpen(){
        return "1".equals(isOpen);
    }
    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }

    /**
     * TextUtils.equals is null-safe, so an unset isBuy gives false; only the exact string "1"
     * gives true.
     */
    public boolean isBuy(){
        return TextUtils.equals("1",isBuy);
    }

    /**
     * Reads chain, not isStatus: chain "1" gives true, and null or any other value gives false.
     */
    public boolean isChain() {
        return TextUtils.equals(chain,"1");
    }


    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNumber() {
        return cityNumber;
    }

    public String getContent() {
        return content;
    }

    public String getDistance() {
        return distance;
    }

    public String getDrive() {
        return drive;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }


    public String getRating() {
        return rating;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNumber(String cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }


}

/*
 * Serializable payload of values an H5 page passes to native code: application and link fields,
 * phone, car info, order and payment values, shop info and city data. Most fields are plain
 * strings with getters and setters, and getAddCarType derives a string from fillType. Primitive
 * fields default to false or 0 when absent, while top is an Integer and can be null.
 */
package com.dravetix.xiche.business.common.entity.h5;

import android.text.TextUtils;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;

import java.io.Serializable;

/**
 * Description: h5 to native的数据校验
 */
public class EXH5PassValueData implements Serializable {

    /**
     * applicationName : EV
     * linkAddress : 1
     * applicationType : 2
     * carInfo : BDV
     */

    private String applicationName;
    private String linkAddress;
    private String phoneNo;
    private String applicationType;
    private LoveCarData carInfo;
    private String orderType;
    private String channel;
    private String orderNo;
    /**
     * An Integer rather than an int, so callers must handle null before unboxing.
     */
    private Integer top;
    /**
     * "1" and "2" select special results in getAddCarType; any other value gets the default.
     */
    private String fillType;
    /**
     * Exposed as isAdd/setAdd; isLogin/setLogin below follow the same pattern. Both default to
     * false.
     */
    private boolean isAdd;
    private String tn;
    private String amount;
    private String payWay;
    private String couponAmount;
    /**
     * Public and also reachable through getShopInfo and setShopInfo, so it can change without
     * going through the setter.
     */
    public StoreListRes.MaintainStoreListBeanBean shopInfo;

    private boolean showOrderEnter;
    private boolean isLogin;
    //城市code
    private String cityCode;
    /**
     * 0 when never set.
     */
    private int orderNum = 0;
    private String cityName;

    public String getApplicationName() {
        return applicationName;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public LoveCarData getCarInfo() {
        return carInfo;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setCarInfo(LoveCarData carInfo) {
        this.carInfo = carInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }


    public boolean isShowOrderEnter() {
        return showOrderEnter;
    }

    public void setShowOrderEnter(boolean showOrderEnter) {
        this.showOrderEnter = showOrderEnter;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getFillType() {
        return fillType;
    }

    public void setFillType(String fillType) {
        this.fillType = fillType;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public StoreListRes.MaintainStoreListBeanBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(StoreListRes.MaintainStoreListBeanBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * "1" gives "checkRule" and "2" gives "indexQTV". Anything else, including null, empty or "3",
     * gives "indexES", so the result is never null.
     */
    public String getAddCarType() {
        if(TextUtils.equals("1",fillType)){
            return "checkRule";
        }else if(TextUtils.equals("2",fillType)){
            return "indexQTV";
        }else{
            return "indexES";
        }
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

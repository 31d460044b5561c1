/*
 * Serializable holder for location, car and user values exchanged with an H5 page. Eight string
 * fields start as empty strings, so their getters return "" rather than null until a setter stores
 * null. id, brandName, brandUrl, carType and modelName start as null. A missing-value check should
 * therefore cover both cases, for example with TextUtils.isEmpty.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * Description:  获取H5位置信息数据class
 */
public class EXH5LocationData implements Serializable {

    /**
     * Coordinates are strings, and "" means not set, so check for empty before parsing.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * cityName and locationCityName are separate fields with separate setters; setting one leaves
     * the other unchanged.
     */
    private String cityName = "";
    /**
     * Unlike the fields above, these five default to null.
     */
    private String id;
    private String brandName;
    private String brandUrl;
    private String carType;
    private String modelName;
    /**
     * These four default to empty strings again.
     */
    private String locationCityName = "";
    private String currentCarId = "";
    private String userCode = "";
    private String asPayWay = "";
    private String phoneNo = "";

    public String getAsPayWay() {
        return asPayWay;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public String getCarType() {
        return carType;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCurrentCarId() {
        return currentCarId;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationCityName() {
        return locationCityName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAsPayWay(String asPayWay) {
        this.asPayWay = asPayWay;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCurrentCarId(String currentCarId) {
        this.currentCarId = currentCarId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationCityName(String locationCityName) {
        this.locationCityName = locationCityName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

/*
 * Login response body that adds 16 string fields to the HttpResHeader fields, covering account,
 * profile, vehicle and city values. It implements Serializable, so an instance can go through Java
 * serialization, such as an Android Intent extra or Bundle. Each field has a plain getter and
 * setter with no conversion, so dates and counts stay strings for the reader to parse.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class SldeslipLoginRes extends HttpResHeader implements Serializable{
    /**
     * phoneNo is the only public field, so code may read or write it directly as well as through
     * getPhoneNo and setPhoneNo; both routes touch the same field.
     */
    public String phoneNo;
    /**
     * This token is separate from the one in HttpReqHeader, and setToken here stores null as
     * given, without the "0" fallback that HttpReqHeader.setToken applies.
     */
    private String token;
    private String nickname;
    private String userHeadPortrait;
    private String autoinsDate;
    private String autoinsDay;
    private String vehicleName;
    private String carDateReg;
    private String vehicleType;
    private String yearIns;
    /**
     * city and cityName are separate fields with separate setters, so updating one leaves the
     * other unchanged.
     */
    private String city;
    private String cityName;
    private String userId;
    /**
     * carKey, carToken and carUserName are three independent strings; nothing in this class sets
     * one from another.
     */
    private String carKey;
    private String carToken;
    private String carUserName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAutoinsDate() {
        return autoinsDate;
    }

    public void setAutoinsDate(String autoinsDate) {
        this.autoinsDate = autoinsDate;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getCarDateReg() {
        return carDateReg;
    }

    public void setCarDateReg(String carDateReg) {
        this.carDateReg = carDateReg;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getAutoinsDay() {
        return autoinsDay;
    }

    public void setAutoinsDay(String autoinsDay) {
        this.autoinsDay = autoinsDay;
    }

    public String getYearIns() {
        return yearIns;
    }

    public void setYearIns(String yearIns) {
        this.yearIns = yearIns;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarKey() {
        return carKey;
    }

    public void setCarKey(String carKey) {
        this.carKey = carKey;
    }

    public String getCarToken() {
        return carToken;
    }

    public void setCarToken(String carToken) {
        this.carToken = carToken;
    }

    public String getCarUserName() {
        return carUserName;
    }

    public void setCarUserName(String carUserName) {
        this.carUserName = carUserName;
    }
}

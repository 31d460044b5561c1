/*
 * Serializable value for one address-list entry: a display name, phone number, detailed address,
 * two region names and a latitude/longitude pair stored as doubles. Only a seven-argument
 * constructor is declared, so there is no no-argument constructor and every instance is built with
 * all values supplied. The setters let each field be changed afterwards.
 */
package com.dravetix.xiche.business.roadrescue.res;

import java.io.Serializable;

/**
 * 接收地址列表数据
 */
public class RAContent implements Serializable{
    private String area;//等同于city
    private double centreLat;//维度
    private double centreLog;//经度
    private String cityName;//等同于province
    private String name;//名称
    private String phoneNum;//电话号码
    private String statrAddress;//开始的详细地址

    /**
     *
     * @param statrAddress 开始的详细地址
     * @param centreLat 维度
     * @param centreLog 经度
     * @param phoneNum 电话号码
     * @param cityName 等同于province
     * @param area 等同于city
     * @param name 名称
     */
    public RAContent(String statrAddress, double centreLat, double centreLog, String phoneNum, String cityName, String area, String name) {
        // The parameter order (address, latitude, longitude, phone, cityName, area, name) differs
        // from the field order. Latitude and longitude are both double, so swapping those two
        // arguments compiles without error.
        this.statrAddress = statrAddress;
        this.centreLat = centreLat;
        this.centreLog = centreLog;
        this.phoneNum = phoneNum;
        this.cityName = cityName;
        this.area = area;
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public double getCentreLat() {
        return centreLat;
    }

    public double getCentreLog() {
        return centreLog;
    }

    public String getCityName() {
        return cityName;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getStatrAddress() {
        return statrAddress;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCentreLat(double centreLat) {
        this.centreLat = centreLat;
    }

    public void setCentreLog(double centreLog) {
        this.centreLog = centreLog;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStatrAddress(String statrAddress) {
        this.statrAddress = statrAddress;
    }
}

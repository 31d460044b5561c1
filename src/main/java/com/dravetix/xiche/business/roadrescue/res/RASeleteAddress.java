/*
 * Holds one place as six strings, with coordinates kept as text. getLogAndLat joins the two
 * coordinates for callers that need a single string.
 */
package com.dravetix.xiche.business.roadrescue.res;

import java.io.Serializable;

/**
 * 选择的地址 (a searched or located place; kept as JSON in the address history)
 */
public class RASeleteAddress implements Serializable {
    private String cityName;//城市
    private String area;//区
    private String name;//名称
    private String address;//详细地址
    private String lat;//纬度
    /**
     * Longitude, despite the field name.
     */
    private String log;//经度

    public RASeleteAddress() {
    }

    /**
     * The argument order is lat then log, which is the reverse of the string getLogAndLat builds.
     */
    public RASeleteAddress(String cityName, String area, String name, String address, String lat, String log) {
        this.cityName = cityName;
        this.area = area;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.log = log;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    /** 经度,纬度 */
    public String getLogAndLat() {
        // With lat "31.2" and log "121.4" this gives "121.4,31.2"; an unset field shows up as
        // "null" in the result.
        return log + "," + lat;
    }
}

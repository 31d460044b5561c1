/*
 * Carries a chosen place as five strings, filled through its setters before being handed on.
 * Coordinates are kept as strings, so whatever number format the caller writes is passed through
 * unchanged and is never checked here.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * The address chosen in the app, handed back to the page.
 */
public class EXCallbackToH5Data implements Serializable {
    private String cityName;
    private String countyName;
    private String address;
    /**
     * Latitude and longitude are separate fields here, unlike the combined "lng,lat" string
     * RASeleteAddress builds.
     */
    private String latitude;
    private String longitude;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

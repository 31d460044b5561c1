/*
 * Identifies one service at one shop, together with the user's coordinates, big-car flag and car
 * id, as plain string fields. It can be built empty and filled through setters, or filled in one
 * step through the six-argument constructor.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class StoreServiceReq extends HttpReqHeader {
    private String shopCode;
    private String serviceCode;
    private String longitude;
    private String latitude;
    private String bigCar;
    /**
     * Spelled userCarld, with accessors getUserCarld and setUserCarld; use that spelling as it
     * stands.
     */
    private String userCarld;

    public StoreServiceReq() {
        super();
    }

    public String getBigCar() {
        return bigCar;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getUserCarld() {
        return userCarld;
    }

    public void setBigCar(String bigCar) {
        this.bigCar = bigCar;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setUserCarld(String userCarld) {
        this.userCarld = userCarld;
    }

    /**
     * Assigns the arguments in the order given, with longitude before latitude. For example, new
     * StoreServiceReq(shop, service, "121.47", "31.23", "0", carId) stores 121.47 as the
     * longitude.
     */
    public StoreServiceReq(String shopCode, String serviceCode, String longitude, String latitude,
                           String bigCar, String userCarld) {
        super();
        this.shopCode = shopCode;
        this.serviceCode = serviceCode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.bigCar = bigCar;
        this.userCarld = userCarld;
    }
}

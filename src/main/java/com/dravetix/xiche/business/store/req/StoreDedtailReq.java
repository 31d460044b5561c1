/*
 * Holds the parameters for loading one store's details: the shop code, the user's coordinates, a
 * page source value and a description of the user's car (big-car flag, model code, year,
 * displacement and car id). Only the implicit constructor exists, so all nine fields start as null
 * and are filled through setters without any checks.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:门店详情
 */
public class StoreDedtailReq extends HttpReqHeader {
    private String bigCar;
    private String carYear;
    private String displacement;

    /**
     * Uses the names latitude and longitude, while the list and refund requests call the same kind
     * of value cusumerLatitude and cusumerLongitude. Keep each class's names as they are when
     * copying values between them.
     */
    private String latitude;

    private String longitude;

    private String modelCode;

    private String shopCode;
    private String pageSource;
    private String userCarId;

    //1:门店详情,2: 查洗车 (查洗车查自己的车辆没有收藏)
    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getUserCarId() {
        return userCarId;
    }

    public void setUserCarId(String userCarId) {
        this.userCarId = userCarId;
    }

    public String getBigCar() {
        return bigCar;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setBigCar(String bigCar) {
        this.bigCar = bigCar;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}

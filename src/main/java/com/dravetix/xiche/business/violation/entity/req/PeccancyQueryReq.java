/*
 * Request for the traffic violations of one car, keyed by plate number with the frame number,
 * engine number and car model alongside. Every field is a plain string set through its setter.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 根据车牌号查询违章请求
 */
public class PeccancyQueryReq extends HttpReqHeader {
    private String plateNumber; //车牌号
    private String vin;         //车架号
    private String engine;      //发动机号
    private String carModel;    //车型
    /**
     * A string flag, not a boolean; nothing here checks or defaults it, so it stays null unless
     * set.
     */
    private String isPopup;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }
}

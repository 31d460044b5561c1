/*
 * Carries a car's basic identifying data: plate number, frame number, engine number, first
 * registration time and an id. All of them are strings with plain accessors and no checks. Unlike
 * the header-based responses it does not extend the response header, and it implements
 * Serializable, so the object can be stored or passed as a whole.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;

/**
 * 获取车辆车辆基本信息
 */
public class QueryCarBasicInfoRes implements Serializable {
    private String engineNo;//发动机号
    /**
     * Kept as a raw string; no date format is parsed or checked here.
     */
    private String firstRegisterTime;//首次注册时间
    private String id;
    private String plateNumber;//车牌号码
    private String vinNo;//车架号

    public String getEngineNo() {
        return engineNo;
    }

    public String getFirstRegisterTime() {
        return firstRegisterTime;
    }

    public String getId() {
        return id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setFirstRegisterTime(String firstRegisterTime) {
        this.firstRegisterTime = firstRegisterTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }
}

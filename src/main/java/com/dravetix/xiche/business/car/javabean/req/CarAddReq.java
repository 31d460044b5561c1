/*
 * Request body for adding a car: a flat holder of string fields, declared at the end of the class
 * after their accessors, each with a plain getter and setter. Unlike UpdateCarReq it has no id or
 * mileage field, and state is the only field that starts with a value.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class CarAddReq extends HttpReqHeader {
            /**
             * Kept apart from the other fields, which are declared after the setters; where a
             * field is declared has no effect on the accessors.
             */
            private String attribution;

    public String getAttribution() {
        return attribution;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getEngineNo() {
        return engineNo;
    }

    /**
     * Returns the string as stored. Nothing here limits it to the 0 or 1 the field comment names,
     * and it stays null until set.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public String getModelCode() {
        return modelCode;
    }

    /**
     * Held as a plain string; nothing in this class checks or normalises its format.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getState() {
        return state;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    /**
     * Overwrites the default of "1"; passing null leaves the field null rather than restoring the
     * default.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

            private String brandCode;//品牌code
            private String brandDesc;//品牌
            private String carYear;//出厂日期
            private String couponId;//优惠id
            private String displacement;//排量
            private String engineNo;//发动机号
            private String isDefault ;//是否默认，0不是默认，1是默认
            private String modelCode;//车型
            private String plateNumber;//车牌
            private String registerDate;//注册日期
            /**
             * Because of this initializer, a request built without calling setState still holds
             * "1".
             */
            private String state = "1";//车辆状态，可不传
            private String validityDate;//交强险到期日
            private String vinNo;//车架号
}

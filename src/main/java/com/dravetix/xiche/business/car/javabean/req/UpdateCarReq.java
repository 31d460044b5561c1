/*
 * Request body for updating a saved car, holding the car's id alongside the same string fields as
 * CarAddReq plus mileage. It can be filled field by field through its setters, or in one step from
 * a LoveCarData with parseUpdateCarReq, after which the caller can still set the fields that
 * method skips. Unlike CarAddReq, state has no default here.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

public class UpdateCarReq extends HttpReqHeader {
        private String id;//车辆id
        private String attribution;
        private String brandCode;//品牌代码
        private String brandDesc;//品牌描述
        private String carYear;//年款
        private String couponId;//优惠券id
        private String displacement;//排量
        private String engineNo;//发动机号
        private String isDefault;//1.正在使用，0没使用
        private String mileage;//公里数
        private String modelCode;//车型type
        private String plateNumber;//牌照号码
        private String registerDate;//上牌时间
        /**
         * Starts null. parseUpdateCarReq copies it straight from the LoveCarData, so the "1"
         * default that CarAddReq gives state does not apply.
         */
        private String state;
        private String validityDate;//交强险到期
        private String vinNo;//车架号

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

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModelCode() {
        return modelCode;
    }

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

    /**
     * Copies fourteen fields from the given LoveCarData onto this request and returns this same
     * object, so calls chain, as in new UpdateCarReq().parseUpdateCarReq(car). A null argument
     * copies nothing and still returns this, so the fields keep whatever they held before.
     */
    public UpdateCarReq parseUpdateCarReq(LoveCarData loveCarData){
        if(loveCarData!=null){
            this.id = loveCarData.getId();
            this.attribution = loveCarData.getAttribution();
            this.plateNumber = loveCarData.getPlateNumber();
            this.brandCode = loveCarData.getBrandCode();
            this.modelCode = loveCarData.getModelCode();
            this.vinNo = loveCarData.getVinNo();
            this.engineNo = loveCarData.getEngineNo();
            this.isDefault = loveCarData.getIsDefault();
            this.state = loveCarData.getState();
            this.registerDate = loveCarData.getRegisterDate();
            this.validityDate = loveCarData.getValidityDate();
            this.carYear = loveCarData.getCarYear();
            this.displacement = loveCarData.getDisplacement();
            // brandDesc and couponId are not copied. On a fresh request they stay null unless set
            // separately, and on a reused one they keep their older values.
            this.mileage = loveCarData.getMileage();
        }
        return this;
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

    /**
     * parseUpdateCarReq fills this from LoveCarData.getId(); set it by hand when building the
     * request field by field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Apart from id, mileage is the one field this request carries that CarAddReq lacks.
     */
    public void setMileage(String mileage) {
        this.mileage = mileage;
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

    public void setState(String state) {
        this.state = state;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }
}

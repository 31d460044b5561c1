/*
 * Serializable request that extends HttpReqHeader with every value a price query sends as a
 * string. These cover the vehicle, its owner, the chosen vehicle code, the insured party and the
 * insured object. The accessors store and return values unchanged, with no validation or defaults,
 * so any field left unset stays null. Many fields share their names with DetailsBrandReq,
 * DetailsBrandList and GetPriceFormRes, so values from those objects can be copied across setter
 * by setter.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class GetPriceReq extends HttpReqHeader implements Serializable{
    /**
     * These eight vehicle and owner fields have the same names as fields in DetailsBrandReq.
     */
    private String vehicleFrameNo;
    private String  specialCarFlag;
    private String vehicleModelName;
    private String specialCarDate;
    private String engineNo;
    private String ownerName;
    private String contactNumbers;
    private String ownerIdNo;
    /**
     * Same names as the two fields of DetailsBrandList, an element of the vehicleInfoList returned
     * in DetailsBrandRes and GetPriceRes.
     */
    private String vehicleCodeName;
    private String vehicleCodeId;
    /**
     * The insured-party name, phone number and id number are kept apart from the owner fields and
     * are never copied from them here.
     */
    private String insuredName;
    private String insuredPhoneNo;
    private String insuredIdNo;
    /**
     * The beInsured trio is a third set of name, phone and id fields, independent of both the
     * owner and insured sets.
     */
    private String beInsuredName;
    private String beInsuredPhoneNo;
    private String beInsuredIdNo;
    /**
     * Same name as the vehicleDetailId that GetPriceFormRes returns.
     */
    private String vehicleDetailId;
    /**
     * insuredIsOwner and insureIsOwner are two separate fields with their own accessors; setting
     * one leaves the other unchanged.
     */
    private String insuredIsOwner;
    private String insureIsOwner;
    /**
     * Same name as the sessionId in GetPriceFormRes and GetPriceRes.
     */
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVehicleFrameNo() {
        return vehicleFrameNo;
    }

    public void setVehicleFrameNo(String vehicleFrameNo) {
        this.vehicleFrameNo = vehicleFrameNo;
    }

    public String getSpecialCarFlag() {
        return specialCarFlag;
    }

    public void setSpecialCarFlag(String specialCarFlag) {
        this.specialCarFlag = specialCarFlag;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getSpecialCarDate() {
        return specialCarDate;
    }

    public void setSpecialCarDate(String specialCarDate) {
        this.specialCarDate = specialCarDate;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(String contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public String getOwnerIdNo() {
        return ownerIdNo;
    }

    public void setOwnerIdNo(String ownerIdNo) {
        this.ownerIdNo = ownerIdNo;
    }

    public String getVehicleCodeName() {
        return vehicleCodeName;
    }

    public void setVehicleCodeName(String vehicleCodeName) {
        this.vehicleCodeName = vehicleCodeName;
    }

    public String getVehicleCodeId() {
        return vehicleCodeId;
    }

    public void setVehicleCodeId(String vehicleCodeId) {
        this.vehicleCodeId = vehicleCodeId;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredPhoneNo() {
        return insuredPhoneNo;
    }

    public void setInsuredPhoneNo(String insuredPhoneNo) {
        this.insuredPhoneNo = insuredPhoneNo;
    }

    public String getInsuredIdNo() {
        return insuredIdNo;
    }

    public void setInsuredIdNo(String insuredIdNo) {
        this.insuredIdNo = insuredIdNo;
    }

    public String getBeInsuredName() {
        return beInsuredName;
    }

    public void setBeInsuredName(String beInsuredName) {
        this.beInsuredName = beInsuredName;
    }

    public String getBeInsuredPhoneNo() {
        return beInsuredPhoneNo;
    }

    public void setBeInsuredPhoneNo(String beInsuredPhoneNo) {
        this.beInsuredPhoneNo = beInsuredPhoneNo;
    }

    public String getBeInsuredIdNo() {
        return beInsuredIdNo;
    }

    public void setBeInsuredIdNo(String beInsuredIdNo) {
        this.beInsuredIdNo = beInsuredIdNo;
    }

    public String getVehicleDetailId() {
        return vehicleDetailId;
    }

    public void setVehicleDetailId(String vehicleDetailId) {
        this.vehicleDetailId = vehicleDetailId;
    }

    public String getInsuredIsOwner() {
        return insuredIsOwner;
    }

    public void setInsuredIsOwner(String insuredIsOwner) {
        this.insuredIsOwner = insuredIsOwner;
    }

    public String getInsureIsOwner() {
        return insureIsOwner;
    }

    public void setInsureIsOwner(String insureIsOwner) {
        this.insureIsOwner = insureIsOwner;
    }
}

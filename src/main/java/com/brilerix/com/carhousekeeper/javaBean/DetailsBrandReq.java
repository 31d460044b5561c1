/*
 * Request that extends HttpReqHeader with vehicle and owner details as plain strings, and it is
 * Serializable. Its vehicleDetailId and sessionId have the same names as the two fields that
 * GetPriceFormRes returns. Its other eight fields match fields of the same names in GetPriceReq.
 * No accessor checks, trims or formats a value.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class DetailsBrandReq extends HttpReqHeader implements Serializable{
   /**
    * Both ids are stored exactly as set; null is allowed and nothing here fills them in.
    */
   private String vehicleDetailId;
   private String sessionId;
   private String vehicleFrameNo;
   private String  specialCarFlag;
   private String vehicleModelName;
    /**
     * Together with vehicleFrameNo, specialCarFlag and vehicleModelName above, these match
     * GetPriceReq field for field, so values can be copied across one setter at a time.
     */
    private String specialCarDate;
    private String engineNo;
    private String ownerName;
    private String contactNumbers;
    private String ownerIdNo;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVehicleDetailId() {
        return vehicleDetailId;
    }

    public void setVehicleDetailId(String vehicleDetailId) {
        this.vehicleDetailId = vehicleDetailId;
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
}

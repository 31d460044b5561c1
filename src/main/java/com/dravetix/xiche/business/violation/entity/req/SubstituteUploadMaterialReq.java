/*
 * Request for uploading an order's material: contact name and phone, three licence fields, order
 * number and plate number. Each instance gets its signature value when it is created, and
 * setSignature replaces it. All other fields stay null until set.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class SubstituteUploadMaterialReq extends HttpReqHeader {
    private String contactName;
    private String contactPhone;
    /**
     * licenceCode and licenceCore are separate fields, each with its own accessors.
     */
    private String licenceCode;
    private String licenceCore;
    private String licenceNumber;
    private String orderNo;
    private String plateNumber;
    /**
     * Built once, when the object is created, from the current time in milliseconds followed by a
     * fixed suffix. Two requests created at different moments therefore carry different values.
     */
    private String signature = System.currentTimeMillis() + "##oiusasv";      // 验证

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getLicenceCode() {
        return licenceCode;
    }

    public String getLicenceCore() {
        return licenceCore;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }


    public String getSignature() {
        return signature;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setLicenceCode(String licenceCode) {
        this.licenceCode = licenceCode;
    }

    public void setLicenceCore(String licenceCore) {
        this.licenceCore = licenceCore;
    }

    public void setLicenceNumber(String licenceNumber) {
        this.licenceNumber = licenceNumber;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }


    public void setSignature(String signature) {
        this.signature = signature;
    }
}

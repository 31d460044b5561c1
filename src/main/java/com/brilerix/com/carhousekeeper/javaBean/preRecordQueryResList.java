/*
 * One insurance record: car number, insurer, order number, owner, total premium, validity date,
 * and a nested list of preRecordQueryResListList lines. Totals and dates are Strings, so comparing
 * or adding them requires parsing. The nested list may be null when no lines are sent.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

import java.io.Serializable;

public class preRecordQueryResList implements Serializable {
    private String carNo;
    private String insuranceCompany;
    /**
     * Each element gives one cover's name, amount and premium.
     */
    private List<preRecordQueryResListList> insuranceList;
    private String orderNo;
    private String ownerId;
    private String ownerName;
    /**
     * Not computed from insuranceList here; the two can disagree.
     */
    private String totalPremium;
    private String validityDate;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public List<preRecordQueryResListList> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<preRecordQueryResListList> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }
}

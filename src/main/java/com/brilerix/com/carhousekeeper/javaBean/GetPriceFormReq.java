/*
 * Request for a price form, holding city and cityCode, comCode, insuranceCompany, licenseNo,
 * firstRegisterDate, noLicenseFlag and the user's phone and id, added to the HttpReqHeader fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class GetPriceFormReq extends HttpReqHeader {
    /**
     * city and cityCode are set separately, so nothing keeps them matching; a CityBean holds both
     * of them together.
     */
    private String city;
    private String cityCode;
    private String comCode;
    /**
     * Kept as a string, so its date format is whatever the caller puts in; nothing here parses or
     * checks it.
     */
    private String firstRegisterDate;
    private String insuranceCompany;
    private String licenseNo;
    /**
     * Also a string rather than a boolean; nothing here limits which values it may hold.
     */
    private String noLicenseFlag;
    private String phoneNo;
    private String userId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getFirstRegisterDate() {
        return firstRegisterDate;
    }

    public void setFirstRegisterDate(String firstRegisterDate) {
        this.firstRegisterDate = firstRegisterDate;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getNoLicenseFlag() {
        return noLicenseFlag;
    }

    public void setNoLicenseFlag(String noLicenseFlag) {
        this.noLicenseFlag = noLicenseFlag;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

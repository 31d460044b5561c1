/*
 * Holds a response whose string fields double as on/off switches, and turns them into booleans.
 * contactName, contactPhone and driverImg can each be read two ways: the plain getter returns the
 * raw string, while isShowName, isShowPhone and isDriverImg return true only when that string
 * equals "1". drivingLicense is already a boolean and is returned unchanged.
 */
package com.dravetix.xiche.business.violation.entity.res;

import android.text.TextUtils;

import java.io.Serializable;

public class SubstituteCheckRes implements Serializable {
    /**
     * isShowName compares this field with "1", so the value it receives decides a flag rather than
     * being shown as text.
     */
    private String contactName;
    private String contactPhone;
    private String driverImg;
    private boolean drivingLicense;
    /**
     * The three *Len fields are plain strings with no numeric conversion here; a caller that needs
     * a number must parse them.
     */
    private String licenceCodeLen;
    private String licenceCoreLen;
    private String licenceNumberLen;
    private String tipContent;

    public String getContactName() {
        return this.contactName;
    }

    public String getContactPhone() {
        return this.contactPhone;
    }

    public String getDriverImg() {
        return this.driverImg;
    }

    public boolean isDriverImg() {
        // TextUtils.equals accepts null on either side, so a null driverImg gives false instead of
        // throwing. Only the exact text "1" gives true; for example, "01" and " 1" both give
        // false.
        return TextUtils.equals("1", this.driverImg);
    }

    public boolean isDrivingLicense() {
        return this.drivingLicense;
    }

    public String getLicenceCodeLen() {
        return this.licenceCodeLen;
    }

    public String getLicenceCoreLen() {
        return this.licenceCoreLen;
    }

    public String getLicenceNumberLen() {
        return this.licenceNumberLen;
    }

    public String getTipContent() {
        return this.tipContent;
    }

    public boolean isShowName() {
        // Follows the same rule as isDriverImg: true only for exactly "1", and false for null,
        // empty or any other text.
        return TextUtils.equals("1", this.contactName);
    }

    public boolean isShowPhone() {
        return TextUtils.equals("1", this.contactPhone);
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDriverImg(String driverImg) {
        this.driverImg = driverImg;
    }

    public void setDrivingLicense(boolean drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setLicenceCodeLen(String licenceCodeLen) {
        this.licenceCodeLen = licenceCodeLen;
    }

    public void setLicenceCoreLen(String licenceCoreLen) {
        this.licenceCoreLen = licenceCoreLen;
    }

    public void setLicenceNumberLen(String licenceNumberLen) {
        this.licenceNumberLen = licenceNumberLen;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }
}

/*
 * Stores the form data for a violation-handling request as a LitePal row: plate number, plate type
 * code, engine number, licence and ID photo strings with their companion counter strings, and
 * contact details. Only getters and setters are present, so whatever builds and saves it decides
 * every value.
 */
package com.dravetix.xiche.db;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 申请代办违章实体类
 */
public class UserViolationInfo extends LitePalSupport {


    /**
     * All nine fields except userCode are declared non-null, so a row with any of them left null
     * would break that column's NOT NULL constraint on save.
     */
    @Column(nullable = false)
    private String files_counter1;


    /**
     * Has no column annotation, so it is the only field the table lets stay null.
     */
    private String userCode;

    @Column(nullable = false)
    private String licenceNumber;   //车牌号码
    @Column(nullable = false)
    private String licenceCode;  //车牌种类号码
    @Column(nullable = false)
    private String licenceCore; //发动机号

    @Column(nullable = false)
    private String files;//车辆行驶证照片
    @Column(nullable = false)
    private String files_counter;

    @Column(nullable = false)
    private String contactName;
    @Column(nullable = false)
    private String contactPhone;

    //身份证件
    @Column(nullable = false)
    private String files1;


    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getFiles() {
        return files;
    }

    public String getFiles1() {
        return files1;
    }

    public String getFiles_counter() {
        return files_counter;
    }

    public String getFiles_counter1() {
        return files_counter1;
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

    public String getUserCode() {
        return userCode;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Setters store the string unchanged with no empty check, so an empty string still satisfies
     * the non-null columns.
     */
    public void setFiles(String files) {
        this.files = files;
    }

    public void setFiles1(String files1) {
        this.files1 = files1;
    }

    public void setFiles_counter(String files_counter) {
        this.files_counter = files_counter;
    }

    public void setFiles_counter1(String files_counter1) {
        this.files_counter1 = files_counter1;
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

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

/*
 * Request for the illegal query: chepai, hphm, classno and engineno, the city fields city,
 * cityJian and cityName, plus source and the user's phone, id and name, added to the HttpReqHeader
 * fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class IllegalQueryReq extends HttpReqHeader {
    /**
     * chepai and hphm are separate fields; nothing here copies one into the other, so each must be
     * set on its own.
     */
    private String chepai;
    /**
     * The three city fields are independent strings; setting cityName fills neither city nor
     * cityJian.
     */
    private String city;
    private String cityJian;
    private String cityName;
    private String classno;
    private String engineno;
    private String hphm;
    private String phoneNo;
    /**
     * source is free text; no value is checked or defaulted here, so an unset source stays null.
     */
    private String source;
    private String userId;
    private String userName;

    public String getChepai() {
        return chepai;
    }

    public void setChepai(String chepai) {
        this.chepai = chepai;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityJian() {
        return cityJian;
    }

    public void setCityJian(String cityJian) {
        this.cityJian = cityJian;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getClassno() {
        return classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

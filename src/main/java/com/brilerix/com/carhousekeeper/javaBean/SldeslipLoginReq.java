/*
 * A login request extending HttpReqHeader, with user id, name, picture address, phone number, sign
 * type, token and a verification code. No field depends on another in this class. A caller fills
 * whichever the chosen sign type needs; the rest stay null.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class SldeslipLoginReq extends HttpReqHeader {
    private String userId;
    private String userName;
    private String userUrl;
    private String phoneNo;
    /**
     * A free String; this class does not check it against any fixed set of values.
     */
    private String signType;
    private String userToken;
    /**
     * Stored as typed; no length or format check happens here.
     */
    private String verCode;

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

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}

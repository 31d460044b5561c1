/*
 * Request asking for an SMS verification code to be sent to the phone number set here.
 */
package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 发送短信验证码请求
 */
public class SendVerificationCodeReq extends HttpReqHeader {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

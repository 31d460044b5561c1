/*
 * Request to check an image captcha answer. It carries the phone the code was issued for and the
 * text the user typed, and both are set before sending.
 */
package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 校验图片验证码：手机号与用户输入的答案
 */
public class CheckImgCodeReq extends HttpReqHeader {
    private String phone;
    private String result;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

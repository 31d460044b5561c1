/*
 * Request for a new image captcha tied to one phone number, which is set through setPhone before
 * sending.
 */
package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 图片验证码请求：按手机号取一张图片验证码
 */
public class GetImgCodeReq extends HttpReqHeader {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Holds the captcha image as base64 text, which has to be decoded into a bitmap before it can be
 * shown.
 */
package com.dravetix.xiche.business.user.login.res;

import java.io.Serializable;

/**
 * 图片验证码：img 为 PNG 图片的 base64 文本
 */
public class GetImgCodeRes implements Serializable {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

/*
 * Carries a single string, loginBlock. Structured content like the sample below is stored as raw
 * text, which the receiver has to parse itself.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * Description: 当页面点击登录时，app返回的自定义数据
 */
public class EXH5LoginBlockData implements Serializable {

    /**
     * blockData : {"timestamp":1542332611, "token":"123", "url": "http://host.example/path?a=1&b=2"}
     */

    private String loginBlock;

    public String getLoginBlock() {
        return loginBlock;
    }

    public void setLoginBlock(String loginBlock) {
        this.loginBlock = loginBlock;
    }
}

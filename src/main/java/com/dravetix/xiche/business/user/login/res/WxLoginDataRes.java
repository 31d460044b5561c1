/*
 * WeChat login response: HttpResHeader fields plus a loginResData payload, null until set.
 */
package com.dravetix.xiche.business.user.login.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class WxLoginDataRes extends HttpResHeader {
    private loginResData data;

    public loginResData getData() {
        return data;
    }

    public void setData(loginResData data) {
        this.data = data;
    }
}

/*
 * Carries a single string as data alongside the HttpResHeader fields. The caller must decode that
 * Base64 string itself.
 */
package com.dravetix.xiche.business.common.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * Answer of v6_1/activity/boost/share: data is the drawn share image as Base64.
 */
public class ShareH5Res extends HttpResHeader {
    /**
     * Null when the answer carries no image.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

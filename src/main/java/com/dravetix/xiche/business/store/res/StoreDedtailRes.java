/*
 * Response wrapper that adds a StoreDedtailData payload, null until set, to the fields inherited
 * from HttpResHeader.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 洗车门店详情返回
 */
public class StoreDedtailRes extends HttpResHeader {
    private StoreDedtailData data;
    
    public StoreDedtailData getData() {
        return data;
    }
    public void setData(StoreDedtailData data) {
        this.data = data;
    }
}

/*
 * Wraps callback data for an H5 page together with a pageType string. data starts as a new
 * EXCallbackToH5Data, so getData is non-null unless setData(null) is called.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class EXCallbackToH5 implements Serializable {

    private EXCallbackToH5Data data = new EXCallbackToH5Data();
    private String pageType;

    public EXCallbackToH5Data getData() {
        return data;
    }

    public String getPageType() {
        return pageType;
    }

    public void setData(EXCallbackToH5Data data) {
        this.data = data;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}

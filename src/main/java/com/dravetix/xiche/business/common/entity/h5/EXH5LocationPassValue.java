/*
 * Envelope of a pageType string and an EXH5LocationData payload, matching the sample JSON below.
 * data starts as a new instance, so getData is non-null unless setData(null) is called.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class EXH5LocationPassValue implements Serializable {

    //"{"pageType":"changeCity","data":{"latitude":"","longitude":""}}"

    private EXH5LocationData data = new EXH5LocationData();
    /**
     * No default, so it is null until set.
     */
    private String pageType;


    public EXH5LocationData getData() {
        return data;
    }

    public String getPageType() {
        return pageType;
    }

    public void setData(EXH5LocationData data) {
        this.data = data;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}

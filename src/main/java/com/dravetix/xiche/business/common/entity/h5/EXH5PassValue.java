/*
 * Envelope for values passed from H5 to native code: a pageType string and an EXH5PassValueData
 * payload. data starts as a new instance, so getData is non-null unless setData(null) is called.
 * pageType has no default and can be null.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

/**
 * Description: h5 to native的数据校验
 */
public class EXH5PassValue implements Serializable {

    /**
     * pageType : fillCar
     * data : {"applicationName":"EV","linkAddress":"1","applicationType":"2","carInfo":"BDV"}
     */

    private EXH5PassValueData data = new EXH5PassValueData();
    private String pageType;

    public EXH5PassValueData getData() {
        return data;
    }

    public String getPageType() {
        return pageType;
    }

    public void setData(EXH5PassValueData data) {
        this.data = data;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

}

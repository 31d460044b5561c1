/*
 * Envelope of a pageType string and an EXH5ShareValueData payload. Unlike the other H5 envelopes,
 * data has no initial value, so getData returns null until setData is called.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class EXH5ShareValue implements Serializable {

    private EXH5ShareValueData data;
    private String pageType;

    public EXH5ShareValueData getData() {
        return data;
    }

    public String getPageType() {
        return pageType;
    }

    public void setData(EXH5ShareValueData data) {
        this.data = data;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}

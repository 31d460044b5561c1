/*
 * Pairs a pageType string with a payload of type T, field for field like EXH5TPassValue but a
 * separate type, so one cannot be assigned to the other.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class H5PassValue<T> implements Serializable {
    private String pageType;
    private T data;

    public T getData() {
        return data;
    }

    public String getPageType() {
        return pageType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}

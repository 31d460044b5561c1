/*
 * Pairs a pageType string with a payload of any type T; nothing checks that the two agree, and
 * Java serialization succeeds only if the runtime type of data is serializable.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class EXH5TPassValue<T> implements Serializable {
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

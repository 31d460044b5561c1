/*
 * Carries a payload and a page-type string as one Serializable object, used, per its Javadoc, to
 * pass values between the app and H5 pages. It only stores and returns the two fields.
 */
package com.dravetix.xiche.base.javabean;

import java.io.Serializable;

/**
 * APP And H5 Pass Value
 */
public class BaseH5TPassValue<T> implements Serializable {

    private T data;

    private String pageType;

    public BaseH5TPassValue() {
    }

    public BaseH5TPassValue(T data) {
        // pageType stays null with this constructor.
        this.data = data;
    }

    public BaseH5TPassValue(String pageType, T data) {
        this.data = data;
        this.pageType = pageType;
    }

    //Getter And Setter
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}

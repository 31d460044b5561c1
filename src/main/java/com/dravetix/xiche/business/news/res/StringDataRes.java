/*
 * Answer whose payload is one string.
 */
package com.dravetix.xiche.business.news.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * Answer whose data is one plain string.
 */
public class StringDataRes extends HttpResHeader {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

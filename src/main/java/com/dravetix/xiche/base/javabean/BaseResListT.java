/*
 * Response carrying a list of T as data, next to the inherited result code and description.
 */
package com.dravetix.xiche.base.javabean;

import java.util.List;

/**
 * @Description:响应的 data 为一个列表
 */
public class BaseResListT<T> extends HttpResHeader {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

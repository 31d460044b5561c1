/*
 * Response carrying a single T as data, plus the inherited result code and description.
 */
package com.dravetix.xiche.base.javabean;

/**
 * @Description:响应的 data 为一个对象
 */
public class BaseResT<T> extends HttpResHeader {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Response whose data is a Boolean object, so it stays null until set, which is distinct from
 * false.
 */
package com.dravetix.xiche.base.javabean;

/**
 * @Description:响应的 data 为布尔值
 */
public class BaseResBoolean extends HttpResHeader {
    private Boolean data;

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}

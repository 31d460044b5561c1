/*
 * Response that carries one LoveCarData under data next to the HttpResHeader fields; data is null
 * until set.
 */
package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 添加名片返回数据
 * 
 */
public class CarAddRes extends HttpResHeader {
    private LoveCarData data;

    public LoveCarData getData() {
        return data;
    }

    public void setData(LoveCarData data) {
        this.data = data;
    }

}

/*
 * Response that carries one LoveCarData under data next to the HttpResHeader fields, the same
 * shape as CarAddRes.
 */
package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 设置名片返回数据
 * 
 * 
 */
public class DafultRes extends HttpResHeader {
    private LoveCarData data;

    public LoveCarData getData() {
        return data;
    }

    public void setData(LoveCarData data) {
        this.data = data;
    }

}

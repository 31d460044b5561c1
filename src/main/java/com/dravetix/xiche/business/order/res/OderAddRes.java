/*
 * Response wrapper that adds an OderAddData data field to HttpResHeader; it is null until setData
 * runs.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 名称：创建订单响应
 */

public class OderAddRes extends HttpResHeader  {


    private OderAddData data;

    public OderAddData getData() {
        return data;
    }

    public void setData(OderAddData data) {
        this.data = data;
    }
}

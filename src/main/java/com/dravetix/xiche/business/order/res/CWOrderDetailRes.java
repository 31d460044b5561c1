/*
 * Response wrapper that adds one data field, a CWOrderDetailData, to HttpResHeader; getData
 * returns null until it is set.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 名称：洗车订单详情
 */

public class CWOrderDetailRes extends HttpResHeader {

    private CWOrderDetailData data;


    public CWOrderDetailData getData() {
        return data;
    }

    public void setData(CWOrderDetailData data) {
        this.data = data;
    }
}

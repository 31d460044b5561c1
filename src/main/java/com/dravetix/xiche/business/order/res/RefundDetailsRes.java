/*
 * Wraps one RefundDetailsData as the data of a response that also carries whatever HttpResHeader
 * holds; data is null until it is set.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 退款详情
 */
public class RefundDetailsRes extends HttpResHeader {
    private RefundDetailsData   data;             //退款详情数据

    public RefundDetailsData getData() {
        return data;
    }

    public void setData(RefundDetailsData data) {
        this.data = data;
    }
}

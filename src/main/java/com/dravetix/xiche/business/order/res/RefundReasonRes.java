/*
 * Wraps the list of refund reasons in a response that extends HttpResHeader.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款原因列表
 */
public class RefundReasonRes extends HttpResHeader {
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null until
     * setData replaces it with whatever is passed, null included.
     */
    private List<RefundReason>  data = new ArrayList<RefundReason>(); //退款原因列表

    public List<RefundReason> getData() {
        return data;
    }

    public void setData(List<RefundReason> data) {
        this.data = data;
    }
}

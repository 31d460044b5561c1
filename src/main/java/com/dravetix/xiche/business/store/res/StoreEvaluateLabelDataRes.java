/*
 * Response wrapper that adds a StoreEvaluateLabelData payload, null until set, to the fields
 * inherited from HttpResHeader.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 门店评价列表
 */
public class StoreEvaluateLabelDataRes extends HttpResHeader {
    
    private StoreEvaluateLabelData data;

    public StoreEvaluateLabelData getData() {
        return data;
    }

    public void setData(StoreEvaluateLabelData data) {
        this.data = data;
    }
}

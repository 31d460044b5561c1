/*
 * Response wrapper that adds an EvaluateDetailListData payload to the HttpResHeader fields; data
 * is null until set.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class EvaluateDetailListRes extends HttpResHeader{

    private EvaluateDetailListData data;

    public EvaluateDetailListData getData() {
        return data;
    }

    public void setData(EvaluateDetailListData data) {
        this.data = data;
    }

}

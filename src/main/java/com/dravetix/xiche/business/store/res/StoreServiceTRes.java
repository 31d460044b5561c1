/*
 * Wraps StoreServiceRes as the data field of a response whose common header fields come from
 * HttpResHeader.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class StoreServiceTRes extends HttpResHeader {

    private StoreServiceRes data;

    public StoreServiceRes getData() {
        return data;
    }

    public void setData(StoreServiceRes data) {
        this.data = data;
    }


}

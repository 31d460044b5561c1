/*
 * Response wrapper pairing HttpResHeader with one UnderWayOrderData.
 */
package com.dravetix.xiche.business.roadrescue.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class UnderWayOrderRes extends HttpResHeader {

    /**
     * Starts as an empty instance rather than null, so getData is non-null unless setData is given
     * null.
     */
    private UnderWayOrderData data = new UnderWayOrderData();

    public UnderWayOrderData getData() {
        return data;
    }

    public void setData(UnderWayOrderData data) {
        this.data = data;
    }
}

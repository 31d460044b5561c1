/*
 * Response wrapper carrying a single OilpriceData in data, which stays null until it is set.
 */
package com.dravetix.xiche.business.talrenex.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class OilpriceRes extends HttpResHeader {

    private OilpriceData data;

    public OilpriceData getData() {
        return data;
    }

    public void setData(OilpriceData data) {
        this.data = data;
    }
}

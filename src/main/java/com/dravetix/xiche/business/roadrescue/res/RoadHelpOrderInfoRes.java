/*
 * Response wrapper pairing HttpResHeader with one RoadHelpOrderInfoData.
 */
package com.dravetix.xiche.business.roadrescue.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class RoadHelpOrderInfoRes extends HttpResHeader {

    /**
     * Has no default, so getData returns null until setData is called.
     */
    private RoadHelpOrderInfoData data;

    public RoadHelpOrderInfoData getData() {
        return data;
    }

    public void setData(RoadHelpOrderInfoData data) {
        this.data = data;
    }
}

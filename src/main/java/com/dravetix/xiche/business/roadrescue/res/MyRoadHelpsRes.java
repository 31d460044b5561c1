/*
 * Response wrapper pairing HttpResHeader with a single MyRoadHelpsData payload.
 */
package com.dravetix.xiche.business.roadrescue.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class MyRoadHelpsRes extends HttpResHeader {

    /**
     * Has no default, so getData returns null until setData runs.
     */
    private MyRoadHelpsData data;

    public MyRoadHelpsData getData() {
        return data;
    }

    public void setData(MyRoadHelpsData data) {
        this.data = data;
    }
}

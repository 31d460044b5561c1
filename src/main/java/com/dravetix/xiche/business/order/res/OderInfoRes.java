package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * Wrapper whose data is null when the server sends no order.
 */
public class OderInfoRes extends HttpResHeader {
    private OderInfoData data;

    public OderInfoData getData() {
        return data;
    }

    public void setData(OderInfoData data) {
        this.data = data;
    }
}

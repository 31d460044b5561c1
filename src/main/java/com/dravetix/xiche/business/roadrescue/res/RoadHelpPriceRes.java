/*
 * Response wrapper pairing HttpResHeader with a list of RoadHelpPriceData entries.
 */
package com.dravetix.xiche.business.roadrescue.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class RoadHelpPriceRes extends HttpResHeader {

    /**
     * Initialised empty, so callers can iterate without a null check unless setData is given null.
     */
    private List<RoadHelpPriceData> data = new ArrayList<>();

    public List<RoadHelpPriceData> getData() {
        return data;
    }

    public void setData(List<RoadHelpPriceData> data) {
        this.data = data;
    }
}

/*
 * Response wrapper that pairs the inherited HttpResHeader fields with a list of CancelReasonData
 * entries.
 */
package com.dravetix.xiche.business.roadrescue.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonRes extends HttpResHeader {

    /**
     * Starts as an empty list, so getData is non-null unless setData is given null.
     */
    private List<CancelReasonData> data = new ArrayList<>();

    public List<CancelReasonData> getData() {
        return data;
    }

    public void setData(List<CancelReasonData> data) {
        this.data = data;
    }
}

/*
 * Response wrapper that adds a list of PeccancyRecordsList entries to the fields inherited from
 * HttpResHeader.
 */
package com.dravetix.xiche.business.violation.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class PeccancyRecordsRes extends HttpResHeader {

    /**
     * Starts as an empty list, so getData returns null only after setData(null).
     */
    private List<PeccancyRecordsList> data = new ArrayList<>();

    public List<PeccancyRecordsList> getData() {
        return data;
    }

    public void setData(List<PeccancyRecordsList> data) {
        this.data = data;
    }
}

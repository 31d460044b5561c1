/*
 * Wraps a QueryIndexOilsRes in a single data field alongside what HttpResHeader carries; data
 * stays null until setData is called.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class QueryIndexOilsRess extends HttpResHeader {

    private QueryIndexOilsRes data;

    public QueryIndexOilsRes getData() {
        return data;
    }

    public void setData(QueryIndexOilsRes data) {
        this.data = data;
    }
}

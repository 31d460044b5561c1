/*
 * Holds one page of rescue orders and the overall total.
 */
package com.dravetix.xiche.business.roadrescue.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的道路救援订单列表 (one page of rows and the total count)
 */
public class MyRoadHelpsData implements Serializable {

    /**
     * Starts as an empty list, so a missing field reads as no rows, though setDataList(null) can
     * still make it null.
     */
    private List<MyRoadHelpsDataLists> dataList = new ArrayList<>();
    private int total;

    public List<MyRoadHelpsDataLists> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyRoadHelpsDataLists> dataList) {
        this.dataList = dataList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

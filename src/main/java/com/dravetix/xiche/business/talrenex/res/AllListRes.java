/*
 * Response wrapper whose data field holds the goods list. It starts as an empty list, so a newly
 * built instance returns a non-null list until setData replaces it.
 */
package com.dravetix.xiche.business.talrenex.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class AllListRes extends HttpResHeader {

    private List<AllListData.LocalAllListData> data = new ArrayList<>();

    public List<AllListData.LocalAllListData> getData() {
        return data;
    }

    public void setData(List<AllListData.LocalAllListData> data) {
        this.data = data;
    }
}

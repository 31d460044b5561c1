/*
 * Wraps a list of Baidu map PoiInfo results as one object. The list itself is stored as given, not
 * copied.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import java.io.Serializable;

public class searchLoctionAddrBean implements Serializable {
    private List<PoiInfo> lists;

    public List<PoiInfo> getLists() {
        return lists;
    }

    public void setLists(List<PoiInfo> lists) {
        this.lists = lists;
    }
}

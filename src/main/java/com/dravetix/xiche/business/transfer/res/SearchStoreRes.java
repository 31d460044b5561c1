/*
 * Extends HttpResHeader with a list of SearchStoreData results.
 */
package com.dravetix.xiche.business.transfer.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 说 明：搜索门店数据
 */
public class SearchStoreRes extends HttpResHeader {

    /**
     * Starts empty, so getData is non-null unless setData receives null.
     */
    private List<SearchStoreData> data = new ArrayList<>();

    public List<SearchStoreData> getData() {
        return data;
    }

    public void setData(List<SearchStoreData> data) {
        this.data = data;
    }

}

/*
 * Holds one page of chain shops plus the overall count. It reuses the store-list row type, so the
 * rows can be shown with that list's views.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 连锁门店列表
 */
public class ChainStoresRes implements Serializable {

    /**
     * May be null when absent from the response, as it has no default.
     */
    private List<StoreListRes.MaintainStoreListBeanBean> dataList;
    /**
     * The total across all pages, which can exceed dataList.size().
     */
    private int totalCount;

    public List<StoreListRes.MaintainStoreListBeanBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<StoreListRes.MaintainStoreListBeanBean> dataList) {
        this.dataList = dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

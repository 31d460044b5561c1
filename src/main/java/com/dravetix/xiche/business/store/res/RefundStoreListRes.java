/*
 * Serializable holder for a store list that reuses StoreListRes.MaintainStoreListBeanBean, so any
 * change to that nested class also changes what this response holds; storeList is null until set.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;

import java.io.Serializable;
import java.util.List;

public class RefundStoreListRes implements Serializable{

    private List<StoreListRes.MaintainStoreListBeanBean> storeList;

    public List<StoreListRes.MaintainStoreListBeanBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListRes.MaintainStoreListBeanBean> storeList) {
        this.storeList = storeList;
    }
}

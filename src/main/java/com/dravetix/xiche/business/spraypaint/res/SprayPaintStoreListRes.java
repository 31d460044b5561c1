/*
 * Holds a store search result for spray painting: a total count and a store list that reuses the
 * maintenance store bean, plus a nested service entry with code, name and price. All are
 * Serializable beans with plain accessors.
 */
package com.dravetix.xiche.business.spraypaint.res;

import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;

import java.io.Serializable;
import java.util.List;

public class SprayPaintStoreListRes implements Serializable {

    /**
     * Kept apart from stores, so it is not computed from the list size; 0 when unset.
     */
    private int totalCount;
    private List<StoreListRes.MaintainStoreListBeanBean> stores;


    public List<StoreListRes.MaintainStoreListBeanBean> getStores() {
        return stores;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setStores(List<StoreListRes.MaintainStoreListBeanBean> stores) {
        this.stores = stores;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Service row with code, name and price. None of the outer class's fields reference it.
     */
    public static class ServiceListBean implements Serializable {

        private double cprice;
        private String serviceCode;
        private String serviceName;

        public double getCprice() {
            return cprice;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}

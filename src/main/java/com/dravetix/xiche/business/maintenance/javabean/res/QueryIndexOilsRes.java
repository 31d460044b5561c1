/*
 * Holds the two parts of the home screen's oil data: a default engine oil entry and a list of
 * chain maintenance store entries. The list reuses StoreListRes.MaintainStoreListBeanBean, so its
 * entries have the same derived reads as store list entries. Both values pass through plain
 * getters and setters with no checks, so null stays null.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.List;

/**
 * @description: 首页的润滑油数据
 */
public class QueryIndexOilsRes extends HttpResHeader {

    /**
     * appointmentMaintain
     */
    private EngineOilDefaultRes appointmentMaintain;
    /**
     * chainMaintainStores
     */
    private List<StoreListRes.MaintainStoreListBeanBean> chainMaintainStores;

    public EngineOilDefaultRes getAppointmentMaintain() {
        return this.appointmentMaintain;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller's changes to it show up
     * here.
     */
    public List<StoreListRes.MaintainStoreListBeanBean> getChainMaintainStores() {
        return this.chainMaintainStores;
    }

    public void setAppointmentMaintain(EngineOilDefaultRes appointmentMaintain) {
        this.appointmentMaintain = appointmentMaintain;
    }

    public void setChainMaintainStores(List<StoreListRes.MaintainStoreListBeanBean> chainMaintainStores) {
        this.chainMaintainStores = chainMaintainStores;
    }
}

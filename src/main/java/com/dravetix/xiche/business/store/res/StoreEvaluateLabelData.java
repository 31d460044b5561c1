/*
 * Payload for a store's evaluation labels. It pairs a label list with a rating summary and a total
 * evaluation count. The list starts empty, while the summary and the total stay null until their
 * setters run.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店评价列表Data
 */

public class StoreEvaluateLabelData implements Serializable {

    // 标签列表
    private List<StoreEvaluteLabelDetailBeanList> storeEvaluteLabelDetailBeanList = new ArrayList<StoreEvaluteLabelDetailBeanList>();

    // 评价汇总
    private StoreEvaluteRatingBean                storeEvaluteRatingBean;

    // 总评价份数
    private String                                totalEvalute;

    /**
     * Returns the initial empty list unless setStoreEvaluteLabelDetailBeanList stored another list
     * or null; the setter keeps the caller's reference rather than a copy.
     */
    public List<StoreEvaluteLabelDetailBeanList> getStoreEvaluteLabelDetailBeanList() {
        return storeEvaluteLabelDetailBeanList;
    }

    public StoreEvaluteRatingBean getStoreEvaluteRatingBean() {
        return storeEvaluteRatingBean;
    }

    public String getTotalEvalute() {
        return totalEvalute;
    }

    public void setStoreEvaluteLabelDetailBeanList(
            List<StoreEvaluteLabelDetailBeanList> storeEvaluteLabelDetailBeanList) {
        this.storeEvaluteLabelDetailBeanList = storeEvaluteLabelDetailBeanList;
    }

    public void setStoreEvaluteRatingBean(
            StoreEvaluteRatingBean storeEvaluteRatingBean) {
        this.storeEvaluteRatingBean = storeEvaluteRatingBean;
    }

    /**
     * totalEvalute is a string, separate from the int allEvalute in StoreEvaluteRatingBean, and no
     * code here keeps the two in step.
     */
    public void setTotalEvalute(String totalEvalute) {
        this.totalEvalute = totalEvalute;
    }

}

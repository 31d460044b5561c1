/*
 * Pairs a list of evaluation entries with a total count string, as the data part of
 * EvaluateDetailListRes.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailListData implements Serializable{
    /**
     * Starts as an empty list, so a new instance returns a non-null list here, though the setter
     * accepts and stores null.
     */
    private List<EvaluateDetailList> storeEvaluteContentsBeanList=new ArrayList<>();
    private String totalCount;

    public void setStoreEvaluteContentsBeanList(List<EvaluateDetailList> storeEvaluteContentsBeanList) {
        this.storeEvaluteContentsBeanList = storeEvaluteContentsBeanList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<EvaluateDetailList> getStoreEvaluteContentsBeanList() {
        return storeEvaluteContentsBeanList;
    }

    public String getTotalCount() {
        return totalCount;
    }

}

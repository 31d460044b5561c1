/*
 * Holds one store-list response: the store entries, a total count and a voucher object typed from
 * the payment-completion classes.
 */
package com.dravetix.xiche.business.carwash.res;

import com.dravetix.xiche.business.order.res.PayCompletedRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarwashStoreListResData implements Serializable {
    /**
     * Starts as an empty list, so getCarWashStoreList returns non-null until setCarWashStoreList
     * is given null. totalCount is a separate field and is not derived from this list's size.
     */
    private List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreList = new ArrayList<>();
    private int totalCount;
    private PayCompletedRes.PayEndGift voucherBean;

    public List<StoreEvaluateLabelDataRes.CarWashStoreListBean> getCarWashStoreList() {
        return carWashStoreList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public PayCompletedRes.PayEndGift getVoucherBean() {
        return voucherBean;
    }

    public void setCarWashStoreList(List<StoreEvaluateLabelDataRes.CarWashStoreListBean> carWashStoreList) {
        this.carWashStoreList = carWashStoreList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVoucherBean(PayCompletedRes.PayEndGift voucherBean) {
        this.voucherBean = voucherBean;
    }
}

/*
 * Models a paged maintenance store list. StoreListRes holds the entries and a totalCount. Each
 * entry is a MaintainStoreListBeanBean built on CarWashStoreDetailBean, and each entry carries its
 * service offers as ServiceBeans. Besides plain accessors, entries derive three values:
 * getItemCount counts the offers, getLabelNames splits a comma-separated label string, and
 * getState reports 0 for a single-offer store while no state has been set. ServiceBeans adds
 * isQHC, which tests the engine oil type code.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintStoreListRes;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：门店列表
 */
public class StoreListRes implements Serializable {

    /**
     * maintainStoreListBean
     */
    private List<MaintainStoreListBeanBean> maintainStoreListBean;
    /**
     * totalCount
     */
    private int totalCount;

    /**
     * Returns the list reference itself, null until set; QueryIndexOilsRes holds lists of this
     * same entry type.
     */
    public List<MaintainStoreListBeanBean> getMaintainStoreListBean() {
        return this.maintainStoreListBean;
    }

    /**
     * Independent of the list's size and 0 when never set.
     */
    public int getTotalCount() {
        return this.totalCount;
    }

    public void setMaintainStoreListBean(List<MaintainStoreListBeanBean> maintainStoreListBean) {
        this.maintainStoreListBean = maintainStoreListBean;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One store entry. It adds maintenance fields to CarWashStoreDetailBean, and its derived reads
     * all work from serviceBeans and labelName.
     */
    public static class MaintainStoreListBeanBean extends CarWashStoreDetailBean {

        /**
         * areaNumber
         */
        private String areaNumber;
        /**
         * chainLogo
         */
        private String chainLogo;
        /**
         * chainName
         */
        private String chainName;
        /**
         * comprehensiveScore
         */
        private double comprehensiveScore;
        /**
         * cprice
         */
        private double cprice;
        /**
         * doorPhotoUrl
         */
        private String doorPhotoUrl;
        /**
         * labelName
         */
        private String labelName;
        /**
         * serviceBeans
         */
        private List<ServiceBeans> serviceBeans;
        /**
         * serviceList
         */
        private List<SprayPaintStoreListRes.ServiceListBean> serviceList;
        /**
         * workFee
         */
        private String workFee;
        /**
         * workFeeCode
         */
        private String workFeeCode;
        /**
         * Public field read and written directly rather than through accessors; it starts true for
         * every new entry.
         */
        public boolean isRecent = true;
        /**
         * 0，只有一个
         */
        private int state = -1;

        public String getAreaNumber() {
            return this.areaNumber;
        }

        public String getChainLogo() {
            return this.chainLogo;
        }

        public String getChainName() {
            return this.chainName;
        }

        /**
         * Reads 0.0 when never set, which cannot be told apart from a real score of zero.
         */
        public double getComprehensiveScore() {
            return this.comprehensiveScore;
        }

        public double getCprice() {
            return this.cprice;
        }

        public String getDoorPhotoUrl() {
            return this.doorPhotoUrl;
        }

        /**
         * Returns 0 rather than throwing when serviceBeans is null; an empty list also gives 0.
         */
        public int getItemCount() {
            return getServiceBeans() != null ? getServiceBeans().size() : 0;
        }

        public String getLabelName() {
            return this.labelName;
        }

        /**
         * Returns null, not an empty list, when labelName is null or empty. Otherwise it splits on
         * commas with no trimming. For example, "A,B" gives [A, B], "A, B" gives [A, " B"], and
         * "A,,B" keeps an empty middle label. String.split drops trailing empty strings, so "A,"
         * gives just [A]. Arrays.asList returns a fixed-size list, so adding or removing labels
         * throws.
         */
        public List<String> getLabelNames() {
            if (TextUtils.isEmpty(labelName)) return null;
            return Arrays.asList(labelName.split(","));
        }

        public List<ServiceBeans> getServiceBeans() {
            return this.serviceBeans;
        }

        public List<SprayPaintStoreListRes.ServiceListBean> getServiceList() {
            return this.serviceList;
        }

        /**
         * The fallback applies only while state still holds its default of -1: exactly one offer
         * gives 0, otherwise -1 is returned. Once setState stores anything other than -1, that
         * value comes back as is, whatever the list size. Example: with state -1, one offer gives
         * 0, while two offers or a null list give -1.
         */
        public int getState() {
            if (state == -1) {
                List<ServiceBeans> serviceBeans = getServiceBeans();
                if (serviceBeans != null) {
                    int size = serviceBeans.size();
                    if (size == 1) {
                        return 0;
                    }
                }
            }
            return state;
        }

        public String getWorkFee() {
            return this.workFee;
        }

        public String getWorkFeeCode() {
            return this.workFeeCode;
        }

        public void setAreaNumber(String areaNumber) {
            this.areaNumber = areaNumber;
        }

        public void setChainLogo(String chainLogo) {
            this.chainLogo = chainLogo;
        }

        public void setChainName(String chainName) {
            this.chainName = chainName;
        }

        public void setComprehensiveScore(double comprehensiveScore) {
            this.comprehensiveScore = comprehensiveScore;
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public void setDoorPhotoUrl(String doorPhotoUrl) {
            this.doorPhotoUrl = doorPhotoUrl;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setServiceBeans(List<ServiceBeans> serviceBeans) {
            this.serviceBeans = serviceBeans;
        }

        public void setServiceList(List<SprayPaintStoreListRes.ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }

        /**
         * Storing -1 brings back the derived result in getState, since -1 is the value it treats
         * as unset.
         */
        public void setState(int state) {
            this.state = state;
        }

        public void setWorkFee(String workFee) {
            this.workFee = workFee;
        }

        public void setWorkFeeCode(String workFeeCode) {
            this.workFeeCode = workFeeCode;
        }
    }

    /**
     * One service offer in a store entry. Prices are doubles, 0.0 when unset, and the remaining
     * fields are strings returned as stored.
     */
    public static class ServiceBeans implements Serializable {
        /**
         * cprice
         */
        private double cprice;
        /**
         * engineOilTypeCode
         */
        private String engineOilTypeCode;
        /**
         * serviceCode
         */
        private String serviceCode;
        /**
         * serviceImg
         */
        private String serviceImg;
        /**
         * serviceName
         */
        private String serviceName;
        private String subtitle;
        /**
         * totalAmount
         */
        private double totalAmount;
        /**
         * Reuses the voucher type nested in StoreEvaluateLabelDataRes, so any change to that type
         * also changes what this offer carries.
         */
        private StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBean;

        public double getCprice() {
            return cprice;
        }

        public String getEngineOilTypeCode() {
            return this.engineOilTypeCode;
        }

        public String getServiceCode() {
            return this.serviceCode;
        }

        public String getServiceImg() {
            return this.serviceImg;
        }

        public String getServiceName() {
            return this.serviceName;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public double getTotalAmount() {
            return this.totalAmount;
        }

        public StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean getVoucherBean() {
            return voucherBean;
        }

        //判断当前的油、是否是全合成
        public boolean isQHC() {
            // Matches only the exact, case-sensitive code "FullSynthetic". TextUtils.equals
            // accepts null, so a missing code gives false instead of throwing.
            return TextUtils.equals("FullSynthetic", getEngineOilTypeCode());
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public void setEngineOilTypeCode(String engineOilTypeCode) {
            this.engineOilTypeCode = engineOilTypeCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceImg(String serviceImg) {
            this.serviceImg = serviceImg;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setVoucherBean(StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean.VoucherBeanBean voucherBean) {
            this.voucherBean = voucherBean;
        }
    }
}

/*
 * Holds one page of store reviews: a list of review entries and a separate totalCount. totalCount
 * is its own int field, not derived from the list, so it can differ from the list's size. It reads
 * 0 when never set. Each review keeps every value, numbers and dates included, as a string.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：门店评价详情
 */
public class StoreEvaluateDetailListRes implements Serializable {


    /**
     * storeEvaluteContentsBeanList
     */
    private List<StoreEvaluteContentsBeanListBean> storeEvaluteContentsBeanList;
    /**
     * totalCount
     */
    private int totalCount;

    /**
     * Returns the list reference itself, null until set, so callers must check it before
     * iterating.
     */
    public List<StoreEvaluteContentsBeanListBean> getStoreEvaluteContentsBeanList() {
        return this.storeEvaluteContentsBeanList;
    }

    /**
     * Reads 0 when the field was never set, since int fields default to 0; that is
     * indistinguishable from a real count of zero.
     */
    public int getTotalCount() {
        return this.totalCount;
    }

    public void setStoreEvaluteContentsBeanList(List<StoreEvaluteContentsBeanListBean> storeEvaluteContentsBeanList) {
        this.storeEvaluteContentsBeanList = storeEvaluteContentsBeanList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One review entry. score and createDate are strings, so any numeric or date handling is up to
     * the caller. isShowContent is a raw flag with no boolean helper here, so its values must be
     * compared as text.
     */
    public static class StoreEvaluteContentsBeanListBean implements Serializable {

        /**
         * content
         */
        private String content;
        /**
         * createDate
         */
        private String createDate;
        /**
         * isShowContent
         */
        private String isShowContent;
        /**
         * nickName
         */
        private String nickName;
        /**
         * score
         */
        private String score;
        /**
         * serviceName
         */
        private String serviceName;
        /**
         * shopImgUrls
         */
        private String shopImgUrls;
        /**
         * userImg
         */
        private String userImg;
        /**
         * userPhone
         */
        private String userPhone;
        /**
         * vipType
         */
        private String vipType;

        public String getContent() {
            return this.content;
        }

        public String getCreateDate() {
            return this.createDate;
        }

        /**
         * Returns the raw flag text, null when unset; no conversion to a boolean happens in this
         * class.
         */
        public String getIsShowContent() {
            return this.isShowContent;
        }

        public String getNickName() {
            return this.nickName;
        }

        public String getScore() {
            return this.score;
        }

        public String getServiceName() {
            return this.serviceName;
        }

        /**
         * Returns one string as stored, though the name is plural; any splitting into separate
         * URLs is left to the caller.
         */
        public String getShopImgUrls() {
            return this.shopImgUrls;
        }

        public String getUserImg() {
            return this.userImg;
        }

        /**
         * Returned exactly as stored; no masking or formatting is applied in this class.
         */
        public String getUserPhone() {
            return this.userPhone;
        }

        public String getVipType() {
            return this.vipType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setIsShowContent(String isShowContent) {
            this.isShowContent = isShowContent;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setShopImgUrls(String shopImgUrls) {
            this.shopImgUrls = shopImgUrls;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }
}

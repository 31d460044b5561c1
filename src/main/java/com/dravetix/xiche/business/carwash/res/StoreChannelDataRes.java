/*
 * Holds a page of store-channel results with a total count. StoreChannelListBean extends the
 * store-list bean with a price string, tags and user vouchers. It formats the price on each read
 * and caps the vouchers at three, while UserVoucherBean holds two display strings.
 */
package com.dravetix.xiche.business.carwash.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

public class StoreChannelDataRes implements Serializable {
    private int totalCount;
    private List<StoreChannelListBean> carWashStoreList;

    public List<StoreChannelListBean> getCarWashStoreList() {
        return carWashStoreList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCarWashStoreList(List<StoreChannelListBean> carWashStoreList) {
        this.carWashStoreList = carWashStoreList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class StoreChannelListBean extends StoreEvaluateLabelDataRes.CarWashStoreListBean {
        private String cprice;
        private List<String> storeTags;

        /**
         * Trims on every read and leaves the stored cprice untouched, so setCprice followed by
         * getCprice need not return the same text.
         */
        public String getCprice() {
            return CommonUtils.trimTrailingZeros(cprice);
        }

        public List<String> getStoreTags() {
            return storeTags;
        }

        public void setCprice(String cprice) {
            this.cprice = cprice;
        }

        public void setStoreTags(List<String> storeTags) {
            this.storeTags = storeTags;
        }

        private List<UserVoucherBean> userVoucher;

        // 最多返回前三个
        public List<UserVoucherBean> getUserVoucher() {
            // With five vouchers, a new list holding items 0, 1 and 2 is returned and the stored
            // list is unchanged. With three or fewer, or null, the stored list itself comes back,
            // so changes to the returned list then reach this bean.
            if (userVoucher != null && userVoucher.size() > 3) {
                List<UserVoucherBean> list = new ArrayList<>();
                list.add(userVoucher.get(0));
                list.add(userVoucher.get(1));
                list.add(userVoucher.get(2));
                return list;
            }
            return userVoucher;
        }

        public void setUserVoucher(List<UserVoucherBean> userVoucher) {
            this.userVoucher = userVoucher;
        }
    }

    public static class UserVoucherBean implements Serializable {
        public String getVoucherPrice() {
            return voucherPrice;
        }

        public String getVoucherStr() {
            return voucherStr;
        }

        public void setVoucherPrice(String voucherPrice) {
            this.voucherPrice = voucherPrice;
        }

        public void setVoucherStr(String voucherStr) {
            this.voucherStr = voucherStr;
        }

        private String voucherStr;
        private String voucherPrice;

    }
}

/*
 * Models a coupon-detail response: a reminder text, a voucher bag with its per-ticket details, and
 * a list of coupon entries. DetailsBean classifies each ticket by its ticketMold string code.
 * getRuleFullDes then turns the matching rule value into a display amount, and the remaining
 * members are plain storage. VoucherBagInfo groups a bag's price fields and its DetailsBean list.
 */
package com.dravetix.xiche.business.carwash.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import java.io.Serializable;
import java.util.List;

import app.util.CommonUtils;

/**
 * @desc 现金卷 代金券 折扣卷 详情
 */

public class GetCashCouponInfoRes implements Serializable {

    private String remindInfo;
    private VoucherBagInfo voucherBagInfo;
    private List<GetCashCouponInfoResData> voucherList;

    public String getRemindInfo() {
        return remindInfo;
    }

    public VoucherBagInfo getVoucherBagInfo() {
        return voucherBagInfo;
    }

    /**
     * No default list is created for this field, so this can return null, unlike the store list in
     * CarwashStoreListResData.
     */
    public List<GetCashCouponInfoResData> getVoucherList() {
        return voucherList;
    }

    public void setRemindInfo(String remindInfo) {
        this.remindInfo = remindInfo;
    }

    public void setVoucherBagInfo(VoucherBagInfo voucherBagInfo) {
        this.voucherBagInfo = voucherBagInfo;
    }

    public void setVoucherList(List<GetCashCouponInfoResData> voucherList) {
        this.voucherList = voucherList;
    }

    /**
     * Declared as an inner, non-static class, so each instance holds a hidden reference to its
     * enclosing GetCashCouponInfoRes and can only be created with one in hand. Java serialization
     * writes that enclosing object along with the bag, which works because the outer class is
     * Serializable too.
     */
    public class VoucherBagInfo implements Serializable {
        private String ticketBagId;
        private String ticketBagName;
        /**
         * price is an int while cprice is a double and discount a String; all three are stored as
         * received and none is computed from another here.
         */
        private int price;
        private String discount;
        private double cprice;
        private int id;
        private String state;
        /**
         * Elements are DetailsBean objects, the static nested class declared below, and are not
         * tied to this bag instance.
         */
        private List<DetailsBean> details;

        public double getCprice() {
            return cprice;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public String getDiscount() {
            return discount;
        }

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getTicketBagId() {
            return ticketBagId;
        }

        public String getTicketBagName() {
            return ticketBagName;
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTicketBagId(String ticketBagId) {
            this.ticketBagId = ticketBagId;
        }

        public void setTicketBagName(String ticketBagName) {
            this.ticketBagName = ticketBagName;
        }
    }

    /**
     * Static nested class, so unlike VoucherBagInfo it carries no reference to an outer object and
     * can be built on its own.
     */
    public static class DetailsBean implements Serializable {
        //满减
        private Double ruleFull;
        //减免
        private Double ruleReduce;
        private String ticketName;
        private String ticketMold;
        private String ticketId;
        private String conditions;
        private String jumpUrl;
        private String orderList;
        /**
         * count is an int but remainingCount a String, so comparing them needs parsing; neither is
         * checked or updated by this class.
         */
        private int count;
        private String remainingCount;
        private String serviceName;
        private String ticketBagId;
        private int id;
        private String remark;
        /**
         * Each date arrives twice, as a raw value and a Str variant; both are plain strings and
         * setting one never changes the other.
         */
        private String createDate;
        private String createDateStr;
        private String updateDate;
        private String updateDateStr;

        public String getConditions() {
            return conditions;
        }

        public int getCount() {
            return count;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public int getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOrderList() {
            return orderList;
        }

        public String getRemainingCount() {
            return remainingCount;
        }

        public String getRemark() {
            return remark;
        }

        public Double getRuleFull() {
            return ruleFull;
        }


        /**
         * Display amount for the ticket. Free tickets (mold 2 or 4) give the fixed text and never
         * read the rules; mold 5 shows ruleFull; every other mold shows ruleReduce. Example:
         * ruleReduce 10.0 gives "10.0" from Double.toString, then trimmed to "10" if
         * trimTrailingZeros drops a trailing ".0". A null picked field gives an empty string.
         */
        public String getRuleFullDes() {
            if (isFree()) {
                return "免单";
            }
            Double fee;
            if (isQuota()) {  // 如果是封顶券
                fee = ruleFull;
            } else {
                fee = ruleReduce;
            }
            if (fee == null) {
                return "";
            }
            // Double.toString switches to exponent notation outside 10^-3 to 10^7, so a ruleReduce
            // of 0.0005 becomes "5.0E-4" before it reaches trimTrailingZeros.
            return CommonUtils.trimTrailingZeros(Double.toString(fee));
        }

        public Double getRuleReduce() {
            return ruleReduce;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getTicketBagId() {
            return ticketBagId;
        }

        public String getTicketId() {
            return ticketId;
        }


        public String getTicketMold() {
            return ticketMold;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUpdateDateStr() {
            return updateDateStr;
        }

        /**
         * TextUtils.equals is null-safe, so a null ticketMold makes this and the two checks below
         * return false. Mold "4" counts as both free and VIP, so the flags are not exclusive. Mold
         * "3" is VIP but not free, so getRuleFullDes shows its ruleReduce.
         */
        public boolean isFree() {
            return TextUtils.equals(ticketMold, "2") || TextUtils.equals(ticketMold, "4");
        }

        /**
         * Only mold "5" counts. getRuleFullDes uses this to pick ruleFull over ruleReduce: mold
         * "5" with ruleFull 50.0 and ruleReduce 8.0 starts from "50.0".
         */
        public boolean isQuota() {
            return TextUtils.equals(ticketMold, "5");
        }

        public boolean isVIP() {
            return TextUtils.equals(ticketMold, "3") || TextUtils.equals(ticketMold, "4");
        }

        public void setConditions(String conditions) {
            this.conditions = conditions;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOrderList(String orderList) {
            this.orderList = orderList;
        }

        public void setRemainingCount(String remainingCount) {
            this.remainingCount = remainingCount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRuleFull(Double ruleFull) {
            this.ruleFull = ruleFull;
        }

        public void setRuleReduce(Double ruleReduce) {
            this.ruleReduce = ruleReduce;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setTicketBagId(String ticketBagId) {
            this.ticketBagId = ticketBagId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTicketMold(String ticketMold) {
            // None of isFree, isQuota, isVIP or getRuleFullDes caches a result, so a new mold
            // changes all of them on their next call.
            this.ticketMold = ticketMold;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }
    }
}

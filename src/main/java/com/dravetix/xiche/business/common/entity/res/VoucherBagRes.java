/*
 * Models a voucher-bag list response: VoucherBagRes carries the inherited response header plus a
 * list of DataBean entries, and each DataBean nests a list of DetailsBean tickets. Both nested
 * classes are Serializable, so whole entries can be passed along. Beyond getters and setters,
 * DataBean splits its voucherPrice text into integer and fractional parts for separate display.
 * DetailsBean classifies a ticket by comparing ticketMold with fixed codes and picks the first
 * comma-separated service name.
 */
package com.dravetix.xiche.business.common.entity.res;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;
import java.util.List;

public class VoucherBagRes extends HttpResHeader {

    /**
     * Unlike SwitAllListRes, this list is not initialised and stays null until set, so callers
     * must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One voucher bag; prices come in two forms, numeric cprice and price plus the textual
     * voucherPrice that the display helpers below slice.
     */
    public static class DataBean implements Serializable {

        private double cprice;
        private String discount;
        private int id;
        private String jumpUrl;
        private double price;
        private String state;
        private String ticketBagId;
        private String ticketBagName;
        private String ticketCount;
        private String version;
        /**
         * Kept as text so the decimal part survives exactly as sent; getVoucherPriceInt and
         * getVoucherPriceFlat both cut it at the first dot.
         */
        private String voucherPrice;
        private String prefixStr;
        /**
         * Tickets inside the bag; not initialised, so null until set.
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

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getPrefixStr() {
            return prefixStr;
        }

        public double getPrice() {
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

        public String getTicketCount() {
            return ticketCount;
        }

        public String getVersion() {
            return version;
        }

        public String getVoucherPrice() {
            return voucherPrice;
        }

        /**
         * Returns the dot and everything after the first dot, e.g. "12.5" gives ".5"; for null,
         * empty or dot-less text such as "30" it returns "", so for non-empty text this and
         * getVoucherPriceInt joined rebuild the original.
         */
        public String getVoucherPriceFlat() {
            /// 返回199.90元代金券里面的.90部分
            if (!TextUtils.isEmpty(voucherPrice)) {
                // indexOf finds only the first dot, so "1.2.3" yields ".2.3".
                int index = voucherPrice.indexOf(".");
                if (index != -1) {
                    return voucherPrice.substring(index);
                }
            }
            return "";
        }

        /**
         * Returns the text before the first dot, e.g. "12.5" gives "12" and ".5" gives ""; without
         * a dot the whole value comes back unchanged, and null or "" are returned as they are,
         * unlike getVoucherPriceFlat which maps those to "".
         */
        public String getVoucherPriceInt() {
            /// 返回199.90元代金券里面的199部分
            if (!TextUtils.isEmpty(voucherPrice)) {
                int index = voucherPrice.indexOf(".");
                if (index != -1) {
                    return voucherPrice.substring(0, index);
                }
            }
            return voucherPrice;
        }

        /**
         * Takes an int although the field is a double, so the value is widened and a call through
         * this setter can never store a fraction.
         */
        public void setCprice(int cprice) {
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

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setPrefixStr(String prefixStr) {
            this.prefixStr = prefixStr;
        }

        /**
         * Same int-to-double widening as setCprice.
         */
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

        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVoucherPrice(String voucherPrice) {
            this.voucherPrice = voucherPrice;
        }

        /**
         * One ticket inside a bag, carrying its counts, ids, rule amounts, dates as text and a
         * ticketMold code that the is* checks classify.
         */
        public static class DetailsBean implements Serializable {

            /**
             * remainingCount is text while count is an int, so the two cannot be compared without
             * parsing.
             */
            private String remainingCount;
            private int count;
            private String ticketBagId;
            private String ticketBagVersion;
            private int id;
            private String ticketId;
            private String conditions;
            private String ticketMold;
            /**
             * ruleFull and ruleReduce are doubles kept side by side; the code here only stores
             * them and does no arithmetic with them.
             */
            private double ruleFull;
            private double ruleReduce;
            private String createDateStr;
            private String updateDateStr;
            private String remark;
            private String orderList;
            private String jumpUrl;
            private String serviceName;
            private String createDate;
            private String updateDate;
            private String ticketName;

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

            /**
             * Splits serviceName on commas and keeps the first piece, e.g. "a,b,c" gives "a" and
             * "a" gives "a"; a null or empty serviceName returns "" before split runs.
             */
            public String getDesByServiceName() {
                if (!TextUtils.isEmpty(serviceName)) {
                    final String[] split = serviceName.split(",");
                    return split[0];
                }
                return "";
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

            public double getRuleFull() {
                return ruleFull;
            }

            public double getRuleReduce() {
                return ruleReduce;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getTicketBagId() {
                return ticketBagId;
            }

            public String getTicketBagVersion() {
                return ticketBagVersion;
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
             * isFree, isFullcut and isQuota each compare ticketMold to one fixed code ("2", "1",
             * "5"), so at most one of them is true for a ticket, and all three are false for null
             * or any other code.
             */
            public boolean isFree() {
                return TextUtils.equals(ticketMold, "2");
            }

            public boolean isFullcut() {
                // Reads ticketMold through its getter, which returns the same field, so this
                // behaves like the direct field reads in isFree and isQuota.
                return TextUtils.equals(getTicketMold(), "1");
            }

            public boolean isQuota() {
                return TextUtils.equals(ticketMold, "5");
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

            public void setRuleFull(double ruleFull) {
                this.ruleFull = ruleFull;
            }

            public void setRuleReduce(double ruleReduce) {
                this.ruleReduce = ruleReduce;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setTicketBagId(String ticketBagId) {
                this.ticketBagId = ticketBagId;
            }

            public void setTicketBagVersion(String ticketBagVersion) {
                this.ticketBagVersion = ticketBagVersion;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setTicketMold(String ticketMold) {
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
}

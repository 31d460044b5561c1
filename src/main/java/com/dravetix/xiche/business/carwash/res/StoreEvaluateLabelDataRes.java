/*
 * Holds a deserialized response for a store listing: a ticket reason and its code, a total count,
 * a top-level gift object and a list of store records, each of which may carry service items and a
 * per-service voucher. Every type is a plain Serializable bean whose getters and setters read and
 * write fields directly. Instances can go through Java serialization as long as every non-null
 * field value at runtime is serializable too. The only logic is in boolean helpers that compare
 * string flags or codes, and in one price formatter. Nothing here validates or derives fields when
 * they are set.
 */
package com.dravetix.xiche.business.carwash.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.order.res.PayCompletedRes;

import java.io.Serializable;
import java.util.List;

import app.util.CommonUtils;

/**
 * Serializing an instance also serializes the store list and the gift object, so a non-null
 * voucherBean needs PayCompletedRes.PayEndGift to be serializable or writeObject throws
 * NotSerializableException.
 */
public class StoreEvaluateLabelDataRes implements Serializable{

    /**
     * The reason text and its code are stored independently; nothing here checks that they match.
     */
    private String ticketReason;
    private String ticketReasonCode;
    /**
     * Defaults to 0 when never set; nothing ties it to the size of carWashStoreList, so it may
     * differ from the number of entries actually held.
     */
    private int totalCount;

    /**
     * Declared with the base store type, so entries may also be StoreChannelListBean instances;
     * callers needing the extra fields must check and cast.
     */
    private List<CarWashStoreListBean> carWashStoreList;
    /**
     * Typed as PayCompletedRes.PayEndGift, not UserVoucherBean or VoucherBeanBean below, despite
     * the similar name.
     */
    private PayCompletedRes.PayEndGift voucherBean;
    /**
     * Returns the stored list itself, not a copy, so changes by a caller show up in this object;
     * it is null if never set.
     */
    public List<CarWashStoreListBean> getCarWashStoreList() {
        return carWashStoreList;
    }

    public String getTicketReason() {
        return ticketReason;
    }

    public String getTicketReasonCode() {
        return ticketReasonCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public PayCompletedRes.PayEndGift getVoucherBean() {
        return voucherBean;
    }

    public void setCarWashStoreList(List<CarWashStoreListBean> carWashStoreList) {
        this.carWashStoreList = carWashStoreList;
    }

    public void setTicketReason(String ticketReason) {
        this.ticketReason = ticketReason;
    }

    public void setTicketReasonCode(String ticketReasonCode) {
        this.ticketReasonCode = ticketReasonCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVoucherBean(PayCompletedRes.PayEndGift voucherBean) {
        this.voucherBean = voucherBean;
    }

    /**
     * Pairs a price and a display string, both kept as text; in the shown code only
     * StoreChannelListBean.userVoucher refers to it.
     */
    public static class UserVoucherBean implements Serializable{

        private String voucherPrice;
        private String voucherStr;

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
    }

    /**
     * Adds channel-specific fields to a store record; its cprice is a String, unlike the double
     * cprice of ServiceListBean, which this class does not extend.
     */
    public static class StoreChannelListBean extends CarWashStoreListBean {
        private String cprice;
        private String[] storeTags;
        private List<UserVoucherBean> userVoucher;

        public String getCprice() {
            return cprice;
        }

        /**
         * Returns the array itself, so writing into it changes this bean's tags.
         */
        public String[] getStoreTags() {
            return storeTags;
        }

        public List<UserVoucherBean> getUserVoucher() {
            return userVoucher;
        }

        public void setCprice(String cprice) {
            this.cprice = cprice;
        }

        public void setStoreTags(String[] storeTags) {
            this.storeTags = storeTags;
        }

        public void setUserVoucher(List<UserVoucherBean> userVoucher) {
            this.userVoucher = userVoucher;
        }
    }

    /**
     * One store entry. Most numeric-looking values (distance, latitude, longitude, price,
     * orderNum, rating) are kept as strings and never parsed here; comprehensiveScore and
     * monthOrderNum are primitives that read 0 when absent.
     */
    public static class CarWashStoreListBean implements Serializable {
        private String address;
        private String chain;
        private double comprehensiveScore;
        /**
         * Declared as Object so it accepts any value; serializing the bean fails if the runtime
         * value is not serializable. The same holds for proNumber.
         */
        private Object couponPrice;
        private String distance;
        private String doorPhotoUrl;
        private String endTime;
        private String id;
        private String isBuy;
        private String isOpen;
        private String isStatus;
        private String latitude;
        private String longitude;
        private int monthOrderNum;
        private String openTimeEnd;
        private String openTimeStart;
        private String orderNum;
        /**
         * Same PayCompletedRes.PayEndGift type as the outer voucherBean, but held separately for
         * each store.
         */
        private PayCompletedRes.PayEndGift payEndGift;
        private String price;
        private Object proNumber;
        private String rating;
        /**
         * Returned by reference by its getter; each entry holds its own voucher data.
         */
        private List<ServiceListBean> serviceList;
        private String shopCode;
        private String shopName;
        private String showEvaluateText;
        private String startTime;
        private String telephone;
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public String getChain() {
            return chain;
        }

        public double getComprehensiveScore() {
            return comprehensiveScore;
        }

        public Object getCouponPrice() {
            return couponPrice;
        }

        public String getDistance() {
            return distance;
        }

        public String getDoorPhotoUrl() {
            return doorPhotoUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the raw flag text; isBuy() below gives the boolean reading of the same field.
         */
        public String getIsBuy() {
            return isBuy;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public String getIsStatus() {
            return isStatus;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getMonthOrderNum() {
            return monthOrderNum;
        }

        public String getOpenTimeEnd() {
            return openTimeEnd;
        }

        public String getOpenTimeStart() {
            return openTimeStart;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public PayCompletedRes.PayEndGift getPayEndGift() {
            return payEndGift;
        }

        public String getPrice() {
            return price;
        }

        public Object getProNumber() {
            return proNumber;
        }

        public String getRating() {
            return rating;
        }

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShowEvaluateText() {
            return showEvaluateText;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * True only when the flag is exactly "1"; TextUtils.equals tolerates null, so null, "",
         * "0" or " 1" all give false.
         */
        public boolean isBuy(){
            return TextUtils.equals("1",isBuy);
        }

        /**
         * Same rule as isBuy: only the exact string "1" counts, and null gives false.
         */
        public boolean isChain(){
            return TextUtils.equals(chain, "1");
        }

        /**
         * Calling equals on the literal keeps this null-safe without TextUtils; "1" gives true,
         * while "true" or null give false.
         */
        public boolean isOpen(){
            return "1".equals(isOpen);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setChain(String chain) {
            this.chain = chain;
        }

        public void setComprehensiveScore(double comprehensiveScore) {
            this.comprehensiveScore = comprehensiveScore;
        }

        public void setCouponPrice(Object couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDoorPhotoUrl(String doorPhotoUrl) {
            this.doorPhotoUrl = doorPhotoUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public void setIsStatus(String isStatus) {
            this.isStatus = isStatus;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMonthOrderNum(int monthOrderNum) {
            this.monthOrderNum = monthOrderNum;
        }

        public void setOpenTimeEnd(String openTimeEnd) {
            this.openTimeEnd = openTimeEnd;
        }

        public void setOpenTimeStart(String openTimeStart) {
            this.openTimeStart = openTimeStart;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPayEndGift(PayCompletedRes.PayEndGift payEndGift) {
            this.payEndGift = payEndGift;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProNumber(Object proNumber) {
            this.proNumber = proNumber;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setServiceList(List<ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShowEvaluateText(String showEvaluateText) {
            this.showEvaluateText = showEvaluateText;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * One service offered by a store, with three price values. price and cprice are primitives
         * that default to 0.0. displayPrice is a boxed Double whose null means unset, and
         * getPayPrice prefers it when present.
         */
        public static class ServiceListBean implements Serializable {
            private String categoryName;
            private double cprice;
            private Double displayPrice;
            private String orderNum;
            private double price;
            private String serviceCode;
            private String serviceName;
            private String shopCode;

            /**
             * True when orderNum is null, empty or exactly "0"; text such as "00" or " 0" is not
             * treated as zero.
             */
            public boolean isZero(){
                return TextUtils.isEmpty(orderNum) || TextUtils.equals("0", orderNum);
            }
            public String getCategoryName() {
                return categoryName;
            }

            public double getCprice() {
                return cprice;
            }

            public Double getDisplayPrice() {
                return displayPrice;
            }

            public String getOrderNum() {
                return orderNum;
            }

            /**
             * By precedence the + binds first, so this reads displayPrice != null ?
             * displayPrice.toString() : ("" + cprice). With displayPrice null and cprice 25.0, the
             * text "25.0" goes to CommonUtils.trimTrailingZeros; with displayPrice 12.5 the text
             * is "12.5". Double text for magnitudes of 10^7 or more uses E notation, for example
             * "1.0E7".
             */
            public String getPayPrice() {
                return CommonUtils.trimTrailingZeros(displayPrice!=null?displayPrice.toString():""+cprice);
            }

            public double getPrice() {
                return price;
            }

            public String getServiceCode() {
                return serviceCode;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getShopCode() {
                return shopCode;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCprice(double cprice) {
                this.cprice = cprice;
            }

            public void setDisplayPrice(Double displayPrice) {
                this.displayPrice = displayPrice;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setServiceCode(String serviceCode) {
                this.serviceCode = serviceCode;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setShopCode(String shopCode) {
                this.shopCode = shopCode;
            }
            //优惠劵信息
            private VoucherBeanBean voucherBean;

            public VoucherBeanBean getVoucherBean() {
                return voucherBean;
            }

            public void setVoucherBean(VoucherBeanBean voucherBean) {
                this.voucherBean = voucherBean;
            }

            /**
             * Voucher attached to a service. ticketMold is a code compared as an exact string by
             * the helpers below, so at most one of isFree, isQuota, isVIPFree and isVIPReduction
             * holds for a given value; null or any other code makes all of them false.
             */
            public static class VoucherBeanBean implements Serializable {

                /**
                 * Primitive amounts that read 0.0 when the response leaves them out, as
                 * userCouponId reads 0; zero cannot be told apart from absent.
                 */
                private double ruleFull;
                private double ruleReduce;
                private String ticketId;
                private String ticketMold;
                private int userCouponId;

                private String voucherDesc;

                public boolean isFree(){
                    return TextUtils.equals(ticketMold,"2");
                }

                public boolean isQuota(){
                    return TextUtils.equals(ticketMold,"5");
                }

                public boolean isVIPFree(){
                    return TextUtils.equals(ticketMold, "4");
                }
                public boolean isVIPReduction(){
                    return TextUtils.equals(ticketMold, "3");
                }
                /**
                 * True exactly when isVIPReduction or isVIPFree is true, that is for codes "3" and
                 * "4"; a change to either of those helpers must be mirrored here.
                 */
                public boolean isVIP(){
                    return TextUtils.equals(ticketMold, "3") || TextUtils.equals(ticketMold, "4");
                }
                public double getRuleFull() {
                    return ruleFull;
                }

                public double getRuleReduce() {
                    return ruleReduce;
                }

                public String getTicketId() {
                    return ticketId;
                }

                public String getTicketMold() {
                    return ticketMold;
                }

                public int getUserCouponId() {
                    return userCouponId;
                }

                public String getVoucherDesc() {
                    return voucherDesc;
                }

                public void setRuleFull(double ruleFull) {
                    this.ruleFull = ruleFull;
                }

                public void setRuleReduce(double ruleReduce) {
                    this.ruleReduce = ruleReduce;
                }

                public void setTicketId(String ticketId) {
                    this.ticketId = ticketId;
                }

                public void setTicketMold(String ticketMold) {
                    this.ticketMold = ticketMold;
                }

                public void setUserCouponId(int userCouponId) {
                    this.userCouponId = userCouponId;
                }

                public void setVoucherDesc(String voucherDesc) {
                    this.voucherDesc = voucherDesc;
                }
            }
        }
    }
}

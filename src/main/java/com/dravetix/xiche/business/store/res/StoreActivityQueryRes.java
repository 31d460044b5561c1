/*
 * Holds the result of a store activity query in three optional sections: an activity block with
 * its list of entries, a points block whose vouchers carry a points cost and an exchange state,
 * and a voucher block whose vouchers carry a taken state. Each section and its list stays null
 * until set, so readers must check both levels. The two voucher beans share the same ticketMold
 * and stockState helpers and the same label logic, which turn the raw codes into booleans and a
 * short display string. A change to the code rules has to be made in both places.
 */
package com.dravetix.xiche.business.store.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.user.voucher.javabean.res.CouponTicketTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

/**
 * Every nested class implements Serializable because Java serialization of this object walks into
 * each non-transient field and fails on any that is not serializable.
 */
public class StoreActivityQueryRes implements Serializable {

    /**
     * All three sections start null; any subset may be set, so check each before use.
     */
    private ActivityBeanBean activityBean;
    private IntegralBeanBean integralBean;
    private VoucherBeanBean voucherBean;

    public ActivityBeanBean getActivityBean() {
        return activityBean;
    }

    public IntegralBeanBean getIntegralBean() {
        return integralBean;
    }

    public VoucherBeanBean getVoucherBean() {
        return voucherBean;
    }

    public void setActivityBean(ActivityBeanBean activityBean) {
        this.activityBean = activityBean;
    }

    public void setIntegralBean(IntegralBeanBean integralBean) {
        this.integralBean = integralBean;
    }

    public void setVoucherBean(VoucherBeanBean voucherBean) {
        this.voucherBean = voucherBean;
    }

    public static class ActivityBeanBean implements Serializable {
        private String color;
        private String type;
        /**
         * An int id defaults to 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int id;
        /**
         * No initializer, so getActivities returns null until setActivities runs; callers must
         * check before iterating.
         */
        private List<ActivitiesBean> activities;

        public String getColor() {
            return color;
        }

        public String getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public List<ActivitiesBean> getActivities() {
            return activities;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setActivities(List<ActivitiesBean> activities) {
            this.activities = activities;
        }

        /**
         * One activity entry with title, description, icon, jump targets and channel. It has no
         * helper logic, so every value is returned as set.
         */
        public static class ActivitiesBean implements Serializable {

            private String moduleTitle;
            private String applicationType;
            private String applicationName;
            private String linkAddress;
            private String jumpUrl;
            private String moduleDesc;
            private String moduleIcon;
            /**
             * An int, so an unset activityId reads as 0.
             */
            private int activityId;
            private String channel;

            public String getModuleTitle() {
                return moduleTitle;
            }

            public String getApplicationType() {
                return applicationType;
            }

            public String getApplicationName() {
                return applicationName;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getModuleDesc() {
                return moduleDesc;
            }

            public String getModuleIcon() {
                return moduleIcon;
            }

            public int getActivityId() {
                return activityId;
            }

            public String getChannel() {
                return channel;
            }

            public void setModuleTitle(String moduleTitle) {
                this.moduleTitle = moduleTitle;
            }

            public void setApplicationType(String applicationType) {
                this.applicationType = applicationType;
            }

            public void setApplicationName(String applicationName) {
                this.applicationName = applicationName;
            }

            public void setLinkAddress(String linkAddress) {
                this.linkAddress = linkAddress;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setModuleDesc(String moduleDesc) {
                this.moduleDesc = moduleDesc;
            }

            public void setModuleIcon(String moduleIcon) {
                this.moduleIcon = moduleIcon;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }
        }
    }

    /**
     * Points section: besides display text it holds an int point total and the list of vouchers
     * that carry a points cost.
     */
    public static class IntegralBeanBean implements Serializable {
        private String color;
        private String moduleDesc;
        private String moduleIcon;
        private String moduleTitle;
        /**
         * Defaults to 0 if never set. No method here compares it with a voucher's consumePoints;
         * that is left to callers.
         */
        private int totalPoints;
        private String type;
        /**
         * Null until set, unlike couponTicketTypes inside each voucher, which starts as an empty
         * list.
         */
        private List<IntegralVouchersBean> integralVouchers;

        public String getColor() {
            return color;
        }

        public String getModuleDesc() {
            return moduleDesc;
        }

        public String getModuleIcon() {
            return moduleIcon;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public String getType() {
            return type;
        }

        public List<IntegralVouchersBean> getIntegralVouchers() {
            return integralVouchers;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setModuleDesc(String moduleDesc) {
            this.moduleDesc = moduleDesc;
        }

        public void setModuleIcon(String moduleIcon) {
            this.moduleIcon = moduleIcon;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIntegralVouchers(List<IntegralVouchersBean> integralVouchers) {
            this.integralVouchers = integralVouchers;
        }

        /**
         * A voucher in the points section. Its helpers read ticketMold, stockState and
         * exchangeState, and its label logic matches VouchersBean.getVouchersDes.
         */
        public static class IntegralVouchersBean implements Serializable {
            /**
             * An int cost in points; 0 when the field was never set.
             */
            private int consumePoints;
            private String ticketName;
            /**
             * ruleReduce and ruleFull are doubles, so they print with a decimal point, e.g. 20
             * becomes "20.0" when concatenated to a string. The string helpers concatenate them
             * this way and hand the result to CommonUtils.trimTrailingZeros.
             */
            private double ruleReduce;
            private String ticketId;
            private String useCount;
            /**
             * exchangeState and stockState are compared with string literals, not parsed, so a
             * value like "01" would not match "1".
             */
            private String exchangeState;
            private double ruleFull;
            private int id;
            private String conditions;
            /**
             * An int term defaults to 0 when unset; nothing here converts it into a date.
             */
            private int term;
            private String ticketMold; // 票券类型 2、4:免单,3、4:会员,5:满立减
            private String stockState;// 库存状态,1:已用完

            /**
             * Starts empty, so getCouponTicketTypes is non-null on a new object;
             * setCouponTicketTypes may still store null.
             */
            private List<CouponTicketTypes> couponTicketTypes=new ArrayList<>();//适用范围
            /**
             * Only the two accessors touch this flag. Since it is not transient, Java
             * serialization writes it along with the data fields.
             */
            private boolean isClickRule=false;//是否点击了规则

            public boolean isClickRule() {
                return isClickRule;
            }

            public void setClickRule(boolean clickRule) {
                isClickRule = clickRule;
            }

            /**
             * TextUtils.equals is null-safe and the literal is never null, so a null ticketMold
             * makes this false rather than throwing. Code "4" makes both isVIP and isFree true.
             */
            public boolean isVIP() {
                return TextUtils.equals(ticketMold, "3") || TextUtils.equals(ticketMold, "4");
            }

            public boolean isFree() {
                return TextUtils.equals(ticketMold, "2") || TextUtils.equals(ticketMold, "4");
            }

            /**
             * Only the exact string "5" counts, so isFree and isQuota never both hold, since their
             * codes do not overlap.
             */
            public boolean isQuota() {
                return TextUtils.equals(ticketMold, "5");
            }

            /**
             * Argument order does not matter for TextUtils.equals; any value other than "1",
             * including null, gives false.
             */
            public boolean isNotstock() {
                return TextUtils.equals("1", stockState);
            }

            /**
             * Chooses the label in a fixed order: isFree first, then isQuota, else the threshold
             * text. A ticketMold of "4" gives the free label even though isVIP is also true. A
             * ticketMold of "5" returns ticketName, which may be null. A ticketMold of "3" with
             * ruleFull 100.0 gives "满" plus CommonUtils.trimTrailingZeros("100.0") plus "可用".
             * Doubles of 10^7 or more print in exponent form, such as "1.0E7", before the trim
             * call.
             */
            public String getRuleFullDes() {
                return isFree() ? "免单" : (isQuota() ? ticketName : "满"+ CommonUtils.trimTrailingZeros(""+ruleFull)+"可用");
            }

            public int getConsumePoints() {
                return consumePoints;
            }

            public String getTicketName() {
                return ticketName;
            }

            public double getRuleReduce() {
                return ruleReduce;
            }

            /**
             * Concatenates ruleReduce to text, e.g. 5.0 becomes "5.0", then returns whatever
             * CommonUtils.trimTrailingZeros makes of it.
             */
            public String getRulbReduceStr() {
                return CommonUtils.trimTrailingZeros("" + ruleReduce);
            }

            public String getTicketId() {
                return ticketId;
            }

            public String getUseCount() {
                return useCount;
            }

            public String getExchangeState() {
                return exchangeState;
            }

            public double getRuleFull() {
                return ruleFull;
            }

            public int getId() {
                return id;
            }

            public String getConditions() {
                return conditions;
            }

            public int getTerm() {
                return term;
            }

            public String getTicketMold() {
                return ticketMold;
            }

            public String getStockState() {
                return stockState;
            }

            public List<CouponTicketTypes> getCouponTicketTypes() {
                return couponTicketTypes;
            }

            public void setConsumePoints(int consumePoints) {
                this.consumePoints = consumePoints;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public void setRuleReduce(double ruleReduce) {
                this.ruleReduce = ruleReduce;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setUseCount(String useCount) {
                this.useCount = useCount;
            }

            public void setExchangeState(String exchangeState) {
                this.exchangeState = exchangeState;
            }

            public void setRuleFull(double ruleFull) {
                this.ruleFull = ruleFull;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setConditions(String conditions) {
                this.conditions = conditions;
            }

            public void setTerm(int term) {
                this.term = term;
            }

            public void setTicketMold(String ticketMold) {
                this.ticketMold = ticketMold;
            }

            public void setStockState(String stockState) {
                this.stockState = stockState;
            }

            public void setCouponTicketTypes(List<CouponTicketTypes> couponTicketTypes) {
                this.couponTicketTypes = couponTicketTypes;
            }

            /**
             * True only when exchangeState is exactly "1"; null or any other value gives false.
             */
            public boolean isConvertSuccess() {
                return TextUtils.equals("1", exchangeState);
            }
        }
    }

    /**
     * Voucher section: display text plus the list of VouchersBean entries, which is null until
     * setVouchers runs.
     */
    public static class VoucherBeanBean implements Serializable {
        private String color;
        private String moduleDesc;
        private String moduleIcon;
        private String moduleTitle;
        private String type;
        private List<VouchersBean> vouchers;

        public String getColor() {
            return color;
        }

        public String getModuleDesc() {
            return moduleDesc;
        }

        public String getModuleIcon() {
            return moduleIcon;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public String getType() {
            return type;
        }

        public List<VouchersBean> getVouchers() {
            return vouchers;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setModuleDesc(String moduleDesc) {
            this.moduleDesc = moduleDesc;
        }

        public void setModuleIcon(String moduleIcon) {
            this.moduleIcon = moduleIcon;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVouchers(List<VouchersBean> vouchers) {
            this.vouchers = vouchers;
        }

        /**
         * A voucher in the voucher section. It repeats the ticketMold and stockState helpers of
         * IntegralVouchersBean and adds takenState, with no consumePoints or exchangeState.
         */
        public static class VouchersBean implements Serializable {

            private String takenState;
            /**
             * ruleReduce and ruleFull are doubles here but ints in
             * RefundVoucherRes.TicketInfoBean.
             */
            private double ruleReduce;
            private String ticketId;
            private double ruleFull;
            private int id;
            private String ticketName;
            private String useCount;
            private String conditions;
            private int term;
            private String ticketMold; // 票券类型 2、4:免单,3、4:会员,5:满立减
            private String stockState;// 库存状态,1:已用完

            /**
             * Empty by default, so a new voucher returns a non-null list; the setter may replace
             * it with null.
             */
            private List<CouponTicketTypes> couponTicketTypes=new ArrayList<>();
            private boolean isClickRule=false;

            public boolean isClickRule() {
                return isClickRule;
            }

            public void setClickRule(boolean clickRule) {
                isClickRule = clickRule;
            }

            /**
             * Shares the "4" code with isFree, so one voucher can report both VIP and free at
             * once.
             */
            public boolean isVIP() {
                return TextUtils.equals(ticketMold, "3") || TextUtils.equals(ticketMold, "4");
            }

            public boolean isFree() {
                return TextUtils.equals(ticketMold, "2") || TextUtils.equals(ticketMold, "4");
            }

            public boolean isQuota() {
                return TextUtils.equals(ticketMold, "5");
            }

            public boolean isNotstock() {
                return TextUtils.equals("1", stockState);
            }

            /**
             * True only for takenState exactly "1", compared as text; null or other values give
             * false.
             */
            public boolean isReceivedSuccessfully() {
                return TextUtils.equals(takenState, "1");
            }

            public String getTakenState() {
                return takenState;
            }

            public double getRuleReduce() {
                return ruleReduce;
            }

            /**
             * Same conversion as IntegralVouchersBean.getRulbReduceStr: the double is
             * concatenated, e.g. 10.5 to "10.5", then passed to CommonUtils.trimTrailingZeros.
             */
            public String getRulbReduceStr(){
                return CommonUtils.trimTrailingZeros(""+ruleReduce);
            }

            public String getTicketId() {
                return ticketId;
            }

            public double getRuleFull() {
                return ruleFull;
            }

            public int getId() {
                return id;
            }

            public String getTicketName() {
                return ticketName;
            }

            public String getUseCount() {
                return useCount;
            }

            public String getConditions() {
                return conditions;
            }

            public int getTerm() {
                return term;
            }

            public String getTicketMold() {
                return ticketMold;
            }

            public String getStockState() {
                return stockState;
            }

            /**
             * Same branch order as IntegralVouchersBean.getRuleFullDes, so both must change
             * together. A ticketMold of "2" or "4" gives the free label, and "5" gives ticketName.
             * Anything else, null included, builds the "满…可用" threshold text from ruleFull, e.g.
             * 30.0 passes "30.0" to the trim call.
             */
            public String getVouchersDes() {
                return isFree() ? "免单" : (isQuota() ? ticketName : "满"+ CommonUtils.trimTrailingZeros(""+ruleFull)+"可用");
            }

            public List<CouponTicketTypes> getCouponTicketTypes() {
                return couponTicketTypes;
            }

            public void setTakenState(String takenState) {
                this.takenState = takenState;
            }

            public void setRuleReduce(double ruleReduce) {
                this.ruleReduce = ruleReduce;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setRuleFull(double ruleFull) {
                this.ruleFull = ruleFull;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public void setUseCount(String useCount) {
                this.useCount = useCount;
            }

            public void setConditions(String conditions) {
                this.conditions = conditions;
            }

            public void setTerm(int term) {
                this.term = term;
            }

            public void setTicketMold(String ticketMold) {
                this.ticketMold = ticketMold;
            }

            public void setStockState(String stockState) {
                this.stockState = stockState;
            }

            public void setCouponTicketTypes(List<CouponTicketTypes> couponTicketTypes) {
                this.couponTicketTypes = couponTicketTypes;
            }
        }

    }
}

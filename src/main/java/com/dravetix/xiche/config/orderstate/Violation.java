/*
 * Groups the type and status enums for violation-handling and fine-payment orders; each maps a
 * server code string to a display name, and some also map it to a drawable icon. Every enum
 * resolves a raw code with a static lookup. The lookup scans values() in declaration order and
 * returns the first constant whose code is a substring of the input, so declaration order decides
 * ties. Null or empty input falls back to the first constant, except in RefundStateType, which
 * returns null and leaves that case to the caller.
 */
package com.dravetix.xiche.config.orderstate;

import android.text.TextUtils;

import com.dravetix.xiche.R;

public class Violation {


    /**
     * Order category: each constant overrides getIcon to pick its own list icon, while the code
     * and name are fixed by the constructor.
     */
    public static enum OrderType {
        WZDJ("1", "违章代办") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_tp_wzdj;
            }
        },
        FDDJ("2", "罚单代缴") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_tp_fddj;
            }
        };


        private String values;
        private String name;


        OrderType(String values, String name) {
            this.values = values;
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public String getName() {
            return name;
        }

        public abstract int getIcon();


        /**
         * Matches by substring, not equality: an input of "21" contains "1", so WZDJ is returned
         * before FDDJ is checked. Null, empty or unmatched input also yields WZDJ.
         */
        public static OrderType findByValue(String value) {
            if (!TextUtils.isEmpty(value)) {
                for (OrderType e : OrderType.values()) {
                    if (value.contains(e.getValues())) {
                        return e;
                    }
                }
            }
            return WZDJ;
        }
    }

    /**
     * 违章代办订单状态
     */
    public static enum OrderState {
        WAITPAY("1", "待支付") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }
        },
        /**
         * Shares the WAITPAY icon, so in a list these two states differ only by their name.
         */
        DATAAdd("2", "资料待补充") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }
        },
        PROCESSING("3", "处理中") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_czz;
            }
        },
        PROCESSINGSUCCESSFUL("4", "处理完成") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jycg;
            }
        },
        PAYCANCEL("5", "已取消") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jygb;
            }
        },
        /**
         * Reuses the PROCESSINGSUCCESSFUL icon rather than having its own.
         */
        PAYREFUND("6", "已退款") {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jycg;
            }
        };


        private String values;
        private String name;


        OrderState(String values, String name) {
            this.values = values;
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public String getName() {
            return name;
        }

        public abstract int getIcon();


        /**
         * Uses the same first-substring rule as OrderType.findByValue. For example, "6" reaches
         * PAYREFUND only after codes 1 to 5 fail to match, and unmatched input falls back to
         * WAITPAY.
         */
        public static OrderState findNameByValue(String value) {

            if (!TextUtils.isEmpty(value)) {
                for (OrderState paymentStatus : OrderState.values()) {
                    if (value.contains(paymentStatus.getValues())) {
                        return paymentStatus;
                    }
                }
            }
            return WAITPAY;
        }
    }

    /**
     * 子订单状态
     */
    public static enum SubOrderState {
        /**
         * Has no icons, and its codes run from 1 to 7, so PAYCANCEL and PAYREFUND use "6" and "7"
         * here but "5" and "6" in OrderState; a code must be resolved with the enum that matches
         * its order kind.
         */
        WAITPAY("1", "待支付"),
        DATAAdd("2", "资料待补充"),
        PROCESSING("3", "处理中"),
        PAYSUCCESSFUL("4", "代缴成功"),
        PAYFAIL("5", "代缴失败"),
        PAYCANCEL("6", "已取消"),
        PAYREFUND("7", "已退款");
        private String values;
        private String name;


        SubOrderState(String values, String name) {
            this.values = values;
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public String getName() {
            return name;
        }


        public static Violation.SubOrderState findNameByValue(String value) {

            if (!TextUtils.isEmpty(value)) {
                for (Violation.SubOrderState paymentStatus : Violation.SubOrderState.values()) {
                    if (value.contains(paymentStatus.getValues())) {
                        return paymentStatus;
                    }
                }
            }
            return WAITPAY;
        }
    }

    /**
     * 罚单订单状态
     */
    public static enum FDOrderState {
        /**
         * The third argument collapses fine-order states into a coarser label: PAYSUCCESS reports
         * the same label as PROCESSING, and PAYREFUND reports PAYFAIL's name.
         */
        WAITPAY("1", "待支付", "待支付"),
        PAYSUCCESS("2", "支付成功", "处理中"),
        PROCESSING("3", "处理中", "处理中"),
        PaySUCCESSFUL("4", "代缴成功", "代缴成功"),
        PAYFAIL("5", "代缴失败", "代缴失败"),
        PAYCANCEL("6", "已取消", "已取消"),
        PAYREFUND("7", "已退款", "代缴失败");
        private String values;
        private String name;
        private String OrderStateName;


        FDOrderState(String values, String name, String orderStateName) {
            this.values = values;
            this.name = name;
            OrderStateName = orderStateName;
        }

        public String getValues() {
            return values;
        }

        public String getName() {
            return name;
        }

        public String getOrderStateName() {
            return OrderStateName;
        }


        /**
         * Returns WAITPAY for null, empty or unmatched codes. For example, "4" fails codes 1 to 3
         * and returns PaySUCCESSFUL.
         */
        public static Violation.FDOrderState findNameByValue(String value) {

            if (!TextUtils.isEmpty(value)) {
                for (Violation.FDOrderState paymentStatus : Violation.FDOrderState.values()) {
                    if (value.contains(paymentStatus.getValues())) {
                        return paymentStatus;
                    }
                }
            }
            return WAITPAY;
        }
    }

    public static enum RefundStateType{
        REFUNDING("1", "退款中"),
        REFUNDSUCCESSFULLY("2", "退款成功"),
        REFUNDFAILED("3", "退款失败");
        private String values;
        private String name;


        RefundStateType(String values, String name) {
            this.values = values;
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public String getName() {
            return name;
        }


        /**
         * Unlike the other lookups, this returns null when the input is empty or contains none of
         * "1", "2" or "3", so callers must null-check before calling getName.
         */
        public static RefundStateType findByValue(String value) {

            if (!TextUtils.isEmpty(value)) {
                for (RefundStateType paymentStatus : RefundStateType.values()) {
                    if (value.contains(paymentStatus.getValues())) {
                        return paymentStatus;
                    }
                }
            }
            return null;
        }
    }
}

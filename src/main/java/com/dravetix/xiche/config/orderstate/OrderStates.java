/*
 * Describes the states of a general service order. Each OrderState returns an icon resource, a
 * detailed status label (getName), a numeric string code (getValues) and a coarser list label
 * (getOrderName); several states collapse onto the same list label and icon, so a screen showing
 * only getOrderName cannot tell them apart. findNameByValue turns a server code back into a state,
 * defaulting to WAITPAY.
 */
package com.dravetix.xiche.config.orderstate;

import android.text.TextUtils;

import com.dravetix.xiche.R;

/**
 * 订单状态
 */

public class OrderStates {

    public enum OrderState {
        /**
         * First constant, so it is both the fallback and the first contains match for any input
         * holding "1".
         */
        WAITPAY{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }
            @Override
            public String getName() {
                return "待付款";
            }

            @Override
            public String getValues() {
                return "1";
            }

            @Override
            public String getOrderName() {
                return "待付款";
            }
        },
        /**
         * PAYSUCCESS, REFUNDING and REFUNDFAIL all show list label 未消费 with icon_state_wxf; only
         * the detailed getName distinguishes them.
         */
        PAYSUCCESS{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_wxf;
            }


            @Override
            public String getName() {
                return "支付成功";
            }

            @Override
            public String getValues() {
                return "2";
            }

            @Override
            public String getOrderName() {
                return "未消费";
            }
        },
        /**
         * A failed payment keeps the list label and icon of WAITPAY, though its detailed label
         * differs.
         */
        PAYFAIL{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }
            @Override
            public String getName() {
                return "支付失败";
            }

            @Override
            public String getValues() {
                return "3";
            }

            @Override
            public String getOrderName() {
                return "待付款";
            }
        },
        REFUNDING{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_wxf;
            }

            @Override
            public String getName() {
                return "退款中";
            }

            @Override
            public String getValues() {
                return "4";
            }
            @Override
            public String getOrderName() {
                return "未消费";
            }
        },
        /**
         * REFUNDSUCCESS and CANCELL share list label 交易关闭 and icon_state_jygb.
         */
        REFUNDSUCCESS{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jygb;
            }
            @Override
            public String getName() {
                return "退款成功";
            }

            @Override
            public String getValues() {
                return "5";
            }

            @Override
            public String getOrderName() {
                return "交易关闭";
            }
        },
        REFUNDFAIL{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_wxf;
            }
            @Override
            public String getName() {
                return "退款失败";
            }

            @Override
            public String getValues() {
                return "6";
            }

            @Override
            public String getOrderName() {
                return "未消费";
            }
        },
        /**
         * USED is the only state with icon_state_jycg and list label 交易成功.
         */
        USED{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jycg;
            }
            @Override
            public String getName() {
                return "已使用";
            }

            @Override
            public String getValues() {
                return "7";
            }

            @Override
            public String getOrderName() {
                return "交易成功";
            }
        },
        CANCELL{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jygb;
            }
            @Override
            public String getName() {
                return "已取消";
            }

            @Override
            public String getValues() {
                return "8";
            }

            @Override
            public String getOrderName() {
                return "交易关闭";
            }
        };


        /**
         * Holds no fields; every value comes from the per-constant overrides.
         */
        OrderState() {

        }


        /**
         * Matches with contains in declaration order, not equality. All codes are single digits
         * "1" to "8", so single-digit input matches exactly, but "12" contains "1" and returns
         * WAITPAY; null, empty or unmatched input also returns WAITPAY, so the result is never
         * null.
         */
        public static OrderState findNameByValue(String values) {
            if (!TextUtils.isEmpty(values)) {
                for (OrderState orderState : values()) {
                    if (values.contains(orderState.getValues())) {
                        return orderState;
                    }
                }
            }
            return WAITPAY;
        }

        /**
         * Returns an R.mipmap resource id, for use wherever the platform expects an image resource
         * id.
         */
        public abstract int getIcon();
        public abstract String getName();
        public abstract String getValues();
        public abstract String getOrderName();



    }


}

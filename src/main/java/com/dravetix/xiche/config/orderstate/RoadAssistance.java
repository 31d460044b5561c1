/*
 * Models the lifecycle of a road rescue order for display. Each OrderState supplies an icon, a
 * title from getName(status), a detail line from getRoadString(time), a numeric string code, and
 * two switches telling the screen whether to offer cancelling and whether to show driver details.
 * Most constants ignore the argument of getName and getRoadString. findNameByValue resolves a
 * server code to a state, defaulting to WAITPAY.
 */
package com.dravetix.xiche.config.orderstate;

import android.text.TextUtils;

import com.dravetix.xiche.R;

import app.util.CommonUtils;

/**
 * 道路救援订单状态
 */

public class RoadAssistance {

    /*****************************道路救援*****************************/
    public enum OrderState {
        /**
         * Cancel is hidden while unpaid and driver details stay hidden; code "1" makes this the
         * fallback and the first contains match for any input holding "1".
         */
        WAITPAY { // 待支付
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }

            @Override
            public String getName(String status) {
                return "待支付";
            }

            @Override
            public String getRoadString(String time) {
                // Fills the payment deadline into the message after passing time through
                // CommonUtils.defaultEmpty; example: time "12:30" yields 请于12:30前完成支付，过期未支付订单自动取消.
                return String.format("请于%s前完成支付，过期未支付订单自动取消", CommonUtils.defaultEmpty(time));
            }

            @Override
            public boolean isShowCancel() {
                return false;
            }

            @Override
            public String getValues() {
                return "1";
            }
        @Override
        public boolean isShowDriver() {
            return false;
        }
        },
        /**
         * From WAITING through ONTHEROAD cancel is offered; driver details appear from ORDERSENT
         * onward and stay for COMPLETED.
         */
        WAITING{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jycg;
            }

            @Override
            public String getName(String status) {
                return "发布成功";
            }

            @Override
            public String getRoadString(String time) {
                return "正在通知附近救援网点，请稍候";
            }

            @Override
            public boolean isShowCancel() {
                return true;
            }

            @Override
            public String getValues() {
                return "2";
            }
        @Override
        public boolean isShowDriver() {
            return false;
        }
        },
        ORDERSENT{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }
            @Override
            public String getName(String status) {
                return "等待救援";
            }

            @Override
            public String getRoadString(String time) {
                // Here time is an arrival moment placed after 预计于, while DRIVERDEPART places it
                // before 分钟, so the caller must pass a clock time for ORDERSENT and a count of
                // minutes for DRIVERDEPART.
                return String.format("救援师傅正在马不停蹄的赶来， 预计于%s到达，请稍等", CommonUtils.defaultEmpty(time));
            }

            @Override
            public boolean isShowCancel() {
                return true;
            }

            @Override
            public String getValues() {
                return "3";
            }
        @Override
        public boolean isShowDriver() {
            return true;
        }
        },
        DRIVERDEPART{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_dfk;
            }

            @Override
            public String getName(String status) {
                return "救援人员已出发";
            }

            @Override
            public String getRoadString(String time) {
                // Example: time "15" yields 救援师傅正在马不停蹄的赶来，预计15分钟内到达，请稍等.
                return String.format("救援师傅正在马不停蹄的赶来，预计%s分钟内到达，请稍等", CommonUtils.defaultEmpty(time));
            }

            @Override
            public boolean isShowCancel() {
                return true;
            }

            @Override
            public String getValues() {
                return "4";
            }
        @Override
        public boolean isShowDriver() {
            return true;
        }
        },
        DRIVERARRIVE{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_czz;
            }

            @Override
            public String getName(String status) {
                return "救援人员已到达";
            }

            @Override
            public String getRoadString(String time) {
                return "救援人员已到达您指定的地点";
            }

            @Override
            public boolean isShowCancel() {
                return true;
            }
            @Override
            public String getValues() {
                return "5";
            }
        @Override
        public boolean isShowDriver() {
            return true;
        }
        },
        ONTHEROAD{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_czz;
            }
            @Override
            public String getName(String status) {
                // The only title that reads its argument: status "3" gives 行程中, and any other
                // value, including null, gives 服务中.
                return TextUtils.equals("3",status)? "行程中": "服务中";
            }

            @Override
            public String getRoadString(String time) {
                // Despite the parameter name, time is compared with "3" here: "3" selects the
                // towing message, and anything else selects the on-site rescue message.
                return TextUtils.equals(time, "3") ? "正在将您的车辆拖往目的地" : "救援人员正在实时救援";
            }

            @Override
            public boolean isShowCancel() {
                return true;
            }
            @Override
            public String getValues() {
                return "6";
            }
            @Override
            public boolean isShowDriver() {
                return true;
            }
        },
        /**
         * Cancel is hidden once the service has ended, but driver details stay visible.
         */
        COMPLETED{
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jygb;
            }

            @Override
            public String getName(String status) {
                return "服务已结束";
            }

            @Override
            public String getRoadString(String time) {
                return "本次救援服务已结束，感谢您使用优途车服道路救援服务";
            }

            @Override
            public String getValues() {
                return "7";
            }

            @Override
            public boolean isShowCancel() {
                return false;
            }
            @Override
            public boolean isShowDriver() {
                return true;
            }
        },
        /**
         * Both switches are false, as for WAITPAY.
         */
        CANCEL {
            @Override
            public int getIcon() {
                return R.mipmap.icon_state_jygb;
            }

            @Override
            public String getName(String status) {
                return "已取消";
            }

            @Override
            public String getRoadString(String time) {
                return "您的救援呼叫已取消";
            }

            @Override
            public String getValues() {
                return "8";
            }

            @Override
            public boolean isShowCancel() {
                return false;
            }
            @Override
            public boolean isShowDriver() {
                return false;
            }
        };


        /**
         * Enum constants are single shared instances, so a value stored here is shared by every
         * order that resolves to the same constant and persists until it is overwritten.
         */
        public String mPayTime;

        /**
         * Initialises nothing; mPayTime starts as null.
         */
        OrderState() {

        }

        /**
         * Contains-based like OrderStates: codes are "1" to "8", so "15" contains "1" and returns
         * WAITPAY; null, empty or unmatched input also returns WAITPAY.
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

        public abstract int getIcon();

        /**
         * status is read only by ONTHEROAD; every other constant returns a fixed title.
         */
        public abstract String getName(String status);

        public abstract String getValues();

        /**
         * time is formatted in by WAITPAY, ORDERSENT and DRIVERDEPART, compared with "3" by
         * ONTHEROAD, and ignored by the rest.
         */
        public abstract String getRoadString(String time);

        public abstract boolean isShowCancel();

        public abstract boolean isShowDriver();

    }

}

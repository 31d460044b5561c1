/*
 * Lists the stages of an annual inspection agency order, each constant pairing a display label
 * from getName with a numeric string code from getValues. Unlike the sibling enums in this
 * package, OrderState has no lookup method, so callers must walk values() themselves to turn a
 * server code into a state.
 */
package com.dravetix.xiche.config.orderstate;

/**
 * 年检代办订单状态
 */

public class AnnualInspection {


    /*****************************年检代办*****************************/
    public enum OrderState {
        /**
         * Codes are hard-coded and run "1" to "15" in declaration order, so for every constant
         * ordinal() + 1 equals the parsed code; inserting a constant keeps the codes but breaks
         * that relation for the constants after it.
         */
        WAITPAY{
            @Override
            public String getName() {
                return "待付款";
            }
            @Override
            public String getValues() {
                return "1";
            }

        },
        MaterialsUploaded{
            @Override
            public String getName() {
                return "材料上传";
            }
            @Override
            public String getValues() {
                return "2";
            }
        },
        AuditNotThrough{
            @Override
            public String getName() {
                return "审核不通过";
            }

            @Override
            public String getValues() {
                return "3";
            }
        },
        /**
         * Codes "4" to "11" cover the dispatch, pickup, inspection, return and mailing labels, in
         * that declared order.
         */
        ToSendASingle{
            @Override
            public String getName() {
                return "待派单";
            }

            @Override
            public String getValues() {
                return "4";
            }
        },
        HaveSentTheSingle{
            @Override
            public String getName() {
                return "已派单";
            }

            @Override
            public String getValues() {
                return "5";
            }
        },
        TheDoorToTakeCar{
            @Override
            public String getName() {
                return "上门取车";
            }
            @Override
            public String getValues() {
                return "6";
            }
        },
        TheCountryHas{
            @Override
            public String getName() {
                return "已取车";
            }
            @Override
            public String getValues() {
                return "7";
            }
        },
        VehicleInspection{
            @Override
            public String getName() {
                return "车辆送检";
            }
            @Override
            public String getValues() {
                return "8";
            }
        },
        ReturnTheCar{
            @Override
            public String getName() {
                return "归还车辆";
            }

            @Override
            public String getValues() {
                return "9";
            }
        },
        AnnualInspectionAgency{
            @Override
            public String getName() {
                return "年检代办";
            }

            @Override
            public String getValues() {
                return "10";
            }
        },
        Send{
            @Override
            public String getName() {
                return "寄送";
            }
            @Override
            public String getValues() {
                return "11";
            }
        },
        /**
         * Refund labels here use codes "12" to "14", while OrderStates uses "4" to "6" for the
         * same labels, so a code from one enum must not be resolved with the other.
         */
        ARefundOf{
            @Override
            public String getName() {
                return "退款中";
            }
            @Override
            public String getValues() {
                return "12";
            }
        },
        RefundSuccess{
            @Override
            public String getName() {
                return "退款成功";
            }
            @Override
            public String getValues() {
                return "13";
            }
        },
        RefundFailure{
            @Override
            public String getName() {
                return "退款失败";
            }
            @Override
            public String getValues() {
                return "14";
            }
        },
        Cancel{
            @Override
            public String getName() {
                return "取消";
            }
            @Override
            public String getValues() {
                return "15";
            }
        };

        /**
         * Sets no state; every value comes from the per-constant overrides.
         */
        OrderState() {

        }

        /**
         * Both are abstract, so a new constant must override each of them.
         */
        public abstract String getName();
        public abstract String getValues();

    }

}

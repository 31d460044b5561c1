/*
 * Maps payment channels to a display name and a numeric string code. findPayName scans values() in
 * declaration order with String.contains, so the order of declaration decides which constant wins
 * when codes overlap, and null or empty input falls back to ZFB1.
 */
package com.dravetix.xiche.config;

import android.text.TextUtils;

/**
 * 支付方式
 */

public enum  Payment {
    /**
     * Declared first with code "1", so it is also the fallback and the first match for any input
     * that contains "1".
     */
    ZFB1{
        @Override
        public String getPayName() {
            return "支付宝";
        }
        @Override
        public String getPayValues() {
            return "1";
        }
    },
    WX1{
        @Override
        public String getPayName() {
            return "微信";
        }

        @Override
        public String getPayValues() {
            return "2";
        }
    },
    YSF{
        @Override
        public String getPayName() {
            return "云闪付";
        }

        @Override
        public String getPayValues() {
            return "3";
        }
    },

    APPLET{
        @Override
        public String getPayName() {
            return "apple支付";
        }

        @Override
        public String getPayValues() {
            return "4";
        }
    },
    HW{
        @Override
        public String getPayName() {
            return "华为支付";
        }

        @Override
        public String getPayValues() {
            return "5";
        }
    },
    GuanAiTong{
        @Override
        public String getPayName() {
            return "关爱通";
        }

        @Override
        public String getPayValues() {
            return "6";
        }
    },

    /**
     * WX2, ZFB2 and ZFB3 repeat the names of WX1 and ZFB1, so getPayName does not identify a
     * constant uniquely; getPayValues tells them apart.
     */
    WX2{
        @Override
        public String getPayName() {
            return "微信";
        }

        @Override
        public String getPayValues() {
            return "9";
        }
    },
    ZFB2{
        @Override
        public String getPayName() {
            return "支付宝";
        }

        @Override
        public String getPayValues() {
            return "10";
        }
    },
    ZFB3{
        @Override
        public String getPayName() {
            return "支付宝";
        }

        @Override
        public String getPayValues() {
            return "11";
        }
    };


    /**
     * Because matching uses contains in declaration order, "10" and "11" both contain "1" and
     * return ZFB1 before ZFB2 or ZFB3 are checked, while "9" returns WX2.
     */
    public static Payment findPayName(String values) {
        if (!TextUtils.isEmpty(values)) {
            for(Payment payment : values()){
                if(values.contains(payment.getPayValues())){
                    return payment;
                }
            }
        }
        return ZFB1;
    }

    public abstract String getPayName();
    public abstract String getPayValues();
}

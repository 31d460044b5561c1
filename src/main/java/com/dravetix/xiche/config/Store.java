/*
 * Wraps the list sort options: each Priority carries a display label from getName and a request
 * string from getValues, and findNameByValue maps a string back using contains in declaration
 * order, defaulting to dis.
 */
package com.dravetix.xiche.config;

import android.text.TextUtils;

public class Store {
    public enum Priority {

        /**
         * The constant is named defaults, but its request value is "default"; findNameByValue
         * matches on the value, not the name.
         */
        defaults{
            @Override
            public String getName() {
                return "默认排序";
            }
            @Override
            public String getValues() {
                return "default";
            }
        },
        dis{
            @Override
            public String getName() {
                return "距离优先";
            }
            @Override
            public String getValues() {
                return "dis";
            }

        },
        score{
            @Override
            public String getName() {
                return "评分优先";
            }
            @Override
            public String getValues() {
                return "score";
            }
        },
        sales{
            @Override
            public String getName() {
                return "销量优先";
            }

            @Override
            public String getValues() {
                return "sales";
            }
        };



        /**
         * Example: "default" returns defaults and "sales" returns sales; null, empty or unmatched
         * input returns dis rather than defaults.
         */
        public static Priority findNameByValue(String values) {
            if (!TextUtils.isEmpty(values)) {
                for (Priority agentStatus : values()) {
                    if (values.contains(agentStatus.getValues())) {
                        return agentStatus;
                    }
                }
            }
            return Priority.dis;
        }

        public abstract String getName();
        public abstract String getValues();


    }
}

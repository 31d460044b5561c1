/*
 * Response bean for an exchange call: HttpResHeader's fields plus a data payload holding a
 * message, a success flag and an info record of point and sign-in counters. No method here
 * computes or checks anything. Every value arrives as set: numbers default to zero and objects or
 * strings to null when absent.
 */
package com.dravetix.xiche.business.user.login.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;

public class ExchangeRes extends HttpResHeader {

    /**
     * Stays null until setData runs, so calls chained through getData need a null check.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }


    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing ExchangeRes instance and can be created on its own.
     */
    public static class DataBean implements Serializable {

        private InfoBean info;

        private String msg;

        /**
         * A primitive, so it reads false when unset, which cannot be told apart from an explicit
         * false.
         */
        private boolean isSuccess;

        public InfoBean getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Named by adding an is prefix to the field isSuccess, and setIsSuccess mirrors it, so the
         * pair describes one boolean property.
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Record of point and sign-in figures. code and userCode are strings; the counters are
         * ints, which default to 0 when absent and cannot exceed Integer.MAX_VALUE.
         */
        public static class InfoBean implements Serializable {

            private String code;
            private int id;
            private int lastYearPoints;
            private int receivePoints;
            /**
             * repeatSign and signRemind are strings, not flags, so any check on them needs a
             * string comparison rather than a boolean test.
             */
            private String repeatSign;
            private int signDays;
            private String signRemind;
            private int sum;
            private int totalPoints;
            private int used;
            private int usedPoints;
            private String userCode;
            /**
             * Plain int with no logic attached; nothing here compares or increments it.
             */
            private int version;

            public String getCode() {
                return code;
            }

            public int getId() {
                return id;
            }

            public int getLastYearPoints() {
                return lastYearPoints;
            }

            public int getReceivePoints() {
                return receivePoints;
            }

            public String getRepeatSign() {
                return repeatSign;
            }

            public int getSignDays() {
                return signDays;
            }

            public String getSignRemind() {
                return signRemind;
            }

            public int getSum() {
                return sum;
            }

            public int getTotalPoints() {
                return totalPoints;
            }

            public int getUsed() {
                return used;
            }

            public int getUsedPoints() {
                return usedPoints;
            }

            public String getUserCode() {
                return userCode;
            }

            public int getVersion() {
                return version;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLastYearPoints(int lastYearPoints) {
                this.lastYearPoints = lastYearPoints;
            }

            public void setReceivePoints(int receivePoints) {
                this.receivePoints = receivePoints;
            }

            public void setRepeatSign(String repeatSign) {
                this.repeatSign = repeatSign;
            }

            public void setSignDays(int signDays) {
                this.signDays = signDays;
            }

            public void setSignRemind(String signRemind) {
                this.signRemind = signRemind;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public void setTotalPoints(int totalPoints) {
                this.totalPoints = totalPoints;
            }

            public void setUsed(int used) {
                this.used = used;
            }

            public void setUsedPoints(int usedPoints) {
                this.usedPoints = usedPoints;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}

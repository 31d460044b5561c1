/*
 * Response holder for one shop's bookable time slots on a single date. The date and shop code sit
 * at the top level, and each slot is an AppointScheduleTimeListBean in the list. Both classes
 * implement Serializable, so the object and its slot beans can be serialized together as long as
 * the list implementation is serializable too.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;
import java.util.List;

public class AppointScheduleTimeRes implements Serializable{


    /**
     * appointDate : 2018-01-31
     * appointScheduleTimeList : [{"appointStatus":"1","appointTimeId":"0","appointTimeName":"08:00-10:00"},{"appointStatus":"1","appointTimeId":"1","appointTimeName":"10:00-12:00"},{"appointStatus":"1","appointTimeId":"2","appointTimeName":"12:00-14:00"},{"appointStatus":"1","appointTimeId":"3","appointTimeName":"14:00-16:00"},{"appointStatus":"2","appointTimeId":"4","appointTimeName":"16:00-18:00"},{"appointStatus":"2","appointTimeId":"5","appointTimeName":"18:00-20:00"},{"appointStatus":"1","appointTimeId":"-1","appointTimeName":"全天"}]
     * shopCode : 70007745
     */

    private String appointDate;
    private String shopCode;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<AppointScheduleTimeListBean> appointScheduleTimeList;

    public String getAppointDate() {
        return appointDate;
    }

    public List<AppointScheduleTimeListBean> getAppointScheduleTimeList() {
        return appointScheduleTimeList;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public void setAppointScheduleTimeList(List<AppointScheduleTimeListBean> appointScheduleTimeList) {
        this.appointScheduleTimeList = appointScheduleTimeList;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * One time slot. Besides the slot fields it carries isCheck, a local selection flag that
     * starts false and is changed only through setCheck.
     */
    public static class AppointScheduleTimeListBean implements Serializable{
        /**
         * appointStatus : 1
         * appointTimeId : 0
         * appointTimeName : 08:00-10:00
         */
        private boolean isCheck = false;
        private String appointStatus;
        private String appointTimeId; // 时段序号
        private String appointTimeName; // 00:00-00:00

        public String getAppointStatus() {
            return appointStatus;
        }

        public String getAppointTimeId() {
            return appointTimeId;
        }

        public String getAppointTimeName() {
            return appointTimeName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setAppointStatus(String appointStatus) {
            this.appointStatus = appointStatus;
        }

        public void setAppointTimeId(String appointTimeId) {
            this.appointTimeId = appointTimeId;
        }

        public void setAppointTimeName(String appointTimeName) {
            this.appointTimeName = appointTimeName;
        }

        /**
         * The only way to change the selection flag. Nothing here clears the other slots' flags,
         * so keeping a single slot selected is left to the caller.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}

/*
 * Response holder for a shop's first bookable date and its time slots, with the same fields as
 * AppointScheduleTimeRes.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;
import java.util.List;

public class FirstAppointDateTimeRes implements Serializable {

    /**
     * appointDate : 2018-01-31
     * appointScheduleTimeList : [{"appointStatus":"1","appointTimeId":"0","appointTimeName":"08:00-10:00"},{"appointStatus":"1","appointTimeId":"1","appointTimeName":"10:00-12:00"},{"appointStatus":"1","appointTimeId":"2","appointTimeName":"12:00-14:00"},{"appointStatus":"1","appointTimeId":"3","appointTimeName":"14:00-16:00"},{"appointStatus":"1","appointTimeId":"4","appointTimeName":"16:00-18:00"},{"appointStatus":"1","appointTimeId":"5","appointTimeName":"18:00-20:00"},{"appointStatus":"1","appointTimeId":"-1","appointTimeName":"全天"}]
     * shopCode : 70007745
     */

    private String appointDate;
    private String shopCode;
    /**
     * Reuses AppointScheduleTimeRes.AppointScheduleTimeListBean, so slots here carry the same
     * isCheck flag. The two response classes share no parent type, so one cannot be passed where
     * the other is expected, although their slot lists can be moved between them.
     */
    private List<AppointScheduleTimeRes.AppointScheduleTimeListBean> appointScheduleTimeList;

    public String getAppointDate() {
        return appointDate;
    }

    public List<AppointScheduleTimeRes.AppointScheduleTimeListBean> getAppointScheduleTimeList() {
        return appointScheduleTimeList;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public void setAppointScheduleTimeList(List<AppointScheduleTimeRes.AppointScheduleTimeListBean> appointScheduleTimeList) {
        this.appointScheduleTimeList = appointScheduleTimeList;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}

/*
 * Holds a booking window as two date strings. Callers must parse them with the noted pattern,
 * because nothing here validates them.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;

/**
 * 门店可预约的日期范围(yyyy-MM-dd)
 */
public class AppointScheduleDateRes implements Serializable {

    /**
     * A null or badly formatted date only fails when the caller parses it.
     */
    private String beginDate;
    private String endDate;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}

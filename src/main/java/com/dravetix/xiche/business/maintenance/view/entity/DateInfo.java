/*
 * Holds one selectable date entry: a date string, a weekday label, a separate dataStr text and a
 * checked flag that starts false.
 */
package com.dravetix.xiche.business.maintenance.view.entity;

import java.io.Serializable;

public class DateInfo implements Serializable {
    private String date;
    private String week;
    private String dataStr;
    private boolean isCheck = false;

    public String getDataStr() {
        return dataStr;
    }

    public String getDate() {
        return date;
    }

    /**
     * Builds "date(week)" from date and week, not from dataStr; for example, "05-20" and "周一" give
     * "05-20(周一)", and an unset field shows as the text "null".
     */
    public String getDateStr() {
        return date + "(" + week + ")";
    }

    public String getWeek() {
        return week;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}

/*
 * Request body holding the arr, date, dep and fnum strings on top of what HttpReqHeader carries;
 * each value is stored as given, with no checks, and any field never set stays null.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class AirporTerminalReq extends HttpReqHeader {

    private String arr;
    private String date;
    private String dep;
    private String fnum;

    public String getArr() {
        return arr;
    }

    public String getDate() {
        return date;
    }

    public String getDep() {
        return dep;
    }

    public String getFnum() {
        return fnum;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

}

/*
 * Request that changes an existing order: it names the order by orderNo and carries the new
 * appointment time, rider name and phone, flight number, arrival time and order time. The single
 * constructor sets all seven fields at once, and the setters let any of them be replaced
 * afterwards. No value is checked, so nulls are kept as they are.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class ModifyOrderReq extends HttpReqHeader {

    private String orderNo;
    private String appointmentTime;

    private String riderName;
    private String riderPhone;
    private String flightNum;
    private String arriveTime;
    private String orderTime;

    /**
     * Parameter order matters because every parameter is a String: swapping arriveTime and
     * orderTime still compiles but stores each value under the other name.
     */
    public ModifyOrderReq(String orderNo,String appointmentTime,String riderName,String riderPhone,String flightNum,String arriveTime,String orderTime){
        this.orderNo = orderNo;
        this.appointmentTime = appointmentTime;
        this.riderName = riderName;
        this.riderPhone = riderPhone;
        this.flightNum = flightNum;
        this.arriveTime = arriveTime;
        this.orderTime = orderTime;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setAppointmentTime(String str) {
        this.appointmentTime = str;
    }

    public void setArriveTime(String str) {
        this.arriveTime = str;
    }

    public void setFlightNum(String str) {
        this.flightNum = str;
    }

    public void setOrderNo(String str) {
        this.orderNo = str;
    }

    public void setOrderTime(String str) {
        this.orderTime = str;
    }

    public void setRiderName(String str) {
        this.riderName = str;
    }

    public void setRiderPhone(String str) {
        this.riderPhone = str;
    }

}

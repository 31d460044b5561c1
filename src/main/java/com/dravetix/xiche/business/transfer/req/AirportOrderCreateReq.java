/*
 * Request that creates an airport transfer order. Its fields are filled either one at a time
 * through the setters or all together by parseData, which copies them from a TransferOrderH5 and
 * then stamps the channel, the timestamp and, when the session has one, the city code. All values
 * are strings, so any formatting of amounts, coordinates or times is left to whoever fills them. A
 * setter called after parseData replaces the value parseData wrote.
 */
package com.dravetix.xiche.business.transfer.req;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.transfer.data.TransferOrderH5;

import app.core.UserSession;

public class AirportOrderCreateReq extends HttpReqHeader {
    /**
     * Filled from the session city code in parseData; when that code is empty it keeps its earlier
     * value, which is null if it was never set.
     */
    private String activityCode;
    private String airportCode;
    private String amount;
    private String babyChair;
    private String couponAmount;
    private String couponId;
    private String destination;
    private String destinationAreaName;
    private String destinationCityName;
    private String destinationLatitude;
    private String flightAddress;
    private String flightArriveTime;
    private String flightNum;
    private String mayDistance;
    /**
     * After parseData this is always "1", whatever the source held.
     */
    private String orderChannel;
    private String orderTime;
    /**
     * After parseData this holds the current time in epoch milliseconds as a decimal string, not a
     * value taken from the source.
     */
    private String orderTimeStamp;
    private String riderId;
    private String riderName;
    private String riderPhone;
    private String serviceCarType;
    private String serviceType;
    private String startAdress;
    private String startAreaName;
    private String startCityName;
    private String startLongitude;
    private String ticketId;
    private String useCarTime;

    /**
     * The getters return the stored values as they are, which may be null.
     */
    public String getActivityCode() {
        return activityCode;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getBabyChair() {
        return babyChair;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationAreaName() {
        return destinationAreaName;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public String getDestinationLatitude() {
        return destinationLatitude;
    }

    public String getFlightAddress() {
        return flightAddress;
    }

    public String getFlightArriveTime() {
        return flightArriveTime;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public String getMayDistance() {
        return mayDistance;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public String getRiderId() {
        return riderId;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public String getServiceCarType() {
        return serviceCarType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartAdress() {
        return startAdress;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    /**
     * Copies the order fields from data into this request; a null data leaves every field
     * untouched. Values are assigned, not validated, so a getter that returns null makes the
     * matching field null.
     */
    public void parseData(TransferOrderH5 data) {
        if (data != null) {
            this.serviceType = data.getServiceType();
            // Each copy is a plain assignment, so their order matters only for orderChannel and
            // orderTimeStamp, which are assigned twice.
            this.useCarTime = data.getUseCarTime();
            this.startAdress = data.getStartAdress();
            this.destination = data.getDestination();
            this.couponId = data.getCouponId();
            this.ticketId = data.getTicketId();
            this.couponAmount = data.getCouponAmount();
            this.amount = data.getAmount();
            // Only the start longitude and the destination latitude are carried; the class has no
            // fields for the other two coordinates.
            this.startLongitude = data.getStartLongitude();
            this.destinationLatitude = data.getDestinationLatitude();
            this.startCityName = data.getStartCityName();
            this.startAreaName = data.getStartAreaName();
            this.destinationCityName = data.getDestinationCityName();
            this.destinationAreaName = data.getDestinationAreaName();
            this.riderName = data.getRiderName();
            this.riderPhone = data.getRiderPhone();
            this.riderId = data.getRiderId();
            this.babyChair = data.getBabyChair();
            this.serviceCarType = data.getServiceCarType();
            this.mayDistance = data.getMayDistance();
            this.airportCode = data.getAirportCode();
            this.orderTimeStamp = data.getOrderTimeStamp();
            this.orderChannel = data.getOrderTime();
            this.flightNum = data.getFlightNum();
            this.flightAddress = data.getFlightAddress();
            this.orderTime = data.getOrderTime();
            this.flightArriveTime = data.getFlightArriveTime();
            // These run after the copies above, so they replace what was taken from data for
            // orderChannel and orderTimeStamp. For example, a clock reading of 1234 ms would give
            // orderTimeStamp "1234".
            this.orderChannel = "1";
            this.orderTimeStamp = System.currentTimeMillis() + "";
            // activityCode is overwritten only when the shared session has a non-empty city code;
            // TextUtils.isEmpty treats null and "" alike, and in either case the earlier value is
            // kept.
            if (!TextUtils.isEmpty(UserSession.getShared().getCityCode())) {
                this.activityCode = UserSession.getShared().getCityCode();
            }

        }
    }

    public void setActivityCode(String str) {
        this.activityCode = str;
    }

    public void setAirportCode(String str) {
        this.airportCode = str;
    }

    public void setAmount(String str) {
        this.amount = str;
    }

    public void setBabyChair(String str) {
        this.babyChair = str;
    }

    public void setCouponAmount(String str) {
        this.couponAmount = str;
    }

    public void setCouponId(String str) {
        this.couponId = str;
    }

    public void setDestination(String str) {
        this.destination = str;
    }

    public void setDestinationAreaName(String str) {
        this.destinationAreaName = str;
    }

    public void setDestinationCityName(String str) {
        this.destinationCityName = str;
    }

    public void setDestinationLatitude(String str) {
        this.destinationLatitude = str;
    }

    public void setFlightAddress(String str) {
        this.flightAddress = str;
    }

    public void setFlightArriveTime(String str) {
        this.flightArriveTime = str;
    }

    public void setFlightNum(String str) {
        this.flightNum = str;
    }

    public void setMayDistance(String str) {
        this.mayDistance = str;
    }

    public void setOrderChannel(String str) {
        this.orderChannel = str;
    }

    public void setOrderTime(String str) {
        this.orderTime = str;
    }

    public void setOrderTimeStamp(String str) {
        this.orderTimeStamp = str;
    }

    public void setRiderId(String str) {
        this.riderId = str;
    }

    public void setRiderName(String str) {
        this.riderName = str;
    }

    public void setRiderPhone(String str) {
        this.riderPhone = str;
    }

    public void setServiceCarType(String str) {
        this.serviceCarType = str;
    }

    public void setServiceType(String str) {
        this.serviceType = str;
    }

    public void setStartAdress(String str) {
        this.startAdress = str;
    }

    public void setStartAreaName(String str) {
        this.startAreaName = str;
    }

    public void setStartCityName(String str) {
        this.startCityName = str;
    }

    public void setStartLongitude(String str) {
        this.startLongitude = str;
    }

    public void setTicketId(String str) {
        this.ticketId = str;
    }

    public void setUseCarTime(String str) {
        this.useCarTime = str;
    }
}

/*
 * Request for a price quote on a transfer trip. It carries the airport code, service type and time
 * of use, plus city and area names for the start and the destination, one coordinate for each end,
 * and the trip mileage. It has only the implicit no-argument constructor, so every field starts as
 * null and is filled through the setters before use. Nothing is validated or converted.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class OrderQuotationReq extends HttpReqHeader {
    private String airportCode;
    private String destinationAreaName;
    private String destinationCityName;
    private String destinationLatitude;
    /**
     * Kept as a string, so its unit and number format are whatever the caller writes.
     */
    private String mileage;
    private String serviceType;
    private String startAreaName;
    private String startCityName;
    /**
     * As in the order-create request, only the start longitude and the destination latitude are
     * held.
     */
    private String startLongitude;
    private String useCarTime;

    public String getAirportCode() {
        return airportCode;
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

    public String getMileage() {
        return mileage;
    }

    public String getServiceType() {
        return serviceType;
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

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setAirportCode(String str) {
        this.airportCode = str;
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

    public void setMileage(String str) {
        this.mileage = str;
    }

    public void setServiceType(String str) {
        this.serviceType = str;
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

    public void setUseCarTime(String str) {
        this.useCarTime = str;
    }
}

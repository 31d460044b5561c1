/*
 * Serializable pricing entry holding a string serviceType alongside six doubles: a flat price, a
 * starting price with its starting mileage, beyondPrice, and two garage-related amounts. No
 * formula combining them appears here; the class only stores and returns the values.
 */
package com.dravetix.xiche.business.roadrescue.res;

import java.io.Serializable;

public class RoadHelpPriceData implements Serializable {

    /**
     * Primitive doubles default to 0.0, so a field that is never set reads as zero rather than
     * null and cannot be told apart from a real zero.
     */
    private double beyondPrice;
    private double garageIncPrice;
    private double garagePrice;
    private double price;
    private String serviceType;
    private double startingMileage;
    private double startingPrice;

    public double getBeyondPrice() {
        return beyondPrice;
    }

    public double getGarageIncPrice() {
        return garageIncPrice;
    }

    public double getGaragePrice() {
        return garagePrice;
    }

    public double getPrice() {
        return price;
    }

    public String getServiceType() {
        return serviceType;
    }

    public double getStartingMileage() {
        return startingMileage;
    }

    public double getStartingPrice() {
        return startingPrice;
    }

    public void setBeyondPrice(double beyondPrice) {
        this.beyondPrice = beyondPrice;
    }

    public void setGarageIncPrice(double garageIncPrice) {
        this.garageIncPrice = garageIncPrice;
    }

    public void setGaragePrice(double garagePrice) {
        this.garagePrice = garagePrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartingMileage(double startingMileage) {
        this.startingMileage = startingMileage;
    }

    public void setStartingPrice(double startingPrice) {
        this.startingPrice = startingPrice;
    }
}

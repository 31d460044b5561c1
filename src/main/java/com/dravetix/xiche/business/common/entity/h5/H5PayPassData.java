/*
 * Collects the details of a payment as strings: amount, order number, city, service, shop,
 * subcategory and effect day, plus an app name and a package name. Every accessor just reads or
 * overwrites a field, so nothing parses the amount or checks that the codes and names belong
 * together.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class H5PayPassData implements Serializable {
    /**
     * The amount is text, not a number; any rounding or currency handling has to happen wherever
     * it is read.
     */
    private String amount;
    /**
     * Unlike the other fields, app_name and package_name start with preset values, so a new object
     * already carries them and a caller sets them only to override; setting null replaces the
     * preset.
     */
    private String app_name = "示例应用";
    private String cityName;
    private String effectDay;
    private String orderNo;
    private String package_name = "com.dravetix.xiche";
    private String serviceCode;
    private String serviceName;
    private String shopCode;
    private String shopName;
    private String subcategoryCode;

    public String getAmount() {
        return amount;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEffectDay() {
        return effectDay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSubcategoryCode() {
        return subcategoryCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEffectDay(String effectDay) {
        this.effectDay = effectDay;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSubcategoryCode(String subcategoryCode) {
        this.subcategoryCode = subcategoryCode;
    }
}

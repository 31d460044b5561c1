/*
 * Request body for a road-rescue order, extending HttpReqHeader with route, vehicle, contact and
 * price fields. All of them are held as strings, including coordinates, distance and amount. Four
 * fields start with fixed defaults (app name, order channel, package name and device type) that
 * setters can overwrite, and the rest stay null until the caller sets them. getServiceName turns
 * the service type code into a display label.
 */
package com.dravetix.xiche.business.roadrescue.res;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class RAH5PayPassData extends HttpReqHeader {

    private String amount;//路救费用(必填)
    /**
     * Prefilled, like ordChannel, package_name and type, so a freshly built request already
     * carries these values without any setter call.
     */
    private String app_name = "示例应用";//app名
    private String city;//起点城市(必填)
    /**
     * Nothing in this class copies city into country, so the caller has to set both.
     */
    private String country;//等于city
    private String desCity;//终点城市(必填)
    private String desCountry;
    /**
     * Latitude and longitude are strings here, unlike the double coordinates in RAContent.
     */
    private String desLatitude;//终点地纬度(必填)
    private String desLongitude;//终点地经度(必填)
    private String destination;//目的地(必填)
    /**
     * Stored as a string, so the unit and number format are whatever the caller writes.
     */
    private String distance;//路线:起点到目的地的距离 (必填)
    private String garage;//车库
    private String ordChannel = "2";//订单渠道(非必填)
    private String package_name = "com.dravetix.xiche";//包名称(必填)
    private String plateNumber;//车牌号码(必填)
    private String resLatitude;//起点纬度(必填)
    private String resLongitude;//起点经度(必填)
    private String rescueLocation;//路救起点(必填)
    private String serviceType;//路救服务类型(必填)
    private String telephone;//手机号码(必填)
    private String type = "Android";//设备类型(必填)
    private String vehicleBrand;//车辆品牌(非必填)

    public String getAmount() {
        return amount;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDesCity() {
        return desCity;
    }

    public String getDesCountry() {
        return desCountry;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public String getDestination() {
        return destination;
    }

    public String getDistance() {
        return distance;
    }

    public String getGarage() {
        return garage;
    }

    public String getOrdChannel() {
        return ordChannel;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getResLatitude() {
        return resLatitude;
    }

    public String getResLongitude() {
        return resLongitude;
    }

    public String getRescueLocation() {
        return rescueLocation;
    }

    /**
     * Maps the serviceType code to a label: "1" gives 搭电, "2" gives 换胎 and "3" gives 拖车.
     * TextUtils.equals tolerates a null serviceType, which falls through to the empty string like
     * any other unknown code. Unlike RoadHelpOrderInfoData.getServiceTypeName, this method does
     * not default unknown codes to 拖车.
     */
    public String getServiceName() {
        if (TextUtils.equals(serviceType, "1")) {
            return "搭电";
        } else if (TextUtils.equals(serviceType, "2")) {
            return "换胎";
        } else if (TextUtils.equals(serviceType, "3")) {
            return "拖车";
        } else {
            return "";
        }
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getType() {
        return type;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesCity(String desCity) {
        this.desCity = desCity;
    }

    public void setDesCountry(String desCountry) {
        this.desCountry = desCountry;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGarage(String garage) {
        this.garage = garage;
    }

    public void setOrdChannel(String ordChannel) {
        this.ordChannel = ordChannel;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setResLatitude(String resLatitude) {
        this.resLatitude = resLatitude;
    }

    public void setResLongitude(String resLongitude) {
        this.resLongitude = resLongitude;
    }

    public void setRescueLocation(String rescueLocation) {
        this.rescueLocation = rescueLocation;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }
}

/*
 * Holds the filter, paging, location and search parameters of a car-wash store list query as
 * mutable strings, on top of the common fields inherited from HttpReqHeader. Every field is a
 * plain getter/setter pair with no validation or conversion, so page numbers, coordinates and the
 * 0/1 flags are kept exactly as the caller sets them. Only pageSize has a default; every other
 * field stays null until its setter is called.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:洗车门店 请求布局
 */
public class CarwashStoreListReq extends HttpReqHeader {

    /**
     * The yes/no filters in this class are strings, not booleans, so each is kept exactly as
     * written, for example "1" or "0", and a filter that is never set stays null.
     */
    private String bigCar;//是否大车（1：是；0：不是）

    private String chainStr;//是否连锁（0：全部 1：是）

    private String isOpenStr;// 是否营业(0：全部，1：营业中)

    /**
     * Has no default, unlike pageSize, so a caller that never calls setPageNum leaves it null.
     */
    private String pageNum;

    /**
     * Defaults to "10" for each new instance. setPageSize replaces it with any string, including
     * null, so a caller only needs to set it to ask for a size other than 10.
     */
    private String pageSize = "10";

    private String priority;

    private String areaNumber;//区县code

    private String cityName;	//城市名称

    private String cityNumber;

    /**
     * Coordinates are kept as text, for example "31.23", and nothing here parses or range-checks
     * them. Latitude and longitude have separate setters, so both must be set for a location to be
     * complete.
     */
    private String cusumerLatitude;
    private String cusumerLongitude;

    private String serviceCode;	//服务编号
    private String shopName;
    private String subCategoryCode;//类型编码 0 全部

    private String stationStr;	//是否加油(0：全部，1：是)

    private String storeTypeStr;//	商超 0:默认(全部) 1:普通超市 2:大型超市

    private String ticketId;	//卷票的 ssocode

    public String getAreaNumber() {
        return areaNumber;
    }

    public String getBigCar() {
        return bigCar;
    }

    public String getChainStr() {
        return chainStr;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNumber() {
        return cityNumber;
    }

    public String getCusumerLatitude() {
        return cusumerLatitude;
    }

    public String getCusumerLongitude() {
        return cusumerLongitude;
    }

    public String getIsOpenStr() {
        return isOpenStr;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPriority() {
        return priority;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStationStr() {
        return stationStr;
    }

    public String getStoreTypeStr() {
        return storeTypeStr;
    }

    public String getSubCategoryCode() {
        return subCategoryCode;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setAreaNumber(String areaNumber) {
        this.areaNumber = areaNumber;
    }

    public void setBigCar(String bigCar) {
        this.bigCar = bigCar;
    }

    public void setChainStr(String chainStr) {
        this.chainStr = chainStr;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNumber(String cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setCusumerLatitude(String cusumerLatitude) {
        this.cusumerLatitude = cusumerLatitude;
    }

    public void setCusumerLongitude(String cusumerLongitude) {
        this.cusumerLongitude = cusumerLongitude;
    }

    public void setIsOpenStr(String isOpenStr) {
        this.isOpenStr = isOpenStr;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStationStr(String stationStr) {
        this.stationStr = stationStr;
    }

    public void setStoreTypeStr(String storeTypeStr) {
        this.storeTypeStr = storeTypeStr;
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}

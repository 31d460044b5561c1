/*
 * Request holder for a paged maintenance shop search, on top of HttpReqHeader's fields. It carries
 * search text, region, user coordinates, engine oil codes and the page to fetch. Both constructors
 * go through intiData, which fills the nine fields they share; the longer one also sets bigCar and
 * a real shopCode. Fields that neither constructor sets (chainStr, cityNumber, isOpenStr,
 * stationStr and storeTypeStr) stay null unless their setters are called after construction.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * @packname com.dravetix.xiche.business.maintenance.javabean.req
 * @name 维保门店列表请求参数类
 **/
public class StoreListReq extends HttpReqHeader {


    /**
     * Every field is a String, including flags such as bigCar and isOpenStr, and this class does
     * not restrict which values they may hold.
     */
    private String areaNumber;//区域编号
    private String bigCar;//是否选择大车维保
    private String chainStr;// 连锁名称
    private String cityName;// 城市名称
    private String cityNumber;// 城市编号
    private String cusumerLatitude; // 用户当前所在地纬度
    private String cusumerLongitude; // 用户当前所在地经度
    private String engineOilCodes;//多个机油编号
    private String isOpenStr;// 是否营业中
    private String pageNum; //页码
    /**
     * The only field with an initial value. Neither constructor touches pageSize, so each request
     * asks for 10 shops per page unless setPageSize replaces it.
     */
    private String pageSize = "10"; // 单页大小
    private String priority; // 检索优先级
    private String shopCode;//门店编号
    private String shopName; // 店名
    private String stationStr;// 站点编号
    private String storeTypeStr;// 门店类型编码

    /**
     * Passes null for shopCode and never sets bigCar, so both stay null on this path. The argument
     * order puts longitude before latitude, and because every parameter is a String, swapping them
     * still compiles without warning.
     */
    public StoreListReq(String shopName, String areaNumber, String cityName, String priority, String cusumerLongitude, String cusumerLatitude, String engineOilCodes, String pageNum) {
        intiData(null, shopName, areaNumber, cityName, priority, cusumerLongitude, cusumerLatitude, engineOilCodes, pageNum);
    }

    /**
     * Shared by both constructors so the common assignments live in one place. It stores each
     * argument as given, with no trimming or null checks.
     */
    private void intiData(String shopCode, String shopName, String areaNumber, String cityName, String priority, String cusumerLongitude, String cusumerLatitude, String engineOilCodes, String pageNum) {
        this.shopCode = shopCode;
        this.shopName = shopName;
        this.areaNumber = areaNumber;
        this.cityName = cityName;
        this.priority = priority;
        this.cusumerLongitude = cusumerLongitude;
        this.cusumerLatitude = cusumerLatitude;
        this.engineOilCodes = engineOilCodes;
        this.pageNum = pageNum;

    }

    /**
     * Same argument order as the shorter constructor, with shopCode added at the front and bigCar
     * at the end.
     */
    public StoreListReq(String shopCode, String shopName, String areaNumber, String cityName, String priority, String cusumerLongitude, String cusumerLatitude, String engineOilCodes, String pageNum, String bigCar) {
        intiData(shopCode, shopName, areaNumber, cityName, priority, cusumerLongitude, cusumerLatitude, engineOilCodes, pageNum);
        // Set after intiData because intiData has no bigCar parameter.
        this.bigCar = bigCar;
    }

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

    public String getEngineOilCodes() {
        return engineOilCodes;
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

    public String getShopCode() {
        return shopCode;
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

    public void setEngineOilCodes(String engineOilCodes) {
        this.engineOilCodes = engineOilCodes;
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

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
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
}

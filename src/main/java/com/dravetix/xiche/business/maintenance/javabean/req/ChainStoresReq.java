/*
 * Gathers the filters for a store list query: the car's default product, displacement and year, a
 * large-car value, an engine oil code, a chain name and a page number, plus a city and the user's
 * coordinates. The seven-argument constructor stores the caller's values and pulls the city and
 * the coordinates from shared state at that moment. The no-argument constructor leaves every field
 * null, for filling through setters.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.home.fragment.IndexFragment;

import app.util.SpUtil;

public class ChainStoresReq extends HttpReqHeader {
    public String defaultProductId;
    public String defaultPaiLiang;
    public String defaultYear;
    public String cityName;
    public String engineOilCode;
    public String cusumerLongitude;
    public String cusumerLatitude;
    public String bigCar;
    public String chainName;
    /**
     * Unlike the other fields, the page number is private, so it is reachable only through
     * getPageNum and setPageNum.
     */
    private String pageNum;

    public ChainStoresReq() {
    }

    public String getBigCar() {
        return bigCar;
    }

    public String getChainName() {
        return chainName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCusumerLatitude() {
        return cusumerLatitude;
    }

    public String getCusumerLongitude() {
        return cusumerLongitude;
    }

    public String getDefaultPaiLiang() {
        return defaultPaiLiang;
    }

    public String getDefaultProductId() {
        return defaultProductId;
    }

    public String getDefaultYear() {
        return defaultYear;
    }

    public String getEngineOilCode() {
        return engineOilCode;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setBigCar(String bigCar) {
        this.bigCar = bigCar;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCusumerLatitude(String cusumerLatitude) {
        this.cusumerLatitude = cusumerLatitude;
    }

    public void setCusumerLongitude(String cusumerLongitude) {
        this.cusumerLongitude = cusumerLongitude;
    }

    public void setDefaultPaiLiang(String defaultPaiLiang) {
        this.defaultPaiLiang = defaultPaiLiang;
    }

    public void setDefaultProductId(String defaultProductId) {
        this.defaultProductId = defaultProductId;
    }

    public void setDefaultYear(String defaultYear) {
        this.defaultYear = defaultYear;
    }

    public void setEngineOilCode(String engineOilCode) {
        this.engineOilCode = engineOilCode;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Parameter order differs from field order, with bigCar before engineOilCode. Every argument
     * is a string, so a misplaced one still compiles.
     */
    public ChainStoresReq(String defaultProductId, String defaultPaiLiang, String defaultYear, String bigCar, String engineOilCode, String chainName, String pageNum) {
        this.defaultProductId = defaultProductId;
        this.defaultPaiLiang = defaultPaiLiang;
        this.defaultYear = defaultYear;
        // Reads the static IndexFragment.cityName once. A later change to it does not reach this
        // request, so a new request must be built after the city changes.
        this.cityName = IndexFragment.cityName;
        this.engineOilCode = engineOilCode;
        // Longitude and latitude come from SpUtil under the keys "log" and "lat". Like the city,
        // they are copied once, at construction.
        this.cusumerLongitude = SpUtil.getString("log");
        this.cusumerLatitude = SpUtil.getString("lat");
        this.bigCar = bigCar;
        this.chainName = chainName;
        this.pageNum = pageNum;
    }
}

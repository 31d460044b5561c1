/*
 * Carries the car's default product, displacement and year, a large-car value, an engine oil code,
 * a city name and the user's coordinates. The five-argument constructor stores the caller's values
 * and reads the coordinates from SpUtil. The no-argument constructor leaves everything null, for
 * use with setters.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import app.util.SpUtil;

public class EngineOilDefaultReq extends HttpReqHeader {

    private String cityName;
    private String defaultYear;
    private String defaultPaiLiang;
    private String defaultProductId;
    private String engineOilCode;
    private String cusumerLongitude;
    private String cusumerLatitude;
    private String bigCar;

    public EngineOilDefaultReq() {
    }

    public String getBigCar() {
        return bigCar;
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

    public void setBigCar(String bigCar) {
        this.bigCar = bigCar;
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

    /**
     * Arguments arrive as product id, displacement, year, large-car value and oil code. That is
     * neither the field order nor the order of the assignments below. Matching is by parameter
     * name, so the order of the body's assignments has no effect, but callers must follow the
     * parameter order.
     */
    public EngineOilDefaultReq(String defaultProductId, String defaultPaiLiang, String defaultYear, String bigCar, String engineOilCode) {
        this.defaultYear = defaultYear;
        this.defaultPaiLiang = defaultPaiLiang;
        this.defaultProductId = defaultProductId;
        this.engineOilCode = engineOilCode;
        // Coordinates are copied from the SpUtil keys "log" and "lat" once, at construction.
        // cityName is not set here and stays null unless setCityName is called.
        this.cusumerLongitude = SpUtil.getString("log");
        this.cusumerLatitude = SpUtil.getString("lat");
        this.bigCar = bigCar;
    }
}

/*
 * Request parameters for the home-page engine-oil lookup. It carries the city, product id,
 * displacement, year and a large-vehicle flag, all held as strings, filled either in one go by the
 * five-argument constructor or field by field through the setters.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 首页机油查询请求参数
 */
public class QueryIndexEngineOilReq extends HttpReqHeader {
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 产品Id
     */
    private String productId;
    /**
     * 排量
     */
    private String paiLiang;
    /**
     * 年份
     */
    private String year;
    /**
     * 大车
     */
    private String bigCar;

    /**
     * Every field starts as null. Callers using this form must set each field they need.
     */
    public QueryIndexEngineOilReq() {
    }

    /**
     * All five parameters are strings, so passing them in the wrong order compiles silently. The
     * order is city, product id, displacement, year, then the large-vehicle flag.
     */
    public QueryIndexEngineOilReq(String cityName, String productId, String paiLiang, String year, String bigCar) {
        this.cityName = cityName;
        this.productId = productId;
        this.paiLiang = paiLiang;
        this.year = year;
        this.bigCar = bigCar;
    }

    public String getBigCar() {
        return this.bigCar;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getPaiLiang() {
        return this.paiLiang;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getYear() {
        return this.year;
    }

    public void setBigCar(String bigCar) {
        this.bigCar = bigCar;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPaiLiang(String paiLiang) {
        this.paiLiang = paiLiang;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setYear(String year) {
        this.year = year;
    }
}

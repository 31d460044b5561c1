/*
 * Request parameters for one page of the gas-station list. Both filled constructors follow the
 * same steps: they store the city and page, take the priority from Store.Priority.dis, and read
 * the saved longitude and latitude from SpUtil under the keys "log" and "lat". The two-argument
 * form fixes the oil grade to "92". Every field is sent as a string, and gasBrandType is only ever
 * set through its setter.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.config.Store;

import app.util.SpUtil;

/**
 * 油站列表请求参数
 */
public class OilListReq extends HttpReqHeader {

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 消费者纬度
     */
    private String cusumerLatitude;

    /**
     * 消费者经度
     */
    private String cusumerLongitude;

    /**
     * 油站品牌
     */
    private String gasBrandType;

    /**
     * 油号
     */
    private String oilNo;

    /**
     * 当前页
     */
    private String pageNum;

    /**
     * 优先级
     */
    private String priority;

    /**
     * Leaves every field null, so a caller using this form must fill each field through the
     * setters.
     */
    public OilListReq() {
    }

    public OilListReq(String oilNo, String cityName, int page) {
        this.oilNo = oilNo;
        this.cityName = cityName;
        // The page number is turned into its decimal text, so page 3 becomes "3". Zero and
        // negative pages pass through unchecked.
        this.pageNum = Integer.toString(page);
        this.priority = Store.Priority.dis.getValues();
        this.cusumerLongitude = SpUtil.getString("log");
        // Coordinates are read once, when the object is built. Values saved to SpUtil afterwards
        // do not reach this request.
        this.cusumerLatitude = SpUtil.getString("lat");
    }

    /**
     * Same steps as the three-argument constructor, except the oil grade is always "92" instead of
     * a caller-supplied value.
     */
    public OilListReq(String cityName, int page) {
        this.oilNo = "92";
        this.cityName = cityName;
        this.pageNum = Integer.toString(page);
        this.priority = Store.Priority.dis.getValues();
        this.cusumerLongitude = SpUtil.getString("log");
        this.cusumerLatitude = SpUtil.getString("lat");
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCusumerLatitude() {
        return this.cusumerLatitude;
    }

    public String getCusumerLongitude() {
        return this.cusumerLongitude;
    }

    public String getGasBrandType() {
        return this.gasBrandType;
    }

    public String getOilNo() {
        return this.oilNo;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getPriority() {
        return this.priority;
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

    public void setGasBrandType(String gasBrandType) {
        this.gasBrandType = gasBrandType;
    }

    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}

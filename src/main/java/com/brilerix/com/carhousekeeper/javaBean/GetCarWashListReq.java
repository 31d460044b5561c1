/*
 * Carries search, range, city, user point and paging values for a car wash list query, all as
 * Strings. Unlike the other requests shown, it does not extend HttpReqHeader, so it has no header
 * fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class GetCarWashListReq {
    private String search;
    private String range;
    private String cityName;
    private String userPoint;
    /**
     * Page and pageSize are Strings here, while NoteReq's setPageSize takes the int 10, so callers
     * must convert numbers themselves.
     */
    private String page;
    private String pageSize;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}

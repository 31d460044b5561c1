/*
 * Carries the parameters for fetching one page of a shop's evaluations, narrowed by label code,
 * rating code and three show flags. All eight fields are strings with plain getters and setters
 * and no defaults or checks, so each starts as null. That includes pageSize, which the store list
 * request defaults to "10".
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class EvaluateDetailListReq extends HttpReqHeader{
    private String labelCode;
    private String pageNum;
    private String pageSize;
    private String ratingCode;
    private String shopCode;
    private String showContents;
    /**
     * The field and its accessors getShowMaintian and setShowMaintian keep this spelling, so
     * callers must use it exactly.
     */
    private String showMaintian;
    private String showSpecial;

    public String getLabelCode() {
        return labelCode;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRatingCode() {
        return ratingCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShowContents() {
        return showContents;
    }

    public String getShowMaintian() {
        return showMaintian;
    }

    public String getShowSpecial() {
        return showSpecial;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShowContents(String showContents) {
        this.showContents = showContents;
    }

    public void setShowMaintian(String showMaintian) {
        this.showMaintian = showMaintian;
    }

    public void setShowSpecial(String showSpecial) {
        this.showSpecial = showSpecial;
    }
}

/*
 * Plain request holder for a page of a shop's reviews, filtered by label, rating and three show
 * flags, on top of the header fields inherited from HttpReqHeader. There is no constructor, so
 * every field stays null until its setter is called.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * @packname com.dravetix.xiche.business.maintenance.javabean.req
 * @name 维保门店评论列表请求参数类
 **/
public class StoreEvaluateDetailListReq extends HttpReqHeader {
    private String labelCode;//标签id
    /**
     * Page number and page size are Strings, not ints, so any numeric check or arithmetic on them
     * needs parsing first.
     */
    private String pageNum;// 页数
    private String pageSize;// 请求页大小
    private String ratingCode;//评价等级
    private String shopCode;//门店编号
    /**
     * The three show flags are Strings holding "0" or "1", so a boolean must be converted to one
     * of those before it is set.
     */
    private String showContents;// 是否只显示有内容的评价。0-否，1-是
    private String showMaintian;// 显示维保评论。0-否，1-是
    private String showSpecial;// 显示优质评论。0-否，1-是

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

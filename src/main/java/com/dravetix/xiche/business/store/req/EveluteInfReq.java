/*
 * Collects one evaluation submission for a car-wash shop: shop and service codes, order number,
 * score, evaluation type, label code, free text and a signature string. Every field is a plain
 * string set through setters, except signature, which gets its value when the object is created.
 */
package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:评价回复
 */
public class EveluteInfReq extends HttpReqHeader {
    private String shopCode;//洗车门店
    private String score;
    private String evaluateType;//评论类型
    private String content;
    private String serviceCode;
    private String orderNo;
    private String labelCode;

    /**
     * Computed once for each instance at construction by appending a fixed suffix to
     * System.currentTimeMillis(). For example, an object built at millisecond 1700 gets "1700"
     * followed by the suffix. The value is never refreshed later, and setSignature overwrites it
     * completely.
     */
    private String signature = System.currentTimeMillis() + "##oiusasv";

    public String getContent() {
        return content;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getScore() {
        return score;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSignature() {
        return signature;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}

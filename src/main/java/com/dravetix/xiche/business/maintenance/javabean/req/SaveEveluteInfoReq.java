/*
 * Holds an evaluation of an order: order number, shop code, score, content, label code, service
 * code and evaluation type, all strings. With no declared constructor, instances start with every
 * field null and are filled through setters.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 保养评论
 */

public class SaveEveluteInfoReq extends HttpReqHeader {

    /**
     * orderNo : string
     * shopCode : string
     * score : string
     * content : string
     * labelCode : string
     * serviceCode : string
     * evaluateType : string
     */

    private String orderNo;
    private String shopCode;
    /**
     * score is a string, so a rating travels as text and no range check happens here. The same
     * holds for evaluateType, whose allowed values are not defined in this class.
     */
    private String score;
    private String content;
    private String labelCode;
    private String serviceCode;
    private String evaluateType;

    /**
     * Accessors only read or replace single fields; nothing ties content, labelCode or score
     * together, so any of them may be sent while the others stay null.
     */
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
}

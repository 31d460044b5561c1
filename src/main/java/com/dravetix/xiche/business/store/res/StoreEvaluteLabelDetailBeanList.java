/*
 * One evaluation label, with its code, name, count and click state, all held as strings. Because a
 * constructor is declared, the class has no no-argument constructor.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

/**
 * 标签列表
 */

public class StoreEvaluteLabelDetailBeanList implements Serializable {

    // 标签个数
    private String evaluteCount;

    // 是否点击
    private String isClick;

    // 标签code
    private String labelCode;

    // 标签名称
    private String labelName;
    
    /**
     * The only constructor takes labelCode, labelName and then evaluteCount, in that argument
     * order. isClick is left null until setIsClick is called.
     */
    public StoreEvaluteLabelDetailBeanList(String labelCode,String labelName,String evaluteCount)
    {
    	this.labelName=labelName;
    	this.labelCode=labelCode;
    	this.evaluteCount=evaluteCount;
    }

    public String getEvaluteCount() {
        return evaluteCount;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setEvaluteCount(String evaluteCount) {
        this.evaluteCount = evaluteCount;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

}

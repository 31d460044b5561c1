/*
 * Serializable holder for one cancellation reason: a reason type, a refund code and name,
 * free-text remarks, and a boolean selection flag read through isClick and written through
 * setClick.
 */
package com.dravetix.xiche.business.roadrescue.res;

import java.io.Serializable;

public class CancelReasonData implements Serializable {

    private String reasonType;//取消订单原因类型
    private String refundCode;//取消原因代码
    private String refundName;//取消原因名称
    private String remarks;//申请说明
    /**
     * Defaults to false until setClick is called, and nothing in this class resets it.
     */
    private boolean isClick;//是否已被点击

    public String getReasonType() {
        return reasonType;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public String getRefundName() {
        return refundName;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

/*
 * Describes one refund reason with a selection flag, and reports whether it is a custom reason
 * from its reasonType text.
 */
package com.dravetix.xiche.business.order.res;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 退款原因
 */
public class RefundReason implements Serializable {
    private boolean             isSelect;         //是否正在被选中
    private String              reasonType;       //原因类型 1:自定义   0：默认列表
    private String              refundCode;       //原因的Code
    private String              refundName;       //原因名称
    /**
     * getIsSelect and isSelect return the same field, and setIsSelect and setSelect both write it,
     * so either accessor pair reads and changes one shared flag.
     */
    public boolean getIsSelect() {
        return isSelect;
    }
    public String getReasonType() {
        return reasonType;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public String getRefundName() {
        return refundName;
    }

    public boolean isMyReason(){
        // True only when reasonType is exactly "1"; "0", null or any other text gives false.
        return TextUtils.equals(reasonType,"1");
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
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
    public void setSelect(boolean select) {
        isSelect = select;
    }
}

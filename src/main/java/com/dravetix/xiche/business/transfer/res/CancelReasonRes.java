/*
 * Holds one cancellation reason as string fields filled by setters, and classifies it by comparing
 * its reason type against the fixed codes "3" and "4".
 */
package com.dravetix.xiche.business.transfer.res;

import android.text.TextUtils;

import java.io.Serializable;

public class CancelReasonRes implements Serializable {

    private String reasonType;//原因类型

    private String refundCode;//原因Code

    private String refundName;//原因Code对应的文本

    private String remarkTxt;

    public String getReasonType() {
        return reasonType;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public String getRefundName() {
        return refundName;
    }

    public String getRemarkTxt() {
        return remarkTxt;
    }

    public boolean isDriverPartyReason() {
        // TextUtils.equals tolerates null, so an unset reasonType gives false rather than
        // throwing; only the exact string "3" matches.
        return TextUtils.equals("3", reasonType);
    }

    public boolean isThirdPartyReason() {
        // Same null-tolerant comparison, matching only "4", so one reason never satisfies both
        // checks.
        return TextUtils.equals("4", reasonType);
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

    public void setRemarkTxt(String remarkTxt) {
        this.remarkTxt = remarkTxt;
    }
}

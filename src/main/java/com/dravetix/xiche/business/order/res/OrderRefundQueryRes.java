/*
 * Carries two "1"/"0" flags from a refund query and turns them into booleans through isFreeVoucher
 * and isShowDialog.
 */
package com.dravetix.xiche.business.order.res;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderRefundQueryRes implements Serializable {
    private String isFreeVoucher;//是否免费券;1:是；0：否
    private String isVoucherTimeOut;//免费券已过期; 1:是；0：否

    public String getIsFreeVoucher() {
        return isFreeVoucher;
    }

    public String getIsVoucherTimeOut() {
        return isVoucherTimeOut;
    }

    public boolean isFreeVoucher(){
        // TextUtils.equals treats null as unequal to "1", so a missing flag or any text other than
        // exactly "1" gives false.
        return TextUtils.equals("1",isFreeVoucher);
    }

    public boolean isShowDialog(){
        // Reads isVoucherTimeOut, not a field named after the method.
        return TextUtils.equals("1",isVoucherTimeOut);
    }

    public void setIsFreeVoucher(String isFreeVoucher) {
        this.isFreeVoucher = isFreeVoucher;
    }

    public void setIsVoucherTimeOut(String isVoucherTimeOut) {
        this.isVoucherTimeOut = isVoucherTimeOut;
    }
}

/*
 * Request for redeeming a voucher by its redemption code, sent together with the shared
 * HttpReqHeader fields.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class VoucherExchangeReq extends HttpReqHeader {
    // 兑换码
    private String redeemCode;

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }
}

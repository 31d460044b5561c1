/*
 * Request for fetching the user's cash coupons; it adds a useState filter string to the shared
 * HttpReqHeader fields.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class GetCashCouponInfoReq extends HttpReqHeader {
    private String useState;

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }
}

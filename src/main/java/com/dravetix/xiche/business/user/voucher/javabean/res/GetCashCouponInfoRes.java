/*
 * Response wrapper holding the cash coupon list in data; the list starts empty, so it is non-null
 * unless setData is given null.
 */
package com.dravetix.xiche.business.user.voucher.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class GetCashCouponInfoRes extends HttpResHeader {
    private List<GetCashCouponInfoResData> data = new ArrayList ();

    public  List<GetCashCouponInfoResData> getData() {
        return data;
    }

    public void setData(List<GetCashCouponInfoResData> data) {
        this.data = data;
    }
}

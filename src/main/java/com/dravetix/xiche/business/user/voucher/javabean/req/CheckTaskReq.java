/*
 * Asks about the activation task of one user coupon. The coupon id is fixed at construction and
 * has no setter.
 */
package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:优惠券激活任务查询
 */
public class CheckTaskReq extends HttpReqHeader {
    private String userCouponId;

    public CheckTaskReq(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getUserCouponId() {
        return userCouponId;
    }
}

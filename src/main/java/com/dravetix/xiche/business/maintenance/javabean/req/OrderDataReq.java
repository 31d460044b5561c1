/*
 * Carries the parts of a maintenance order as four pre-built strings plus an activity code, unlike
 * OrderReq, which holds them as typed objects. Callers fill the order parts through setters.
 */
package com.dravetix.xiche.business.maintenance.javabean.req;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

import app.core.UserSession;

/**
 * 保存保养订单
 */

public class OrderDataReq extends HttpReqHeader {

    private String orderDetailList;
    private String orderInfoBean;
    private String orderBean;
    private String userInfoBean;
    private String activityCode;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * activityCode is preset from the session's city code when that code is non-empty.
     * TextUtils.isEmpty counts both null and zero-length strings as empty, and in those cases the
     * field stays null until setActivityCode is called. The session is read once, here.
     */
    public OrderDataReq() {
        if (!TextUtils.isEmpty(UserSession.getShared().getCityCode())){
            activityCode = UserSession.getShared().getCityCode();
        }
    }

    public String getOrderDetailList() {
        return orderDetailList;
    }

    public String getOrderInfoBean() {
        return orderInfoBean;
    }

    public String getOrderBean() {
        return orderBean;
    }

    public String getUserInfoBean() {
        return userInfoBean;
    }

    public void setOrderDetailList(String orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setOrderInfoBean(String orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public void setOrderBean(String orderBean) {
        this.orderBean = orderBean;
    }

    public void setUserInfoBean(String userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}

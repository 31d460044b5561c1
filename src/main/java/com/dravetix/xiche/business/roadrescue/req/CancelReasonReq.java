/*
 * Sends the provider state that the reasons depend on.
 */
package com.dravetix.xiche.business.roadrescue.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 救援取消理由：按服务商状态
 */
public class CancelReasonReq extends HttpReqHeader {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

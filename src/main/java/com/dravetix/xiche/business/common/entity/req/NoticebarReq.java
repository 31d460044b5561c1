/*
 * Adds a channel code to the shared request fields that HttpReqHeader supplies, and that code
 * decides which notices come back.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 公告栏请求：按渠道编码取公告
 */
public class NoticebarReq extends HttpReqHeader {
    private String channelCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}

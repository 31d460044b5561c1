/*
 * Request that reports a push message back to the server. It carries the push record code and the
 * push record type as two plain strings, set either through the constructor or through the
 * setters.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 推送消息上报
 */
public class PushStatisReq extends HttpReqHeader {

    /**
     * (推送记录表代码)
     */
    private String pushCode;
    /**
     * (推送记录类型)
     */
    private String pushRecordType;

    public PushStatisReq() {
    }

    /**
     * Both arguments are strings, so swapping them still compiles. Keep pushCode first.
     */
    public PushStatisReq(String pushCode, String pushRecordType) {
        this.pushCode = pushCode;
        this.pushRecordType = pushRecordType;
    }

    public String getPushCode() {
        return this.pushCode;
    }

    public String getPushRecordType() {
        return this.pushRecordType;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }

    public void setPushRecordType(String pushRecordType) {
        this.pushRecordType = pushRecordType;
    }
}

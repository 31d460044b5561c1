/*
 * Serializable notice item holding display text, a start and end time, a code and a state, all as
 * strings.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;

public class NoticebarLIst implements Serializable{
    /**
     * 文字内容
     */
    private String copywriting;
    /**
     * 结束时间
     */
    private String endTime;
    private String noticeBarCode;
    /**
     * 开始时间
     */
    private String startTime;
    private String state;

    public String getCopywriting() {
        return copywriting;
    }

    /**
     * Times are kept as raw strings; nothing here parses them or checks that the start comes
     * before the end.
     */
    public String getEndTime() {
        return endTime;
    }

    public String getNoticeBarCode() {
        return noticeBarCode;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * State is an uninterpreted string; this class assigns no meaning to its values.
     */
    public String getState() {
        return state;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNoticeBarCode(String noticeBarCode) {
        this.noticeBarCode = noticeBarCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }
}

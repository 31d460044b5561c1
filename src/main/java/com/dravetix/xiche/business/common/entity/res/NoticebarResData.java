/*
 * Serializable notice bar record: a channel, Android and iOS version strings, a title, code and
 * state, plus the NoticebarLIst items shown in it. Values go in and out through plain setters and
 * getters with no checks.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticebarResData implements Serializable{

    /**
     * 安卓版本号
     */
    private String androidVersion;
    /**
     * 渠道Code
     */
    private String channelCode;
    private String channelName;
    /**
     * A boxed Integer, so an unset id reads as null, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * IOS版本号
     */
    private String iosVersion;
    private String noticeBarCode;
    /**
     * 通告栏标题
     */
    private String noticeBarName;
    /**
     * 通告栏状态
     */
    private String state;

    /**
     * Starts as an empty ArrayList, so getNoticeBarInfoList() is non-null until a setter passes
     * null; the getter hands out the live list.
     */
    private List<NoticebarLIst> noticeBarInfoList = new ArrayList<>();

    /**
     * No version comparison is done in this class; the strings are returned exactly as set.
     */
    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public Integer getId() {
        return id;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public String getNoticeBarCode() {
        return noticeBarCode;
    }

    public List<NoticebarLIst> getNoticeBarInfoList() {
        return noticeBarInfoList;
    }

    public String getNoticeBarName() {
        return noticeBarName;
    }

    public String getState() {
        return state;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public void setNoticeBarCode(String noticeBarCode) {
        this.noticeBarCode = noticeBarCode;
    }

    /**
     * Stores the given list reference, not a copy.
     */
    public void setNoticeBarInfoList(List<NoticebarLIst> noticeBarInfoList) {
        this.noticeBarInfoList = noticeBarInfoList;
    }

    public void setNoticeBarName(String noticeBarName) {
        this.noticeBarName = noticeBarName;
    }

    public void setState(String state) {
        this.state = state;
    }
}

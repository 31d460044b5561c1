/*
 * Serializable description of one jump entry: application name and type, channel and channel name,
 * a jump address, a link address and a sort value. It only stores and returns these, and nothing
 * here opens an address or orders entries.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

public class OrderJumpRes implements Serializable {
    /**
     * applicationName	应用名称
     * applicationType	应用类型
     * channel			渠道
     * channelName		渠道名称
     * jumpAddress		跳转的地址
     * linkAddress		链接地址
     * sort			排序
     */

    private String applicationName;
    private String applicationType;
    private String channel;
    private String channelName;
    /**
     * jumpAddress and linkAddress are separate fields with no fallback between them, and each
     * getter returns only its own value.
     */
    private String jumpAddress;
    private String linkAddress;
    /**
     * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     * The class defines no comparator and does not implement Comparable, so no ordering by this
     * value is done here.
     */
    private int sort;

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getJumpAddress() {
        return jumpAddress;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public int getSort() {
        return sort;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

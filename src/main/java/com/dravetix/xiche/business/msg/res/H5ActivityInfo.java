/*
 * Serializable holder for one operation or activity entry. Fields are filled through the setters
 * and read back unchanged through the getters, with no validation, conversion or derived values.
 * Dates and times are kept only as strings, so any parsing or formatting happens elsewhere. It
 * carries every field of MsgListRes.OperationMsgBean plus applicationName, applicationType,
 * channel and linkAddress.
 */
package com.dravetix.xiche.business.msg.res;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so Java computes one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class H5ActivityInfo implements Serializable{
    private String applicationName;
    private String applicationType;
    private String channel;
    /**
     * createDate, createDateStr and formatDate are independent strings; setting one never updates
     * the others, so callers must fill each form they need.
     */
    private String createDate;
    private String createDateStr;
    private String formatDate;
    /**
     * The int fields id, operationId, readCount and sendCount default to 0 when never set, so a 0
     * cannot be told apart from a missing value.
     */
    private int id;
    /**
     * jumpUrl and linkAddress are separate fields with no fallback between them; an unset one
     * reads as null.
     */
    private String jumpUrl;
    private String linkAddress;
    private String operationContent;
    private int operationId;
    private String operationImage;
    private String operationTitle;
    /**
     * readCount and sendCount are plain counters with no range check, and nothing here keeps
     * readCount at or below sendCount.
     */
    private int readCount;
    private String remark;
    private int sendCount;
    private String sendTime;
    /**
     * state is a free-form string; this class defines no allowed values for it.
     */
    private String state;
    private String updateDate;
    private String updateDateStr;

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public int getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public int getOperationId() {
        return operationId;
    }

    public String getOperationImage() {
        return operationImage;
    }

    public String getOperationTitle() {
        return operationTitle;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getRemark() {
        return remark;
    }

    public int getSendCount() {
        return sendCount;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getState() {
        return state;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateDateStr() {
        return updateDateStr;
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setOperationContent(String operationContent) {
        this.operationContent = operationContent;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public void setOperationImage(String operationImage) {
        this.operationImage = operationImage;
    }

    public void setOperationTitle(String operationTitle) {
        this.operationTitle = operationTitle;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
    }
}

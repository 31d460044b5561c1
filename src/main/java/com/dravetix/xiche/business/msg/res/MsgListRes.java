/*
 * Models one message-list entry together with its latest message record and operation message, and
 * derives display text from raw strings. defaultContent holds two texts joined by a slash:
 * setDefaultContent splits it into NoLoginData and LoginData, and their getters repeat that split
 * whenever the stored value is empty. MessageRecordBean likewise derives h5Content from content
 * and keywords by wrapping each keyword in a coloured font tag. getH5Content recomputes that text
 * on every call, so the result follows the latest content and keywords in whatever order they were
 * set.
 */
package com.dravetix.xiche.business.msg.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.PatternSyntaxException;

public class MsgListRes implements Serializable{
    private String defaultContent;
    private String iconUrl;
    private int id;
    /**
     * LoginData and NoLoginData are written only by setDefaultContent; they have no setters of
     * their own.
     */
    private String LoginData;
    private String NoLoginData;

    private MessageRecordBean messageRecord;
    private String name;
    private OperationMsgBean operationMsg;
    private String parentId;
    private String style;
    private String sub;
    private String type;
    private int unReadNum;

    public String getDefaultContent() {
        return defaultContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getLoginData() {
        // An empty value triggers a fresh split of defaultContent. This only helps when
        // defaultContent was stored without going through the setter. Otherwise the split gives
        // the same result as before, and the field may stay null or empty.
        if(TextUtils.isEmpty(LoginData)){
            setDefaultContent(defaultContent);
        }
        return LoginData;
    }

    public MessageRecordBean getMessageRecord() {
        return messageRecord;
    }

    public String getName() {
        return name;
    }

    public String getNoLoginData() {
        // Same fallback as getLoginData, for the text before the slash.
        if(TextUtils.isEmpty(NoLoginData)){
            setDefaultContent(defaultContent);
        }
        return NoLoginData;
    }

    public OperationMsgBean getOperationMsg() {
        return operationMsg;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStyle() {
        return style;
    }

    public String getSub() {
        return sub;
    }

    public String getType() {
        return type;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
        if(!TextUtils.isEmpty(defaultContent)){
             // String.split takes a regular expression and drops trailing empty strings. For
             // example, "Log in to view/No messages yet" gives NoLoginData "Log in to view" and
             // LoginData "No messages yet", while "a/" gives one part and "a/b/c" gives three.
             String[] splitStr = defaultContent.split("/");
            if(splitStr!=null){
                // Only an exact two-part split assigns the fields. Any other count, or an empty
                // defaultContent, leaves both fields holding their previous values rather than
                // clearing them.
                if(splitStr.length==2){
                    NoLoginData = splitStr[0];
                    LoginData = splitStr[1];
                }
            }
        }
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageRecord(MessageRecordBean messageRecord) {
        this.messageRecord = messageRecord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationMsg(OperationMsgBean operationMsg) {
        this.operationMsg = operationMsg;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Latest message record of the entry; h5Content is never set directly and is always derived
     * from content and keywords.
     */
    public static class MessageRecordBean implements Serializable{
        private String button;
        private String categoryId;
        private String content;
        private String formatDate;
        private int id;
        private String h5Content;
        private String orderId;
        private String title;
        private String type;
        private String userCode;
        private String keywords;

        public String getButton() {
            return button;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getContent() {
            return content;
        }

        public String getFormatDate() {
            return formatDate;
        }

        public String getH5Content() {
            // Recomputing here means content set after keywords is still highlighted, and because
            // each call rebuilds h5Content from scratch, tags are never applied twice.
            setKeywords(keywords);
            return h5Content;
        }

        public int getId() {
            return id;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFormatDate(String formatDate) {
            this.formatDate = formatDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
            // Starting from the raw content on every call keeps highlighting from stacking; with
            // empty keywords, h5Content is simply content.
            h5Content = content;
            if(TextUtils.isEmpty(keywords)){
                return;
            }
            // keywords is expected as a bracketed, comma-separated list of quoted words and must
            // be at least two characters long, because its first and last characters are cut off.
            // For example, ["wash","car"] becomes "wash","car", which splits into "wash" and "car"
            // once the quotes are removed.
            String noHasKey = keywords.substring(1);
            String noEndKey = noHasKey.substring(0,noHasKey.length()-1);
            String[] keyArr = noEndKey.split(",");
            for(int i=0;i < keyArr.length;i++){
                try {
                    keyArr[i]= keyArr[i].replaceAll("\"","");
                    // An empty keyword, for example from [] or a doubled comma, is skipped, since
                    // replacing an empty pattern would insert a tag at every position.
                    if (keyArr[i].isEmpty()) {
                        continue;
                    }
                    // Each keyword is used as a regular expression and applied to the output of
                    // the previous replacement. With content "car wash" and the keywords above,
                    // both words end up wrapped in <font color='#2C7BFC'> tags. A keyword that is
                    // not valid regex syntax raises PatternSyntaxException, which the catch
                    // swallows, so only that keyword is skipped.
                    h5Content = h5Content.replaceAll(keyArr[i],"<font color='#2C7BFC'>"+ keyArr[i] +"</font>");
                }catch (PatternSyntaxException e){
                }

            }

        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }

    /**
     * Operation message attached to the entry. Its fields match the corresponding subset of
     * H5ActivityInfo and are stored and returned without any processing.
     */
    public static class OperationMsgBean implements Serializable{
        private String createDate;
        private String createDateStr;
        private String formatDate;
        private int id;
        private String jumpUrl;
        private String operationContent;
        private int operationId;
        private String operationImage;
        private String operationTitle;
        private int readCount;
        private String remark;
        private int sendCount;
        private String sendTime;
        private String state;
        private String updateDate;
        private String updateDateStr;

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
}

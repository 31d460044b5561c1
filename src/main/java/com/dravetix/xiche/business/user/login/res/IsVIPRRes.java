/*
 * Holds a user's VIP record and display texts, and derives answers from them. isVIP, is68VIP and
 * isDRVIP each compare one string field of userVipInfo with a fixed code, and treat a null
 * userVipInfo as no match. getVipMaintainDiscount reports the discount only when isVIP holds.
 * getVipTextBeanByOrderType picks a text entry by order type and VIP flag. VipTextBean rebuilds
 * its HTML text, with keywords wrapped in a coloured font tag, each time getH5Content is read.
 */
package com.dravetix.xiche.business.user.login.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IsVIPRRes implements Serializable {

    private TextMap textMap;
    private UserVipInfo userVipInfo;
    /**
     * Raw value as received; read it through getVipMaintainDiscount, which masks it to 0 for
     * non-VIP users.
     */
    private double vipMaintainDiscount;
    private List<VipTextBean> vipText;

    public TextMap getTextMap() {
        return textMap;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public double getVipMaintainDiscount() {
        // Example: with vipMaintainDiscount 0.9 and state "1" this returns 0.9; with state "0", or
        // no userVipInfo, it returns 0.
        return isVIP() ? vipMaintainDiscount : 0;
    }

    public List<VipTextBean> getVipText() {
        return vipText;
    }

    /**
     * Linear scan returning the first entry whose orderType equals the argument and whose vipState
     * is "1" when isVip is true, or "0" when it is false. Null entries are skipped. Returns null
     * when the list is null or empty or has no match. TextUtils.equals treats two nulls as equal,
     * so a null orderType matches entries whose orderType is null.
     */
    public VipTextBean getVipTextBeanByOrderType(String orderType, boolean isVip) {
        if (vipText != null) {
            for (int i = 0; i < vipText.size(); i++) {
                VipTextBean vipTextBean = vipText.get(i);
                if (vipTextBean != null && TextUtils.equals(orderType, vipTextBean.getOrderType()) && TextUtils.equals(isVip ? "1" : "0", vipTextBean.getVipState())) {
                    return vipTextBean;
                }
            }
        }
        return null;
    }

    /**
     * Compares vipType with "2" and ignores state, so it can be true while isVIP is false.
     */
    public boolean is68VIP() {
        return userVipInfo != null && TextUtils.equals("2", userVipInfo.getVipType());
    }

    /**
     * Tests vipEndState, not vipType or state, against "1".
     */
    public boolean isDRVIP() {
        return userVipInfo != null && TextUtils.equals("1", userVipInfo.getVipEndState());
    }

    /**
     * The gate for getVipMaintainDiscount: true only when userVipInfo exists and its state is
     * exactly "1".
     */
    public boolean isVIP() {
        return userVipInfo != null && TextUtils.equals("1", userVipInfo.getState());
    }

    public void setTextMap(TextMap textMap) {
        this.textMap = textMap;
    }

    public void setUserVipInfo(UserVipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    public void setVipMaintainDiscount(double vipMaintainDiscount) {
        this.vipMaintainDiscount = vipMaintainDiscount;
    }

    public void setVipText(List<VipTextBean> vipText) {
        this.vipText = vipText;
    }

    /**
     * Four text fields carried as received; no logic here reads them.
     */
    public static class TextMap implements Serializable {

        private String havePeccancy;
        private String haveReview;
        private String noPeccancy;
        private String noReview;

        public String getHavePeccancy() {
            return havePeccancy;
        }

        public String getHaveReview() {
            return haveReview;
        }

        public String getNoPeccancy() {
            return noPeccancy;
        }

        public String getNoReview() {
            return noReview;
        }

        public void setHavePeccancy(String havePeccancy) {
            this.havePeccancy = havePeccancy;
        }

        public void setHaveReview(String haveReview) {
            this.haveReview = haveReview;
        }

        public void setNoPeccancy(String noPeccancy) {
            this.noPeccancy = noPeccancy;
        }

        public void setNoReview(String noReview) {
            this.noReview = noReview;
        }
    }

    /**
     * Per-user VIP record, also used by loginResData as its vipInfo field.
     */
    public static class UserVipInfo implements Serializable {

        private int carId;
        private String createDate;
        private String createDateStr;
        private int id;
        private String plateNumber;
        private String remark;
        private String state;
        private String updateDate;
        private String updateDateStr;
        private String userCode;
        private String vipEndState;
        private String vipEndTime;
        private String vipStartTime;
        private String vipType;

        public int getCarId() {
            return carId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public int getId() {
            return id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getRemark() {
            return remark;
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

        public String getUserCode() {
            return userCode;
        }

        public String getVipEndState() {
            return vipEndState;
        }

        public String getVipEndTime() {
            // Keeps only the text before the first space, so a value of the form "day time"
            // becomes "day". A value with no space, or one starting with a space (index 0), is
            // returned whole. vipEndTime must be non-null when this runs, since indexOf is called
            // on it directly.
            int index = vipEndTime.indexOf(" ");
            if (index > 0) {
                return vipEndTime.substring(0, index);
            }
            return vipEndTime;
        }

        public String getVipStartTime() {
            return vipStartTime;
        }

        public String getVipType() {
            return vipType;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setVipEndState(String vipEndState) {
            this.vipEndState = vipEndState;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public void setVipStartTime(String vipStartTime) {
            this.vipStartTime = vipStartTime;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }

    /**
     * One display text entry, matched by orderType and vipState. content is the plain text;
     * h5Content is the highlighted form built from keyword.
     */
    public static class VipTextBean implements Serializable {

        private String content;
        private String createDate;
        private String createDateStr;
        private String h5Content;
        private int id;
        private String keyword;
        private String orderType;
        private String remark;
        private String updateDate;
        private String updateDateStr;
        private String vipState;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getH5Content() {
            // Rebuilds h5Content from content on every read, so the result follows the current
            // content and keyword, and repeated reads never wrap tags twice.
            setKeywords(keyword);
            return h5Content;
        }

        public int getId() {
            return id;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUpdateDateStr() {
            return updateDateStr;
        }

        public String getVipState() {
            return vipState;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Stores keyword only; h5Content is not refreshed until getH5Content or setKeywords runs.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        // Highlights each keyword of the bracketed, comma-separated list in the content
        public void setKeywords(String keyword) {
            this.keyword = keyword;
            // Starts from the plain content each time, so highlighting is never layered on an
            // earlier result.
            this.h5Content = this.content;
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            // Strips the first and last characters, taken to be brackets: ["a","b"] becomes
            // "a","b". keyword needs at least two characters for the second substring to succeed.
            keyword = keyword.substring(1);
            keyword = keyword.substring(0, keyword.length() - 1);
            String[] keywords = keyword.split(",");
            for (int i = 0; i < keywords.length; i++) {
                // Removes every double quote, so "a" becomes a. Spaces after commas are kept, so
                // ["a", "b"] yields " b". Empty entries, such as the one from [] or a doubled
                // comma, are skipped.
                keywords[i] = keywords[i].replaceAll("\"", "");
                if (keywords[i].isEmpty()) {
                    continue;
                }
                // Each keyword is passed to replaceAll as a regular expression pattern, and every
                // match of a becomes <font color='#FF4C4C'>a</font>. content must be non-null
                // whenever a non-empty keyword reaches this line.
                this.h5Content = this.h5Content.replaceAll(keywords[i], "<font color='#FF4C4C'>" + keywords[i] + "</font>");
            }
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }

        public void setVipState(String vipState) {
            this.vipState = vipState;
        }
    }
}

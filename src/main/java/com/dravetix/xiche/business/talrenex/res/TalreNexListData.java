/*
 * Serializable card record from the list endpoint: number, phone, numeric id, type string and
 * timestamps. The type string drives both isZS and the label from getGoodName. "1" means the isZS
 * case, and every other value, null included, means the other case. LocalTalreNexListData adds an
 * mType marker so a list can carry a special add entry beside real records. initAddOilType sets
 * that marker and returns the same object for chaining.
 */
package com.dravetix.xiche.business.talrenex.res;

import android.text.TextUtils;

import java.io.Serializable;

public class TalreNexListData implements Serializable {

    private String talreNexPhoneNo;
    private String operator;
    private String createDateStr;
    private String updateDateStr;
    private String createDate;
    /**
     * Numeric id; the add/edit popup turns it into a string for update requests.
     */
    private int id;
    private String talreNex;
    private String remark;
    private String state;
    private String type;
    private String updateDate;
    private String userCode;

    public static class LocalTalreNexListData extends TalreNexListData {

        /**
         * 1 for a normal record and 2 for the add entry; isAdd tests for 2.
         */
        public int mType = 1;

        public LocalTalreNexListData() {
        }

        public boolean isAdd()
        {
            return mType == 2;
        }

        public LocalTalreNexListData initAddOilType() {
            mType = 2;
            return this;
        }

        /**
         * Chooses between two fixed labels by the same "1" test as isZS.
         */
        public String getGoodName() {
            return TextUtils.equals("1", getType()) ? "中石油加油卡" : "中石化加油卡";
        }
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

    public String getTalreNex() {
        return talreNex;
    }

    public String getTalreNexPhoneNo() {
        return talreNexPhoneNo;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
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

    /**
     * Edit mode in the popup reads this to decide the card length rule and whether the phone row
     * is shown.
     */
    public boolean isZS() {
        return TextUtils.equals("1", getType());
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

    public void setTalreNex(String talreNex) {
        this.talreNex = talreNex;
    }

    public void setTalreNexPhoneNo(String talreNexPhoneNo) {
        this.talreNexPhoneNo = talreNexPhoneNo;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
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
}

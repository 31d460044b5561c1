/*
 * Wraps a list of parameter records from a response. Each record is a flat set of string fields
 * plus an int id, extended by a local subclass that adds a selection flag. The list is typed to
 * the subclass, so every entry carries isCheck, which whatever code holds the list can toggle.
 * Getters and setters pass fields through unchanged.
 */
package com.dravetix.xiche.business.carwash.res;

import java.io.Serializable;
import java.util.List;

public class StoreTypeRes implements Serializable{

    /**
     * Typed to AppParamListBeanLocal rather than AppParamListBean, so every entry stored here
     * carries isCheck; the list is stored and returned by reference.
     */
    private List<AppParamListBeanLocal> appParamList;

    public List<AppParamListBeanLocal> getAppParamList() {
        return appParamList;
    }

    public void setAppParamList(List<AppParamListBeanLocal> appParamList) {
        this.appParamList = appParamList;
    }

    /**
     * Keeps both a raw date and a separate string form (createDate/createDateStr,
     * updateDate/updateDateStr) as text, with no parsing or consistency check; id is a primitive
     * that reads 0 when unset.
     */
    public static class AppParamListBean implements Serializable{
        private String paraName;
        private String paraValue;
        private String remark;
        private String createDateStr;
        private String state;
        private String subparaCode;
        private String operator;
        private String createDate;
        private String paraCode;
        private int id;
        private String updateDate;
        private String updateDateStr;

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public int getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getParaCode() {
            return paraCode;
        }

        public String getParaName() {
            return paraName;
        }

        public String getParaValue() {
            return paraValue;
        }

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }

        public String getSubparaCode() {
            return subparaCode;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setParaCode(String paraCode) {
            this.paraCode = paraCode;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public void setParaValue(String paraValue) {
            this.paraValue = paraValue;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubparaCode(String subparaCode) {
            this.subparaCode = subparaCode;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }
    }
    /**
     * Adds only a public mutable flag with no getter or setter; it starts false for each new
     * instance.
     */
    public static class AppParamListBeanLocal extends AppParamListBean{
        /**
         * Not transient, so Java serialization keeps the current selection when an entry is
         * serialized and restored.
         */
        public boolean isCheck = false;
    }
}

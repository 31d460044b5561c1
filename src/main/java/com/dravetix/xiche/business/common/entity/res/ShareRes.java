/*
 * Wraps one ShareData on top of HttpResHeader, which holds an image string and a list of ParamList
 * entries. ParamList repeats the fields of ShareDataRes.ParamListBean but is a separate type, so
 * moving data between the two means copying it field by field.
 */
package com.dravetix.xiche.business.common.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareRes extends HttpResHeader {

    /**
     * Null until setData is called; getData().getImage() before then throws NullPointerException.
     */
    private ShareData data;

    public ShareData getData() {
        return data;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    /**
     * Holds an image plus a parameter list; the list starts as an empty ArrayList, unlike data in
     * the outer class.
     */
    public static class ShareData implements Serializable{

        private String image;
        private List<ParamList> paramList = new ArrayList<>();

        public String getImage() {
            return image;
        }

        /**
         * Returns the live list; adding to it changes this ShareData.
         */
        public List<ParamList> getParamList() {
            return paramList;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Replaces the list reference without copying it; passing null makes later getParamList()
         * calls return null.
         */
        public void setParamList(List<ParamList> paramList) {
            this.paramList = paramList;
        }
    }

    /**
     * One parameter entry; every field is a String except the int id, which reads 0 when unset.
     */
    public static class ParamList implements Serializable{

        private String createDate;
        /**
         * createDateStr is not derived from createDate here; each one is set on its own.
         */
        private String createDateStr;
        private int id;
        private String operator;
        private String paraCode;
        private String paraName;
        /**
         * paraValue is stored as given; nothing here converts it according to paraCode.
         */
        private String paraValue;
        private String remark;
        /**
         * state is kept as uninterpreted text.
         */
        private String state;
        private String updateDate;
        /**
         * updateDateStr and updateDate are likewise set independently.
         */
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

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }
    }
}

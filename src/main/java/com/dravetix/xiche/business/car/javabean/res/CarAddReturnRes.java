/*
 * Flat serializable record whose fields have plain getters and setters and no other logic; every
 * field is a string except id.
 */
package com.dravetix.xiche.business.car.javabean.res;

import java.io.Serializable;

/**
 * 编辑返回数据
 * 
 *
 */
public class CarAddReturnRes implements Serializable {
    /**
     * Creation time is kept twice, as createDate and createDateStr, both strings. Nothing here
     * keeps the two in step, so each must be set on its own.
     */
    private String createDate;
    private String createDateStr;
    /**
     * An int, so it reads 0 rather than null until setId is called.
     */
    private int id;
    private String operator;
    /**
     * paraCode and subparaCode are separate strings; nothing in this class links a sub-code to its
     * code.
     */
    private String paraCode;
    private String paraName;
    private String paraValue;
    private String remark;
    /**
     * A free-form string; the values it can take are not defined in this class.
     */
    private String state;
    private String subparaCode;
    /**
     * Like the creation time, the update time appears as two independent strings, with no
     * conversion between them.
     */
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

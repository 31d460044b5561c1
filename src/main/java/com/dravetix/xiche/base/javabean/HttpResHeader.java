/*
 * Base of every response bean: a result code and description, with isComplete as the success test.
 */
package com.dravetix.xiche.base.javabean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description:网络响应的数据对象类的父类（结果码与结果描述）
 */
public class HttpResHeader implements Serializable {
    /**
     * 结果码，"0000" 表示成功
     */
    private String resultCode;
    /**
     * 结果描述
     */
    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * 请求是否成功完成
     */
    public boolean isComplete() {
        // TextUtils.equals accepts null, so a missing result code counts as failure instead of
        // throwing.
        return TextUtils.equals("0000", resultCode);
    }
}

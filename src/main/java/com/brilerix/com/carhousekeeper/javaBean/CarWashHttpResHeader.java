/*
 * Status fields of a car-wash response: result, resultCode and resultDesc. It does not extend
 * HttpResHeader, so code typed to HttpResHeader cannot take it.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class CarWashHttpResHeader implements Serializable {
    private String result;
    private String resultCode;
    private String resultDesc;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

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
}

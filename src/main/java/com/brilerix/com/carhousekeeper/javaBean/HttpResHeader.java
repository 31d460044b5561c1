/*
 * Status part shared by responses: resultCode and resultDesc, both strings. Subclasses such as
 * GetVercodeRes and IllegalQueryRes add their payload beside them.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class HttpResHeader implements Serializable {
    private String resultCode;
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
}

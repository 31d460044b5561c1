/*
 * Verification-code reply: verCode together with the resultCode and resultDesc inherited from
 * HttpResHeader.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class GetVercodeRes extends HttpResHeader {
    private String verCode;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}

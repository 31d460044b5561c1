/*
 * A version reply adding one number to HttpResHeader.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class getVersionNoRes extends HttpResHeader {
    /**
     * A primitive, so a missing value reads as 0.0, not null.
     */
    private double versionNo;

    public double getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(double versionNo) {
        this.versionNo = versionNo;
    }
}

/*
 * Request body carrying two category strings, maintainCategory and paintCategory, on top of the
 * inherited header fields. There is no constructor, so both stay null until their setters are
 * called.
 */
package com.dravetix.xiche.business.carwash.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class CarWashReq extends HttpReqHeader {
    private String maintainCategory;
    private String paintCategory;

    public String getMaintainCategory() {
        return maintainCategory;
    }

    public String getPaintCategory() {
        return paintCategory;
    }

    public void setMaintainCategory(String maintainCategory) {
        this.maintainCategory = maintainCategory;
    }

    public void setPaintCategory(String paintCategory) {
        this.paintCategory = paintCategory;
    }
}

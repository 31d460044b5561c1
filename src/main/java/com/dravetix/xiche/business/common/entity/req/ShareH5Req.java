/*
 * Bean on HttpReqHeader holding one string, shareBean, which is stored and returned as is, with no
 * parsing.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class ShareH5Req extends HttpReqHeader {
    private String shareBean;

    public String getShareBean() {
        return shareBean;
    }

    public void setShareBean(String shareBean) {
        this.shareBean = shareBean;
    }
}

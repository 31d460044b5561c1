/*
 * Bean on HttpReqHeader carrying a scene string and a share type string.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class ShareDataReq extends HttpReqHeader {
    private String scene;
    private String shareType;

    /**
     * The only constructor; arguments are stored unchecked, so a null argument stays null.
     */
    public ShareDataReq(String scene, String shareType) {
        this.scene = scene;
        this.shareType = shareType;
    }

    public String getScene() {
        return scene;
    }

    public String getShareType() {
        return shareType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}

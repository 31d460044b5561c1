/*
 * Adds one scene string to the shared HttpReqHeader fields. The scene is not split or checked
 * here: the caller joins the two values with a slash itself.
 */
package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Request body for the invite share code (v6_1/invite/share): scene is "userCode/inviteState".
 */
public class ShareReq extends HttpReqHeader {
    private String scene;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}

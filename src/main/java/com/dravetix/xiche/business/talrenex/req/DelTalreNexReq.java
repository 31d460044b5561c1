/*
 * Sends the id of the fuel card to delete, either passed to the constructor or set afterwards.
 */
package com.dravetix.xiche.business.talrenex.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 删除油卡请求
 */
public class DelTalreNexReq extends HttpReqHeader {
    private String id;

    /**
     * Empty constructor; the id stays null until set.
     */
    public DelTalreNexReq() {
    }

    public DelTalreNexReq(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Sends the contact id, fixed at construction.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 删除联系人请求：联系人id
 */
public class ContactIdReq extends HttpReqHeader {

    private String id;

    public ContactIdReq(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

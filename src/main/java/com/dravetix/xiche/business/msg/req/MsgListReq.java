/*
 * Sends one category id with the shared header fields to list its messages.
 */
package com.dravetix.xiche.business.msg.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * @desc 消息列表
 */
public class MsgListReq extends HttpReqHeader {
    //消息分类id
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}

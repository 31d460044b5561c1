/*
 * Request body that adds a message id and an optional category id to the shared request header
 * fields.
 */
package com.dravetix.xiche.base.javabean;

/**
 * @Description:按消息 id（及分类 id）查询的请求
 */
public class BaseMsgIdHeader extends HttpReqHeader {
    private String id;
    private String categoryId;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}

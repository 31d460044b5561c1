/*
 * Sends a category id and page number with the shared fields. There are only setters, so values
 * reach the request through serialization.
 */
package com.dravetix.xiche.business.msg.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * @desc 分类下的消息/活动列表（分页）
 */
public class CategoriesReq extends HttpReqHeader {
    //消息分类id
    private String categoryId;
    //页码
    private String pageNum;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The page number is passed as a string.
     */
    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}

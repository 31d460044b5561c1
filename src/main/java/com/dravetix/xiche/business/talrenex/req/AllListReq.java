/*
 * Request body for a goods list that adds a goods type and a state string to the shared request
 * header. The no-argument constructor defaults to the Type_YK goods type and state "2"; the other
 * constructor takes both values as given.
 */
package com.dravetix.xiche.business.talrenex.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.talrenex.res.AllListData;

public class AllListReq extends HttpReqHeader {
    private String goodsType;
    private String state;

    public AllListReq() {
        goodsType = AllListData.Type_YK;
        state = "2";
    }

    public AllListReq(String goodsType, String state) {
        this.goodsType = goodsType;
        this.state = state;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getState() {
        return state;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setState(String state) {
        this.state = state;
    }
}

/*
 * Concrete request base; constructing one runs HttpReqHeader's constructor, which fills the shared
 * header fields.
 */
package com.dravetix.xiche.base.javabean;

/**
 * @Description:网络请求的数据对象类的父类
 */
public class BaseHttpReq extends HttpReqHeader {

    public BaseHttpReq() {
    }
}

package com.dravetix.xiche.business.store.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:请求评论类型和说明的参数
 */
public class CWLabelReq extends HttpReqHeader {
}

package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Describe:开关列表
 */
public class SwitAllListReq extends HttpReqHeader {
}

package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 用户是否是vip请求
 */
public class GetIsVIPReq extends HttpReqHeader {
}

package com.dravetix.xiche.business.user.login.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 退出登录
 */
public class LoginOutReq extends HttpReqHeader {
}

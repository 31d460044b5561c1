package com.dravetix.xiche.business.user.login.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 退出登录
 */
public class LoginOutRes extends HttpResHeader {
}

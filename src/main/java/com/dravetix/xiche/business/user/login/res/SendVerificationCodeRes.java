package com.dravetix.xiche.business.user.login.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * @Des:发送验证码
 */
public class SendVerificationCodeRes extends HttpResHeader {
}

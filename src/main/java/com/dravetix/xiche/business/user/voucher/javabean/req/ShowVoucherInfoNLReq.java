package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 业务服务网络请求参数
 *
 */
public class ShowVoucherInfoNLReq extends HttpReqHeader {
}

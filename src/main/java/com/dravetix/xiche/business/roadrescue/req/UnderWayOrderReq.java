package com.dravetix.xiche.business.roadrescue.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 进行中的救援订单接口
 */

public class UnderWayOrderReq extends HttpReqHeader {
}

package com.dravetix.xiche.business.roadrescue.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 服务类型价格
 */

public class RoadHelpPriceReq extends HttpReqHeader {
}

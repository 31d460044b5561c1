package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 全部城市接口
 */

public class CityReq extends HttpReqHeader {
}

package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 描述：取消油卡订单
 */

public class OilCanceOrderRes extends HttpResHeader {
}

package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 名称：取消洗车订单 响应
 */

public class CWCancelOderRes extends HttpResHeader {

}

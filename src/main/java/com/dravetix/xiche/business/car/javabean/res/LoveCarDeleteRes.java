package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 爱车删除车辆接口
 */
public class LoveCarDeleteRes extends HttpResHeader {
}

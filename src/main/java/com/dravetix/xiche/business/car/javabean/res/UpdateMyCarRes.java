package com.dravetix.xiche.business.car.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * 更新爱车
 */
public class UpdateMyCarRes extends HttpResHeader {
}

/*
 * Adds no fields or methods to HttpReqHeader, so instances carry only what that class holds.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class BrandListReq extends HttpReqHeader {
}

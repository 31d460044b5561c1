/*
 * Response type adding no fields or methods to HttpResHeader.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class DelOderOilRes extends HttpResHeader {
}

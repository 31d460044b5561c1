/*
 * Adds no fields to HttpResHeader, so it carries only the inherited header data.
 */
package com.dravetix.xiche.business.roadrescue.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class CancelRoadHelpOrderRes extends HttpResHeader {
}

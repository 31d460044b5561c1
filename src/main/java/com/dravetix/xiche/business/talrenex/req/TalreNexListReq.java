/*
 * Empty request that carries only the shared request header fields.
 */
package com.dravetix.xiche.business.talrenex.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class TalreNexListReq extends HttpReqHeader {
}

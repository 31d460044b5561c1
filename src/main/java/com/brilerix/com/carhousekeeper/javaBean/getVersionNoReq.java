/*
 * A version request with nothing beyond the inherited HttpReqHeader fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class getVersionNoReq extends HttpReqHeader {
}

/*
 * A cancel reply made only of the inherited HttpResHeader fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class orderCancelRes extends HttpResHeader {
}

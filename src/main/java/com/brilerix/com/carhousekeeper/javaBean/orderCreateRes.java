/*
 * A create reply holding only the inherited HttpResHeader fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class orderCreateRes extends HttpResHeader {
}

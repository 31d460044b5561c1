/*
 * Response with no fields of its own beyond the common response header.
 */
package com.dravetix.xiche.business.user.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class TaskindRes extends HttpResHeader {
}

/*
 * Response for claiming vouchers; it adds nothing to HttpResHeader.
 */
package com.dravetix.xiche.business.user.voucher.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class UserGetVoucherRes extends HttpResHeader {
}

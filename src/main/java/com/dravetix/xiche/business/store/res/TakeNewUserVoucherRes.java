package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

/**
 * Describe:领取新人券
 */
public class TakeNewUserVoucherRes extends HttpResHeader {
}

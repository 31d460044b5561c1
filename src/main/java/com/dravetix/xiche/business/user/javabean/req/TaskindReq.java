/*
 * Request body holding one code to bind, sent along with the common header fields inherited from
 * HttpReqHeader.
 */
package com.dravetix.xiche.business.user.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * Request body for binding a task code (v6_1/task/bind).
 */
public class TaskindReq extends HttpReqHeader {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}

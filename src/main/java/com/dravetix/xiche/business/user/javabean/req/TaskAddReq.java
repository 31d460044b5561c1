/*
 * Request for adding a task, carrying a type and a behType on top of the common request header.
 */
package com.dravetix.xiche.business.user.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class TaskAddReq extends HttpReqHeader {
	/**
	 * Holds "0" until setType is called.
	 */
	private String type = "0";
	private String behType;

	public String getBehType() {
		return behType;
	}

	public String getType() {
		return type;
	}

	public void setBehType(String behType) {
		this.behType = behType;
	}

	public void setType(String type) {
		this.type = type;
	}

}

/*
 * Request for the user's car. The constructor pre-sets isDefault to "1", and the setter can
 * replace that value.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 获取用户默认的爱车
 */
public class LoveCarReq extends HttpReqHeader {
	private String isDefault;
	
	public LoveCarReq() {
		isDefault = "1";
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}


}

/*
 * Request for updating the user's property code, adding these fields to the common request header
 * it extends.
 */
package com.dravetix.xiche.business.user.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class PropertyUpdateReq extends HttpReqHeader {
	private String propertyCode; // 物业code
	/**
	 * Defaults to "1", so it holds "1" whenever setIsOldUser is never called.
	 */
	private String isOldUser = "1"; // 是否老用户

	public String getIsOldUser() {
		return isOldUser;
	}

	public String getPropertyCode() {
		return propertyCode;
	}

	/**
	 * @param isOldUser
	 *            the isOldUser to set
	 */
	public void setIsOldUser(String isOldUser) {
		this.isOldUser = isOldUser;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

}

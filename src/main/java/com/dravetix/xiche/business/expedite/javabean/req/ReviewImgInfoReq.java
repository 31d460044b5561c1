/*
 * Request bean for an order's review images: it carries an order number and a delete-image value
 * on top of the shared HTTP request header, plus a signature that is preset when the object is
 * created.
 */
package com.dravetix.xiche.business.expedite.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class ReviewImgInfoReq extends HttpReqHeader {

	/**
	 * Computed once per instance at construction: the current time in milliseconds followed by a
	 * fixed suffix. setSignature replaces it.
	 */
	private String signature = System.currentTimeMillis() + "" + "##oiusasv";
	private String orderNo;
	private String delImg;

	public String getDelImg() {
		return delImg;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getSignature() {
		return signature;
	}

	public void setDelImg(String delImg) {
		this.delImg = delImg;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}

/*
 * Sends the channel code along with the shared header fields. The constructor makes the code part
 * of every request, though a setter can still change it.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 底部导航接口请求参数
 */
public class GetBottomInfoReq extends HttpReqHeader {
	/** 区域编码 */
	private String channelCode;

	/**
	 * The channel code is required at construction.
	 */
	public GetBottomInfoReq(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}

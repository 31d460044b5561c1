/*
 * Sends only the city name with the shared header fields. It is fixed at construction and has no
 * setter.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 首页保养气泡请求参数
 */
public class UnconsumedAirBubbleReq extends HttpReqHeader {
	/** 城市名称 */
	private String cityName;

	public UnconsumedAirBubbleReq(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}

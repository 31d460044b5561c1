/*
 * Sends the city name, fixed at construction, with the shared header fields.
 */
package com.dravetix.xiche.business.mine.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 个人中心加油配置请求参数
 */
public class CarConfigReq extends HttpReqHeader {
	/** 城市名称 */
	private String cityName;

	public CarConfigReq(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}

/*
 * Sends channel code, city name and city code along with the shared header fields, so icons can
 * differ by channel and city. Every field is optional, and an unset one stays null.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * icon 信息接口请求参数
 */
public class GetIconInfoReq extends HttpReqHeader {
	/** 区域编码 */
	private String channelCode;
	/** 城市名称 */
	private String cityName;
	/** 城市编码 */
	private String cityCode;

	public String getChannelCode() {
		return channelCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}

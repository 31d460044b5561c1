/*
 * Request parameters for the ad-info call. Each instance carries a channel code and a city name,
 * and both constructors take the city from the static IndexFragment.cityName.
 */
package com.dravetix.xiche.business.home.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;
import com.dravetix.xiche.business.home.fragment.IndexFragment;

/**
 * 广告信息接口请求参数
 */
public class GetAdInfoReq extends HttpReqHeader {
	/** 区域编码 */
	private String channelCode;
	/** 城市名称 */
	private String cityName;

	/**
	 * The city is copied when the request is built, so a later change to IndexFragment.cityName
	 * does not reach a request that already exists. The channel code stays null here.
	 */
	public GetAdInfoReq() {
		this.cityName = IndexFragment.cityName;
	}

	public GetAdInfoReq(String channelCode) {
		this.channelCode = channelCode;
		this.cityName = IndexFragment.cityName;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}

/*
 * Carries the extra fields of a push message: a type, a channel, a link address, and a payload
 * held both as JSON text and as a JPushExtraData object. The class is Serializable.
 */
package com.dravetix.xiche.business.user.javabean;

import java.io.Serializable;

import app.util.CommonUtils;

public class JPushExtra implements Serializable {
	private String type;
	private String channel;
	private String data;
	/**
	 * Set and read apart from data. getData2 parses data afresh on each call and never reads or
	 * fills this field.
	 */
	private JPushExtraData data1;
	private String linkAddress; // 跳转链接

	public String getChannel() {
		return channel;
	}

	public String getData() {
		return data;
	}

	public JPushExtraData getData1() {
		return data1;
	}

	// Parses the raw JSON string in data
	public JPushExtraData getData2() {
		return CommonUtils.parseJson(data, JPushExtraData.class);
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public String getType() {
		return type;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setData1(JPushExtraData data1) {
		this.data1 = data1;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public void setType(String type) {
		this.type = type;
	}

}

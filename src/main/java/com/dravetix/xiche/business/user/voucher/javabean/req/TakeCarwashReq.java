package com.dravetix.xiche.business.user.voucher.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 领取洗车券请求参数
 */
public class TakeCarwashReq extends HttpReqHeader {
	/** 券ID */
	private String ticketId;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
}

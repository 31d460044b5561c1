/*
 * Body of a nickname change request. The new name is set once at construction and only read
 * afterwards.
 */
package com.dravetix.xiche.business.user.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 修改昵称请求参数
 */
public class EditNickNameReq extends HttpReqHeader {
	/** 新昵称 */
	private String nickName;

	public EditNickNameReq(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}
}

/*
 * Response bean that adds a single QueryReviewPictureData payload to the shared HTTP response
 * header.
 */
package com.dravetix.xiche.business.expedite.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

public class QueryReviewPictureRes extends HttpResHeader {

	private QueryReviewPictureData data;

	public QueryReviewPictureData getData() {
		return data;
	}

	public void setData(QueryReviewPictureData data) {
		this.data = data;
	}
}

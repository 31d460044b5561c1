package com.dravetix.xiche.business.common.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * The common request fields (device, version, channel, user) handed to the expedited-service
 * pages: as URL parameters (UrlUtils) and as the data of the H5 bridges' answers.
 */
public class ExpeditedServiceReq extends HttpReqHeader {
}

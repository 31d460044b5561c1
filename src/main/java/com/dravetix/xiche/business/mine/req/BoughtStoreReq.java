/*
 * Request body that adds the customer's latitude and longitude, as strings, to the shared
 * HttpReqHeader fields; it is built either empty and then filled by setters, or with both
 * coordinates at once.
 */
package com.dravetix.xiche.business.mine.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class BoughtStoreReq extends HttpReqHeader {
    private String cusLatitude;
    private String cusLongitude;

    public String getCusLatitude() {
        return cusLatitude;
    }

    public String getCusLongitude() {
        return cusLongitude;
    }

    public void setCusLatitude(String cusLatitude) {
        this.cusLatitude = cusLatitude;
    }

    public void setCusLongitude(String cusLongitude) {
        this.cusLongitude = cusLongitude;
    }

    public BoughtStoreReq() {
    }

    /**
     * Takes longitude first, then latitude; passing them in the other order stores them swapped.
     */
    public BoughtStoreReq(String cusLongitude, String cusLatitude) {
        this.cusLongitude = cusLongitude;
        this.cusLatitude = cusLatitude;
    }
}

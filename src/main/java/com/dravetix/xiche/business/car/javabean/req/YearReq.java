/*
 * Request that pairs a product id with a displacement, both given through its only constructor.
 */
package com.dravetix.xiche.business.car.javabean.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class YearReq extends HttpReqHeader{
    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must
     * receive both values when it is created; the setters can change them later.
     */
    public YearReq(String producId, String displacement) {
        this.productId = producId;
        this.displacement = displacement;
    }

    private String displacement;

    public String getDisplacement() {
        return displacement;
    }

    public String getProductId() {
        return productId;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private String productId;
}

/*
 * Request carrying one plate number for a substitute check. It can be built empty and filled by
 * setPlateNumber, or built with the plate given directly.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class SubstituteCheckReq extends HttpReqHeader {
    private String plateNumber;

    public SubstituteCheckReq() {
    }

    public SubstituteCheckReq(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}

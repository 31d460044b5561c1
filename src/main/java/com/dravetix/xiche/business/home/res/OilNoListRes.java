/*
 * Holds one oil number option with its name and type. oilNo is an int here, while OilListRes price
 * rows keep oilNo as a String, so matching the two needs a conversion.
 */
package com.dravetix.xiche.business.home.res;

import java.io.Serializable;

public class OilNoListRes implements Serializable{

    private String oilName;
    private int oilNo;
    private String oilType;

    public String getOilName() {
        return oilName;
    }

    public int getOilNo() {
        return oilNo;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    public void setOilNo(int oilNo) {
        this.oilNo = oilNo;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }
}

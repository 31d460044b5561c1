/*
 * Wraps a single inform string with a plain getter and setter; it starts null and accepts any
 * value.
 */
package com.dravetix.xiche.business.common.entity.h5;

import java.io.Serializable;

public class H5BackInfo implements Serializable {
    private String inform;

    public String getInform() {
        return inform;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }
}

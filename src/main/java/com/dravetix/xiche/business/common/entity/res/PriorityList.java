/*
 * Serializable pair of a priority code and a priority name, set by its two-argument constructor.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;

public class PriorityList implements Serializable{

    /**
     * The first argument s becomes PriorityCode, the same field that setPriorityCode and
     * getPriorityCode use; there is no no-argument constructor.
     */
    public PriorityList(String s, String priorityName) {
        PriorityCode = s;
        this.priorityName = priorityName;
    }

    /**
     * 优先级编码
     */
    private String PriorityCode;
    /**
     * 优先级名称
     */
    private String priorityName;

    public String getPriorityCode() {
        return PriorityCode;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityCode(String s) {
        PriorityCode = s;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }
}

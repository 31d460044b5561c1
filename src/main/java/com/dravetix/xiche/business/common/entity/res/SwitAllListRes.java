/*
 * Response body that adds a list of switch entries to the inherited HttpResHeader fields; the list
 * starts empty rather than null, so reading it before any setData call is safe to iterate.
 */
package com.dravetix.xiche.business.common.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class SwitAllListRes extends HttpResHeader {
    private List<SwitAllListResData> data = new ArrayList<>();

    public List<SwitAllListResData> getData() {
        return data;
    }

    public void setData(List<SwitAllListResData> data) {
        this.data = data;
    }
}

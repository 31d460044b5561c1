/*
 * Carries a list of NoticebarResData on top of HttpResHeader; the list starts empty, so getData()
 * is non-null until setData(null) is called.
 */
package com.dravetix.xiche.business.common.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class NoticebarRes extends HttpResHeader {
    private List<NoticebarResData> data = new ArrayList<>();

    public List<NoticebarResData> getData() {
        return data;
    }

    public void setData(List<NoticebarResData> data) {
        this.data = data;
    }
}

/*
 * Response wrapper for the card list. Its data starts as an empty list, so a new instance returns
 * a non-null list from getData unless setData passes null.
 */
package com.dravetix.xiche.business.talrenex.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class TalreNexListRes extends HttpResHeader {
    private List<TalreNexListData.LocalTalreNexListData> data =new ArrayList<>();

    public List<TalreNexListData.LocalTalreNexListData> getData() {
        return data;
    }

    public void setData(List<TalreNexListData.LocalTalreNexListData> data) {
        this.data = data;
    }
}

/*
 * One page of a paged list: total is the full record count and dataList holds only the current
 * page; both are read-only here.
 */
package com.dravetix.xiche.base.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:分页列表数据：总记录数与当前页的数据
 */
public class BaseListTDataRes<T> implements Serializable {
    private int total;
    private List<T> dataList;

    public int getTotal() {
        return total;
    }

    public List<T> getDataList() {
        return dataList;
    }
}

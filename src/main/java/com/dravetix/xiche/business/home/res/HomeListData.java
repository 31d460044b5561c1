/*
 * Pairs an integer item type with one Serializable payload, so rows of different payload types can
 * share one list. The bound on T keeps the wrapper serializable as a whole.
 */
package com.dravetix.xiche.business.home.res;

import java.io.Serializable;

public class HomeListData<T extends Serializable> implements Serializable{
    private int itemType;
    private T data;

    public HomeListData(){}

    public HomeListData(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

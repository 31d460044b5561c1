/*
 * Wraps one item of type T with a selected flag. It is the element type from which
 * BaseCheckListData builds selectable lists.
 */
package com.dravetix.xiche.base.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseCheckList<T> implements Serializable {

    private List<BaseCheckList<T>> datas = new ArrayList<>();

    /**
     * Serializable does not constrain T, so serializing fails at run time if the item is not
     * serializable.
     */
    private T t;
    /**
     * 是否选中
     */
    private boolean isCheck;

    public T getT() {
        return t;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setT(T t) {
        this.t = t;
    }
}

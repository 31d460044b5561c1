/*
 * Wraps a list of plain Strings so it can be held and serialized as one Serializable object. The
 * list is null until set.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

import java.io.Serializable;

public class searchListBean implements Serializable {
    private List<String> lists;

    public List<String> getLists() {
        return lists;
    }

    public void setLists(List<String> lists) {
        this.lists = lists;
    }
}

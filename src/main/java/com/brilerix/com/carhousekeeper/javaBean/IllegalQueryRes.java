/*
 * Reply to the illegal query: the status header plus a list of records, which stays null until
 * set.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class IllegalQueryRes extends HttpResHeader {
    private List<IllegalQueryListJson> lists;

    public List<IllegalQueryListJson> getLists() {
        return lists;
    }

    public void setLists(List<IllegalQueryListJson> lists) {
        this.lists = lists;
    }
}

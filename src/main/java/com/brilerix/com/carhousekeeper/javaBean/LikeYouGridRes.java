/*
 * Response body that adds to HttpResHeader a single list of LikeYouGridResList entries, read and
 * written through one getter and setter.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class LikeYouGridRes extends HttpResHeader {
    private List<LikeYouGridResList> lists;

    public List<LikeYouGridResList> getLists() {
        return lists;
    }

    public void setLists(List<LikeYouGridResList> lists) {
        this.lists = lists;
    }
}

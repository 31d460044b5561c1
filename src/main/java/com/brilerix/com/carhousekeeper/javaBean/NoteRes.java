/*
 * Response body that adds to HttpResHeader a paging total and a list of NoteResList entries;
 * pagingSum is a boxed Integer, so it stays null when unset.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class NoteRes extends HttpResHeader{
    private Integer pagingSum;
    private List<NoteResList> lists ;

    public Integer getPagingSum() {
        return pagingSum;
    }

    public void setPagingSum(Integer pagingSum) {
        this.pagingSum = pagingSum;
    }

    public List<NoteResList> getLists() {
        return lists;
    }

    public void setLists(List<NoteResList> lists) {
        this.lists = lists;
    }
}

/*
 * The news query reply: the inherited HttpResHeader fields, plus one page of NewsListItem entries
 * and a paging total.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class NewsQueryRes extends HttpResHeader {
    private List<NewsListItem> lists;
    /**
     * The total is kept as a String, so it must be parsed before it can be compared with a page
     * number.
     */
    private String pagingSum;

    public List<NewsListItem> getLists() {
        return lists;
    }

    public void setLists(List<NewsListItem> lists) {
        this.lists = lists;
    }

    public String getPagingSum() {
        return pagingSum;
    }

    public void setPagingSum(String pagingSum) {
        this.pagingSum = pagingSum;
    }
}

/*
 * Tracks paging for a list loaded page by page. isNext decides whether another page exists and
 * advances pageNum, addAll merges the fetched page, and loadFail undoes the advance after a failed
 * request. A total of -1 means unknown, so setTotal or setPageTotal must run before isNext can
 * report more pages. isLoad marks a request as pending between isNext and addAll or loadFail.
 */
package com.dravetix.xiche.base.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasePageTData<T extends Serializable> implements Serializable {

    /**
     * 当前的页码，注意页码从1开始
     */
    private int pageNum = 1;
    /**
     * 每页显示记录数
     */
    private int pageSize = -1;

    /**
     * 总记录数, 总共多少条数据
     */
    private int total = -1;

    private boolean isLoad = false;

    //JSON数据的默认data
    private List<T> data = new ArrayList<T>();

    /**
     * 添加所有数据
     */
    public void addAll(List<T> data) {
        // Page 1 means a refresh, so it replaces the list instead of appending to it.
        if (pageNum == 1) {
            this.data.clear();
        }
        if (data != null && data.size() >= 0) {
            this.data.addAll(data);
        }
        isLoad = false;
    }

    /**
     * 清空集合
     */
    public void clear() {
        data.clear();
    }

    /**
     * 重置分页状态
     */
    public void clearData() {
        // total becomes 0, not -1, and data is kept, so isNext reports no further page until a new
        // total is set.
        this.total = 0;
        this.pageNum = 1;
        this.pageSize = -1;
        this.isLoad = false;
    }

    /**
     * 获取集合数据
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 获取当前页码
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 获取集合大小
     */
    public int getSize() {
        return data.size();
    }

    public int getTotal() {
        return total;
    }

    /**
     * 判断是否有下一页数据
     */
    public boolean isNext() {
        // While a request is pending, repeated calls return false, so pageNum is not advanced
        // twice.
        if (isLoad) {
            return false;
        }
        // With total still -1, isLoad stays false and no next page is reported.
        if (total != -1) {
            if (pageSize != -1) {
                // Example: pageNum 2, pageSize 10, total 25 gives 20 < 25, so pageNum becomes 3;
                // on page 3, 30 < 25 is false.
                isLoad = pageNum * pageSize < total;
            } else {
                isLoad = (data.size() < total);
            }
        }
        if (isLoad) {
            pageNum++;
        }
        return isLoad;
    }

    /**
     * 判断列表是否加载完成
     */
    public boolean isOver() {
        // Without a page size, the number of loaded items is compared instead; a total of -1 makes
        // any list count as finished.
        if (pageSize == -1) {
            return data.size() >= total;
        }
        return pageNum * pageSize >= total;
    }

    public void loadFail() {
        isLoad = false;
        // Undoes the pageNum++ made by isNext.
        pageNum--;
    }

    public void setPageTotal(int total, int pageSize) {
        this.total = total;
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}

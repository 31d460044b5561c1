/*
 * An order-list reply: the HttpResHeader fields, one page of orderQueryResList rows and a total
 * count.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.util.List;

public class orderQueryRes extends HttpResHeader {
    private List<orderQueryResList> activityOrder;
    /**
     * A primitive, so it reads 0 when absent; 0 cannot be told apart from a true empty result.
     */
    private int total;

    public List<orderQueryResList> getActivityOrder() {
        return activityOrder;
    }

    public void setActivityOrder(List<orderQueryResList> activityOrder) {
        this.activityOrder = activityOrder;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

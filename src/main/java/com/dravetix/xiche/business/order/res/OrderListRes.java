/*
 * The data envelope nests a page of orders and a total count inside the HttpResHeader fields.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表响应：一页订单与订单总数
 */
public class OrderListRes extends HttpResHeader {
    private OrderListData data;

    public OrderListData getData() {
        return data;
    }

    public void setData(OrderListData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer response object.
     */
    public static class OrderListData implements Serializable {
        private List<OrderList> orderList;
        /**
         * The count across all pages, which is not the size of orderList.
         */
        private int totalCount;

        public List<OrderList> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderList> orderList) {
            this.orderList = orderList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}

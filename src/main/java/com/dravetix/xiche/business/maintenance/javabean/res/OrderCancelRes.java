/*
 * Carries a list of order-cancellation reasons, each pairing a code with its text, on top of the
 * fields inherited from HttpResHeader.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;
import java.util.List;

/**
 * 取消订单原因实体
 */
public class OrderCancelRes extends HttpResHeader {

    /**
     * Null until setData is called. The getter returns this list itself, not a copy.
     */
    private List<OrderCancelData> data;
    public OrderCancelRes() {
    }

    public List<OrderCancelData> getData() {
        return data;
    }

    public void setData(List<OrderCancelData> data) {
        this.data = data;
    }

    /**
     * One selectable reason, holding cancelCode and cancelReason as plain Strings with no
     * validation.
     */
    public static class OrderCancelData implements Serializable {
        public String  cancelCode;
        private String cancelReason;

        public String getCancelCode() {
            return cancelCode;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelCode(String cancelCode) {
            this.cancelCode = cancelCode;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }
    }

}

/*
 * Holds the server's text about a transfer order that is still in progress.
 */
package com.dravetix.xiche.business.transfer.res;

/**
 * 进行中的接送机订单提示
 */
public class UnderWayOrderRes {

    private String content;

    public String getContent() {
        return content;
    }
}

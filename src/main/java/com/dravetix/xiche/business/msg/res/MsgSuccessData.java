/*
 * A single flag with no setter, and it stays false when absent.
 */
package com.dravetix.xiche.business.msg.res;

import java.io.Serializable;

/**
 * H5 活动详情的结果
 */
public class MsgSuccessData implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}

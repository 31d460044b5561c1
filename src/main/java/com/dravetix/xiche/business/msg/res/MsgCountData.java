/*
 * Carries a has-new flag and a new-message count that are set separately, so nothing here keeps
 * hasNew true exactly when newMsgNum is above zero.
 */
package com.dravetix.xiche.business.msg.res;

import java.io.Serializable;

public class MsgCountData implements Serializable{
    private boolean hasNew;
    private int newMsgNum;

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }
}

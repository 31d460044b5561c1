/*
 * Result of a task activation check: it holds only the string taskSucc and turns it into a boolean
 * through isActivation.
 */
package com.dravetix.xiche.business.user.voucher.javabean.res;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 检测任务是否激活
 **/
public class CheckTaskRes implements Serializable{
    // "1" 表示已激活
    private String taskSucc;

    public String getTaskSucc() {
        return taskSucc;
    }

    /**
     * True only for exactly "1"; null or any other value gives false.
     */
    public boolean isActivation(){
       return TextUtils.equals("1",taskSucc);
    }

    public void setTaskSucc(String taskSucc) {
        this.taskSucc = taskSucc;
    }
}

/*
 * Serializable holder for two "0"/"1" flags plus content, hint and time text. All five are kept as
 * Strings and are set through the constructor or the setters.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

public class AidRund implements Serializable {

    /**
     * 是否到达 0 未到达  1 到达
     */

    private String isArrive;


    /**
     * 是否点击  0 未点击 1 点击
     */
    private String isClick;

    /**
     * 内容
     */
    private String content;

    /**
     * 时间
     */
    private String time;

    /**
     * Hint text, filled only by the constructor or setHint.
     */
    private String hint;

    /**
     * Argument order is isArrive, isClick, content, hint, time, which differs from the field
     * order. Passing the time fourth would land it in hint.
     */
    public AidRund(String isArrive, String isClick, String content, String hint, String time) {
        this.isArrive = isArrive;
        this.isClick = isClick;
        this.content = content;
        this.time = time;
        this.hint = hint;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public String getIsArrive() {
        return isArrive;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIsArrive(String isArrive) {
        this.isArrive = isArrive;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

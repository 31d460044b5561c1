/*
 * Serializable entry for one switch: plain string fields plus boolean checks that compare the
 * state and type codes to fixed strings.
 */
package com.dravetix.xiche.business.common.entity.res;

import android.text.TextUtils;

import java.io.Serializable;

public class SwitAllListResData implements Serializable {
    private String id;
    private String jumpUrl;
    private String switchName;
    private String switchType;
    private String state;

    public String getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getState() {
        return state;
    }

    public String getSwitchName() {
        return switchName;
    }

    public String getSwitchType() {
        return switchType;
    }

    /**
     * TextUtils.equals treats null against "1" as unequal, so a missing state reads as closed
     * instead of throwing.
     */
    public boolean isOpen() {
        return TextUtils.equals(state, "1");
    }

    /**
     * True only when switchType is exactly "7"; like the other checks it never throws on a null
     * type.
     */
    public boolean isShowOil() {
        return TextUtils.equals(switchType, "7");
    }

    /**
     * 是否开启违章查询服务
     */
    public boolean isWz() {
        return TextUtils.equals(switchType, "4");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }
}

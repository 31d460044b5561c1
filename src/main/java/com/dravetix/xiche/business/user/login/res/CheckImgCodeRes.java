/*
 * Image-check result naming the channel for the follow-up verification code.
 */
package com.dravetix.xiche.business.user.login.res;

import android.text.TextUtils;

import java.io.Serializable;

public class CheckImgCodeRes implements Serializable {
    private String sendMode;//图片验证成功后，根据结果，判断是短信发送验证码还是语音发送验证码，如果为sms则是短信发送，如果是voice则为语音发送。

    public String getSendMode() {
        return sendMode;
    }

    /**
     * True only for exactly "sms" or "voice"; null, empty or any other mode counts as failure.
     */
    public boolean isSuccess() {
        return TextUtils.equals(sendMode, "sms") || TextUtils.equals(sendMode, "voice");
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }
}

/*
 * Fills the fields shared by all network requests when a subclass object is constructed. These are
 * device, OS and app details, the channel from the app's meta-data, and the stored phone number,
 * user code and tokens read through SpUtil. Each request object takes a snapshot at creation, so
 * later changes in storage do not reach objects already built. Every field is public, and all
 * except phoneModel and sysVersion also have a getter and setter.
 */
package com.dravetix.xiche.base.javabean;

import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;

import java.io.Serializable;

import app.util.CommonUtils;
import app.util.DeviceUtils2;
import app.util.SpUtil;

/**
 * @Description:网络请求的数据对象类的父类
 */
public abstract class HttpReqHeader implements Serializable {

    /**
     * Field initializers such as sourceApp and timestamp run before this body, so timestamp holds
     * the construction time in milliseconds.
     */
    public HttpReqHeader() {
        String deviceNo = SpUtil.getString("deviceNo");
        if (TextUtils.isEmpty(deviceNo)) {
            deviceNo = DeviceUtils2.getDeviceId();
            // A "0" result is still sent in this request but is not stored, so the next
            // construction asks DeviceUtils2 again.
            if (!TextUtils.equals("0", deviceNo))//判断去除辣鸡缓存
                SpUtil.put("deviceNo", deviceNo);
        }
        this.phoneModel = DeviceUtils2.getPhoneModel();
        // For example, a returned "10" gives "Android10", with no separator.
        this.sysVersion = "Android" + DeviceUtils2.getSystemVersion();
        this.deviceNo = deviceNo;
        // A fixed string, not read from the package; setAppVersion can override it per request.
        this.appVersion = "3.0.0";
        // Reads the "UMENG_CHANNEL" meta-data key through CommonUtils, using the application
        // instance as context.
        this.channel = CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL");
        // Each stored value is read twice. A missing or empty value becomes "", so phoneNo,
        // sessionToken, userCode and accessToken are never null after construction.
        if (!TextUtils.isEmpty(SpUtil.getString("phoneNo"))) {
            phoneNo = SpUtil.getString("phoneNo");
        } else {
            phoneNo = "";
        }
        if (TextUtils.isEmpty(SpUtil.getString("sessionToken"))) {
            sessionToken = "";
        } else {
            sessionToken = SpUtil.getString("sessionToken");
        }
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            userCode = "";
        } else {
            userCode = SpUtil.getString("userCode");
        }

        if (TextUtils.isEmpty(SpUtil.getString("accessToken"))) {
            accessToken = "";
        } else {
            accessToken = SpUtil.getString("accessToken");
        }
    }

    /**
     * 访问来源系统
     */
    public String sourceApp = "1";

    /**
     * 请求的时间戳
     */
    public String timestamp = System.currentTimeMillis() + "";

    /**
     * 手机号码
     */
    public String phoneNo;

    /**
     * 手机型号
     */
    public String phoneModel;

    /**
     * 操作系统版本
     */
    public String sysVersion;

    /**
     * 设备号
     */
    public String deviceNo;

    /**
     * App版本
     */
    public String appVersion;

    /**
     * 渠道来源
     */
    public String channel;

    /**
     * 会话ID
     */
    public String sessionToken;


    public String userCode;


    public String accessToken;


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSourceApp() {
        return sourceApp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

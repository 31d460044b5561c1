/*
 * Carries values an H5 page passes to a native activity: string fields for car, task, location,
 * address, URL, shop and flags, plus car info and a nested timeout object. Flags stay as strings.
 * getTabToInteger and isNeedRecord turn them into an index and a boolean, and unknown or missing
 * strings fall back to 0 and false. TimeoutData can be cloned, so a caller can change a copy
 * without touching the original.
 */
package com.dravetix.xiche.business.common.entity.h5;

import android.text.TextUtils;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import java.io.Serializable;

/**
 * Description: h5 to native的数据校验
 */
public class ActivityH5PassValueData implements Serializable {

    /**
     * carType : QTV
     * taskType : 2
     * taskId : 12345
     * path : /maintain/list
     * latitude : 12121212.0
     * longitude : 45454545.0
     * address : admdickm
     * url : http://www.baidu.com
     * needRecord=0
     * orderType=0
     * check=0
     * timeoutData=
     * activityType : 0
     * engineOilCode=null
     */

    private String shopName;
    private String carType;
    private String taskType;
    private String taskId;
    private String path;
    /**
     * Coordinates are strings, so callers must parse them and deal with null, empty or malformed
     * text.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String url;
    private String shopCode;
    private LoveCarData carInfo;
    /**
     * Expected as "1", "2" or "3"; see getTabToInteger.
     */
    private String tab;
    /**
     * Only "1" counts as true in isNeedRecord.
     */
    private String needRecord;
    private String orderType;
    private String check;
    private String activityType;
    /**
     * Null when the page sent no timeout object.
     */
    private TimeoutData timeoutData;
    private String engineOilCode;

    public String getActivityType() {
        return activityType;
    }

    public String getAddress() {
        return address;
    }

    public LoveCarData getCarInfo() {
        return carInfo;
    }

    public String getCarType() {
        return carType;
    }

    public String getCheck() {
        return check;
    }

    public String getEngineOilCode() {
        return engineOilCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNeedRecord() {
        return needRecord;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPath() {
        return path;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTab() {
        return tab;
    }

    /**
     * Maps "1"→0, "2"→1 and "3"→2, one less than the string. Null, empty or any other value, such
     * as "4" or " 2", also gives 0, so "1" can't be told apart from an unknown value.
     */
    public int getTabToInteger() {
        if(!TextUtils.isEmpty(tab)){
            if(TextUtils.equals("1",tab)){
                return 0;
            }else if(TextUtils.equals("2",tab)){
                return 1;
            }else if(TextUtils.equals("3",tab)){
                return 2;
            }
        }
        return 0;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public TimeoutData getTimeoutData() {
        return timeoutData;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Requires an exact match on "1". Null, "0", "true" and " 1" all give false.
     */
    public boolean isNeedRecord() {
        return TextUtils.equals("1",needRecord);
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarInfo(LoveCarData carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setEngineOilCode(String engineOilCode) {
        this.engineOilCode = engineOilCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNeedRecord(String needRecord) {
        this.needRecord = needRecord;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTimeoutData(TimeoutData timeoutData) {
        this.timeoutData = timeoutData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Timeout settings: four strings and an int time that stays 0 when it is never set.
     */
    public static class TimeoutData implements Serializable, Cloneable {

        private String text;
        private String bg;
        private String timeBg;
        private int time;
        private String okText;

        /**
         * Field-by-field copy from Object.clone. The fields are strings and an int, so copies
         * share only immutable strings, and setting a field on one copy leaves the other
         * unchanged. The catch would return null, but super.clone does not throw here because the
         * class implements Cloneable.
         */
        @Override
        public Object clone() {
            TimeoutData timeoutData = null;
            try{
                timeoutData = (TimeoutData)super.clone();
            }catch(CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return timeoutData;
        }

        public String getBg() {
            return bg;
        }

        public String getOkText() {
            return okText;
        }

        public String getText() {
            return text;
        }

        public int getTime() {
            return time;
        }

        public String getTimeBg() {
            return timeBg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setOkText(String okText) {
            this.okText = okText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTimeBg(String timeBg) {
            this.timeBg = timeBg;
        }
    }


}

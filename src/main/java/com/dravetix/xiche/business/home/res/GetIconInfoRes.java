/*
 * Holds two lists of icon entries, each carrying display text, an image URL, a sort value, jump
 * and link addresses, per-area entries and an optional subscript badge. The outer object only
 * stores the two lists. Their elements are FirstIconListBean or SecondIconListBean, and both refer
 * to the shared IconAreaListBean and SubscriptBeanBean types and to a
 * CategoryInfoByServiceCodeRes. Setters store references as passed and getters return them
 * unchanged, so a list taken from a getter is the same instance held here. The only computed value
 * is SubscriptBeanBean.isDynamic.
 */
package com.dravetix.xiche.business.home.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes both lists and every nested bean, including each
 * CategoryInfoByServiceCodeRes. If any referenced object is not serializable at runtime, writing
 * fails with NotSerializableException.
 */
public class GetIconInfoRes implements Serializable {

    /**
     * One entry of the first list. Unlike SecondIconListBean it has a subtitle field and
     * implements Cloneable.
     */
    public static class FirstIconListBean implements Serializable, Cloneable {
        /**
         * The Android and iOS version values are kept as plain strings. Nothing here parses or
         * compares them, so any version check happens in callers.
         */
        private String androidVersion;
        private String applicationName;
        private String applicationType;
        private String channel;
        private String channelCode;
        /**
         * Stays null when never set, since nothing defaults it to an empty list. Callers iterating
         * it must check for null first.
         */
        private List<IconAreaListBean> iconAreaList;
        private String iconCode;
        private String iconImgUrl;
        private String iconName;
        private String subtitle;
        private String iconType;
        /**
         * A primitive int, so an entry whose value was never set reads 0. If callers sort by it,
         * all such entries tie at 0.
         */
        private int iconSort;
        /**
         * Defaults to 0 when never set. An unset id is therefore indistinguishable from an
         * explicit 0.
         */
        private int id;
        private String iosVersion;
        private String jumpAddress;
        private String linkAddress;
        private String state;
        /**
         * Null when the entry has no badge. Read it through getSubscriptBean and check for null
         * before calling isDynamic.
         */
        private SubscriptBeanBean subscriptBean;
        /**
         * This object reference is shared, not duplicated, when the entry is cloned.
         */
        private CategoryInfoByServiceCodeRes iconServiceMap;

        public String getAndroidVersion() {
            return this.androidVersion;
        }

        public String getApplicationName() {
            return this.applicationName;
        }

        public String getApplicationType() {
            return this.applicationType;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getChannelCode() {
            return this.channelCode;
        }

        /**
         * Returns the held list itself. Adding or removing items through it changes this entry and
         * every clone made from it.
         */
        public List<IconAreaListBean> getIconAreaList() {
            return this.iconAreaList;
        }

        public String getIconCode() {
            return this.iconCode;
        }

        public String getIconImgUrl() {
            return this.iconImgUrl;
        }

        public String getIconName() {
            return this.iconName;
        }

        public CategoryInfoByServiceCodeRes getIconServiceMap() {
            return iconServiceMap;
        }

        public int getIconSort() {
            return this.iconSort;
        }

        public String getIconType() {
            return this.iconType;
        }

        public int getId() {
            return this.id;
        }

        public String getIosVersion() {
            return this.iosVersion;
        }

        public String getJumpAddress() {
            return this.jumpAddress;
        }

        public String getLinkAddress() {
            return this.linkAddress;
        }

        public String getState() {
            return this.state;
        }

        public SubscriptBeanBean getSubscriptBean() {
            return this.subscriptBean;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        /**
         * Stores the caller's list without copying it. Later changes the caller makes to that list
         * show up here.
         */
        public void setIconAreaList(List<IconAreaListBean> iconAreaList) {
            this.iconAreaList = iconAreaList;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public void setIconImgUrl(String iconImgUrl) {
            this.iconImgUrl = iconImgUrl;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconServiceMap(CategoryInfoByServiceCodeRes iconServiceMap) {
            this.iconServiceMap = iconServiceMap;
        }

        public void setIconSort(int iconSort) {
            this.iconSort = iconSort;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIosVersion(String iosVersion) {
            this.iosVersion = iosVersion;
        }

        public void setJumpAddress(String jumpAddress) {
            this.jumpAddress = jumpAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubscriptBean(SubscriptBeanBean subscriptBean) {
            this.subscriptBean = subscriptBean;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * Object.clone makes a field-by-field shallow copy. Strings and ints are copied, but the
         * clone shares iconAreaList, subscriptBean and iconServiceMap with the original. For
         * example, calling setImgType on the clone's subscript bean also changes the original's
         * badge, whereas calling setSubscriptBean on the clone does not.
         * CloneNotSupportedException cannot arise because the class implements Cloneable, yet the
         * declaration still forces callers to catch it.
         */
        @Override
        public FirstIconListBean clone() throws CloneNotSupportedException {
            return (FirstIconListBean) super.clone();
        }
    }

    /**
     * One area entry attached to an icon. It carries its own iconCode, and nothing here checks
     * that it matches the owning entry's iconCode.
     */
    public static class IconAreaListBean implements Serializable {
        private String allArea;
        private String cityCode;
        private String iconCode;
        private String provinceCode;

        public String getAllArea() {
            return this.allArea;
        }

        public String getCityCode() {
            return this.cityCode;
        }

        public String getIconCode() {
            return this.iconCode;
        }

        public String getProvinceCode() {
            return this.provinceCode;
        }

        public void setAllArea(String allArea) {
            this.allArea = allArea;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }
    }

    /**
     * Element of the second list, with the same fields as FirstIconListBean except subtitle. It
     * does not implement Cloneable, so code copying an entry from the first list into this type
     * must map fields by hand, and the subtitle has nowhere to go.
     */
    public static class SecondIconListBean implements Serializable {
        private String androidVersion;
        private String applicationName;
        private String applicationType;
        private String channel;
        private String channelCode;
        private List<IconAreaListBean> iconAreaList;
        private String iconCode;
        private String iconImgUrl;
        private String iconName;
        private CategoryInfoByServiceCodeRes iconServiceMap;
        /**
         * Defaults to 0 when never set, as in FirstIconListBean.
         */
        private int iconSort;
        private String iconType;
        private int id;
        private String iosVersion;
        private String jumpAddress;
        private String linkAddress;
        private String state;
        /**
         * Null when the entry has no badge.
         */
        private SubscriptBeanBean subscriptBean;

        public String getAndroidVersion() {
            return this.androidVersion;
        }

        public String getApplicationName() {
            return this.applicationName;
        }

        public String getApplicationType() {
            return this.applicationType;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getChannelCode() {
            return this.channelCode;
        }

        public List<IconAreaListBean> getIconAreaList() {
            return this.iconAreaList;
        }

        public String getIconCode() {
            return this.iconCode;
        }

        public String getIconImgUrl() {
            return this.iconImgUrl;
        }

        public String getIconName() {
            return this.iconName;
        }

        public CategoryInfoByServiceCodeRes getIconServiceMap() {
            return iconServiceMap;
        }

        public int getIconSort() {
            return this.iconSort;
        }

        public String getIconType() {
            return this.iconType;
        }

        public int getId() {
            return this.id;
        }

        public String getIosVersion() {
            return this.iosVersion;
        }

        public String getJumpAddress() {
            return this.jumpAddress;
        }

        public String getLinkAddress() {
            return this.linkAddress;
        }

        public String getState() {
            return this.state;
        }

        public SubscriptBeanBean getSubscriptBean() {
            return this.subscriptBean;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setIconAreaList(List<IconAreaListBean> iconAreaList) {
            this.iconAreaList = iconAreaList;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public void setIconImgUrl(String iconImgUrl) {
            this.iconImgUrl = iconImgUrl;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconServiceMap(CategoryInfoByServiceCodeRes iconServiceMap) {
            this.iconServiceMap = iconServiceMap;
        }

        public void setIconSort(int iconSort) {
            this.iconSort = iconSort;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIosVersion(String iosVersion) {
            this.iosVersion = iosVersion;
        }

        public void setJumpAddress(String jumpAddress) {
            this.jumpAddress = jumpAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubscriptBean(SubscriptBeanBean subscriptBean) {
            this.subscriptBean = subscriptBean;
        }
    }

    /**
     * Badge data shown on an icon. The start and end times are each held twice, as
     * startTime/startTimeStr and endTime/endTimeStr, all as strings. Nothing converts between the
     * two forms or keeps them in step.
     */
    public static class SubscriptBeanBean implements Serializable {
        private String copywriting;
        private String endTime;
        private String endTimeStr;
        private String iconCode;
        /**
         * Read by isDynamic, which treats only the exact string "2" specially.
         */
        private String imgType;
        private String startTime;
        private String startTimeStr;
        private String state;
        private String subType;
        private String unit;

        public String getCopywriting() {
            return this.copywriting;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getEndTimeStr() {
            return this.endTimeStr;
        }

        public String getIconCode() {
            return this.iconCode;
        }

        public String getImgType() {
            return this.imgType;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getStartTimeStr() {
            return this.startTimeStr;
        }

        public String getState() {
            return this.state;
        }

        public String getSubType() {
            return this.subType;
        }

        public String getUnit() {
            return this.unit;
        }

        /**
         * TextUtils.equals is null-safe. It returns true only when imgType is exactly "2". A null,
         * empty or padded value such as " 2" returns false without throwing.
         */
        public boolean isDynamic() {
            return TextUtils.equals("2", this.imgType);
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Null until set, so callers must check for null. It is distinct from secondIconList, and
     * nothing moves entries between the two.
     */
    private List<FirstIconListBean> firstIconList;
    private List<SecondIconListBean> secondIconList;

    /**
     * Returns the stored list instance, not a copy.
     */
    public List<FirstIconListBean> getFirstIconList() {
        return this.firstIconList;
    }

    public List<SecondIconListBean> getSecondIconList() {
        return this.secondIconList;
    }

    public void setFirstIconList(List<FirstIconListBean> firstIconList) {
        this.firstIconList = firstIconList;
    }

    public void setSecondIconList(List<SecondIconListBean> secondIconList) {
        this.secondIconList = secondIconList;
    }
}

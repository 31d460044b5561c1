/*
 * Response model for the bottom-bar configuration: a list of entries, each with its jump fields,
 * flags and images grouped by key. The static getBottomImgMapBean reads only the "3X" group of an
 * entry and picks the first image whose state matches. isActivity and isOpen turn the raw iconType
 * and isOpen strings into booleans, and isClick is a public flag with no accessor.
 */
package com.dravetix.xiche.business.home.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level holder. The list is null until set.
 */
public class GetBottomInfoRes implements Serializable {
    /**
     * 底部信息
     */
    private List<BottomListBean> bottomList;

    /**
     * Returns the address of the first "3X" image whose imgState equals the given state. Other
     * groups, such as "2X", are never looked at. For entries {"0", A} and {"1", B} with state "1",
     * the result is B.
     */
    public static String getBottomImgMapBean(BottomListBean bean, String imgState) {
        // Guards against a null entry, a null map, a missing "3X" key and an empty list. Any of
        // these returns null.
        if (bean != null && bean.getBottomImgMap() != null && bean.getBottomImgMap().get("3X") != null && bean.getBottomImgMap().get("3X").size() != 0) {
            for (int i = 0; i < bean.getBottomImgMap().get("3X").size(); i++) {
                // TextUtils.equals treats two nulls as equal, so a null state matches the first
                // image whose imgState is also null.
                if (TextUtils.equals(imgState, bean.getBottomImgMap().get("3X").get(i).getImgState())) {
                    return bean.getBottomImgMap().get("3X").get(i).getImgUrl();
                }
            }
        }
        // Also reached when no image in "3X" has the requested state.
        return null;
    }

    public List<BottomListBean> getBottomList() {
        return this.bottomList;
    }

    public void setBottomList(List<BottomListBean> bottomList) {
        this.bottomList = bottomList;
    }

    /**
     * One entry of the bottom bar. It carries its code, title, promotional text, sort number,
     * state, jump fields, and images grouped by key. iconType and isOpen are kept as raw strings
     * and read as booleans through isActivity and isOpen.
     */
    public static class BottomListBean implements Serializable {
        /**
         * 应用名(\)
         */
        private String applicationName;
        /**
         * 应用类型(\)
         */
        private String applicationType;
        /**
         * 底部配置代码
         */
        private String bottomCode;
        /**
         * 图片列表
         */
        private String bottomImgList;
        /**
         * 图片(按规格分组)
         */
        private HashMap<String, List<BottomImgMapBean>> bottomImgMap;
        /**
         * 标题名称
         */
        private String bottomName;
        /**
         * app跳转频道
         */
        private String channel;
        /**
         * 推广文案
         */
        private String copywriting;
        /**
         * 图标样式(2为活动角标)
         */
        private String iconType;
        /**
         * 配置ID
         */
        private int id;
        /**
         * 页面是否开启
         */
        private String isOpen;
        /**
         * 跳转地址
         */
        private String jumpAddress;
        /**
         * 链接地址(\)
         */
        private String linkAddress;
        /**
         * 排序号
         */
        private int sort;
        /**
         * 状态
         */
        private String state;

        /**
         * Plain public field, false by default, read and written directly rather than through an
         * accessor. Because it is not transient, it is serialized along with the entry.
         */
        public boolean isClick = false;

        public String getApplicationName() {
            return this.applicationName;
        }

        public String getApplicationType() {
            return this.applicationType;
        }

        public String getBottomCode() {
            return this.bottomCode;
        }

        /**
         * The image list as a single string, kept separately from the grouped map that
         * getBottomImgMapBean reads.
         */
        public String getBottomImgList() {
            return bottomImgList;
        }

        public HashMap<String, List<BottomImgMapBean>> getBottomImgMap() {
            return bottomImgMap;
        }

        public String getBottomName() {
            return bottomName;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getIconType() {
            return this.iconType;
        }

        public int getId() {
            return this.id;
        }

        /**
         * Returns the raw string. The boolean form is isOpen() further down.
         */
        public String getIsOpen() {
            return this.isOpen;
        }

        public String getJumpAddress() {
            return this.jumpAddress;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public int getSort() {
            return this.sort;
        }

        public String getState() {
            return this.state;
        }

        /**
         * True only when iconType is exactly "2". A null or any other value gives false.
         */
        public boolean isActivity() {
            return TextUtils.equals(this.iconType, "2");
        }

        /**
         * True only when the raw isOpen string is exactly "1". Null, "0" or any other text gives
         * false.
         */
        public boolean isOpen() {
            return TextUtils.equals(this.isOpen, "1");
        }

        public void setApplicationName(String name) {
            this.applicationName = name;
        }

        public void setApplicationType(String type) {
            this.applicationType = type;
        }

        public void setBottomCode(String code) {
            this.bottomCode = code;
        }

        public void setBottomImgList(String bottomImgList) {
            this.bottomImgList = bottomImgList;
        }

        public void setBottomImgMap(HashMap<String, List<BottomImgMapBean>> bottomImgMap) {
            this.bottomImgMap = bottomImgMap;
        }

        public void setBottomName(String bottomName) {
            this.bottomName = bottomName;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public void setIconType(String type) {
            this.iconType = type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public void setJumpAddress(String address) {
            this.jumpAddress = address;
        }

        public void setLinkAddress(String address) {
            this.linkAddress = address;
        }

        public void setSort(int order) {
            this.sort = order;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * One image of an entry. imgState is the value getBottomImgMapBean matches against, and
         * imgUrl is what it returns.
         */
        public static class BottomImgMapBean implements Serializable {
            /**
             * 底部配置代码
             */
            private String bottomCode;
            /**
             * 图片标识
             */
            private String imgIdent;
            /**
             * 状态
             */
            private String imgState;
            /**
             * 图片地址
             */
            private String imgUrl;

            public String getBottomCode() {
                return this.bottomCode;
            }

            public String getImgIdent() {
                return this.imgIdent;
            }

            public String getImgState() {
                return this.imgState;
            }

            public String getImgUrl() {
                return this.imgUrl;
            }

            public void setBottomCode(String bottomCode) {
                this.bottomCode = bottomCode;
            }

            public void setImgIdent(String imgIdent) {
                this.imgIdent = imgIdent;
            }

            public void setImgState(String imgState) {
                this.imgState = imgState;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

        }
    }
}

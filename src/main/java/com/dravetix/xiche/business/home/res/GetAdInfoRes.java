/*
 * Response model for the ad-info call. It holds a map from channel code to an ad space, and each
 * ad space holds a list of ads. Two static helpers read one space, or its ad list, out of such a
 * map and return null instead of failing when the map or key is missing. Each ad keeps its
 * clickable hot zones as a JSON string. getHotZones parses that string on first use, and calls
 * resolve on each HotZone, which splits the zone's href into jump fields and turns its percentage
 * strings into fractions. Ads extend SimpleBannerInfo, so they can be handed straight to the
 * banner view.
 */
package com.dravetix.xiche.business.home.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.google.gson.reflect.TypeToken;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util.CommonUtils;

/**
 * Top-level holder. Its only state is the channel-code map, which is null until set.
 */
public class GetAdInfoRes implements Serializable {
    /**
     * key: 区域编码
     */
    private Map<String, AdveMapBean> adveMap;

    /**
     * Returns null when the map is null or has no entry for the key. A key that maps to null also
     * gives null.
     */
    public static AdveMapBean getAdveMapBean(Map<String, AdveMapBean> map, String key) {
        return map != null ? (AdveMapBean) map.get(key) : null;
    }

    /**
     * Returns the ad list of the space stored under the key. It returns null in three cases: the
     * map is null, the key is absent, or the space has no list. Callers must check for null before
     * iterating. An empty list is returned as it is.
     */
    public static List<AdveMapBean.AdveInfoListBean> getBean(Map<String, AdveMapBean> map, String key) {
        if (map == null) {
            return null;
        }
        // A key that is present but mapped to null is treated the same as a missing key.
        AdveMapBean bean = map.get(key);
        if (bean != null) {
            return bean.getAdveInfoList();
        }
        return null;
    }

    public Map<String, AdveMapBean> getAdveMap() {
        return this.adveMap;
    }

    public void setAdveMap(Map<String, AdveMapBean> adveMap) {
        this.adveMap = adveMap;
    }

    /**
     * One clickable area on an ad image. href packs up to four jump fields separated by
     * backslashes. The position and size arrive as strings such as "50%", and resolve fills the
     * float fields (the ones ending in 1) with fractions of those values.
     */
    public static class HotZone implements Serializable {
        /**
         * 应用名(\)
         */
        private String applicationName;
        /**
         * 应用类型(\)
         */
        private String applicationType;
        /**
         * 频道
         */
        private String channel;
        /**
         * 高度
         */
        private String height;
        /**
         * 高度(百分比)
         */
        private float height1;
        /**
         * 跳转信息(以\分隔)
         */
        private String href;
        /**
         * 距离左边距
         */
        private String left;
        /**
         * 距离左边距(百分比)
         */
        private float left1;
        /**
         * 链接地址(\)
         */
        private String linkAddress;
        /**
         * 距离顶部距离
         */
        private String top;
        /**
         * 距离顶部距离(百分比)
         */
        private float top1;
        /**
         * 宽度
         */
        private String width;
        /**
         * 宽度(百分比)
         */
        private float width1;

        public String getApplicationName() {
            return this.applicationName;
        }

        public String getApplicationType() {
            return this.applicationType;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getHeight() {
            return this.height;
        }

        public float getHeight1() {
            return this.height1;
        }

        public String getHref() {
            return this.href;
        }

        public String getLeft() {
            return this.left;
        }

        public float getLeft1() {
            return this.left1;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getTop() {
            return this.top;
        }

        public float getTop1() {
            return this.top1;
        }

        public String getWidth() {
            return this.width;
        }

        public float getWidth1() {
            return this.width1;
        }

        /**
         * Call this after href and the size strings are set. It rebuilds the four jump fields from
         * href and the four fractions from the strings. getHotZones calls it once for each zone it
         * parses.
         */
        public void resolve() {
            // The jump fields are cleared first, so a shorter href on a repeated call leaves no
            // value from the earlier call. Pieces missing from href stay null.
            applicationType = null;
            applicationName = null;
            channel = null;
            linkAddress = null;
            // With an empty or null href nothing more happens. The four fractions then keep
            // whatever values they already had, which is 0 for a new object.
            if (!TextUtils.isEmpty(href)) {
                // The regex matches one literal backslash. For example, "a\b\c\d" splits into type
                // "a", name "b", channel "c" and link "d".
                String[] strings = href.split("\\\\");
                // An href made only of backslashes splits into an empty array. In that case the
                // fractions are not computed either.
                if (strings != null && strings.length != 0) {
                    if (strings.length >= 1) {
                        applicationType = strings[0];
                    }
                    if (strings.length >= 2) {
                        applicationName = strings[1];
                    }
                    if (strings.length >= 3) {
                        channel = strings[2];
                    }
                    if (strings.length >= 4) {
                        linkAddress = strings[3];
                    }
                    try {
                        // The percent sign is stripped and the number divided by 100, so "50%"
                        // gives 0.5 and "0.3" gives 0.003. A null width becomes the text "null"
                        // and fails to parse.
                        width1 = Float.parseFloat((width + "").replace("%", "")) / 100;
                    } catch (NumberFormatException numberformatexception) {
                        // A missing or unparsable value falls back to 1, the same result as
                        // "100%". The same fallback applies to height, left and top below.
                        width1 = 1;
                    }
                    try {
                        height1 = Float.parseFloat((height + "").replace("%", "")) / 100;
                    } catch (NumberFormatException nfexception) {
                        height1 = 1;
                    }
                    try {
                        left1 = Float.parseFloat((left + "").replace("%", "")) / 100;
                    } catch (NumberFormatException nfexception) {
                        left1 = 1;
                    }
                    try {
                        top1 = Float.parseFloat((top + "").replace("%", "")) / 100;
                    } catch (NumberFormatException nfexception) {
                        top1 = 1;
                    }
                }
            }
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

        public void setHeight(String height) {
            this.height = height;
        }

        public void setHeight1(float height1) {
            this.height1 = height1;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setLeft1(float left1) {
            this.left1 = left1;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setTop1(float top1) {
            this.top1 = top1;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setWidth1(float width1) {
            this.width1 = width1;
        }
    }

    /**
     * One ad space, stored as a map value under its channel code. Besides the ad list it carries
     * the space's code, name, bound position, channel code and the Android and iOS version
     * strings, all copied through plain accessors.
     */
    public static class AdveMapBean implements Serializable {
        /**
         * 广告信息列表
         */
        private List<AdveInfoListBean> adveInfoList;
        /**
         * 广告空间编码
         */
        private String adveSpaceCode;
        /**
         * 广告空间名称
         */
        private String adveSpaceName;
        /**
         * 安卓版本
         */
        private String androidVersion;
        /**
         * 绑定位置
         */
        private String bindPosition;
        /**
         * 区域编码
         */
        private String channelCode;

        /**
         * Holds 0 when the value was never set.
         */
        private int id;
        /**
         * ios版本
         */
        private String iosVersion;

        public List<AdveInfoListBean> getAdveInfoList() {
            return this.adveInfoList;
        }

        public String getAdveSpaceCode() {
            return this.adveSpaceCode;
        }

        public String getAdveSpaceName() {
            return this.adveSpaceName;
        }

        public String getAndroidVersion() {
            return this.androidVersion;
        }

        public String getBindPosition() {
            return this.bindPosition;
        }

        public String getChannelCode() {
            return this.channelCode;
        }

        public int getId() {
            return this.id;
        }

        public String getIosVersion() {
            return this.iosVersion;
        }

        public void setAdveInfoList(List<AdveInfoListBean> list) {
            this.adveInfoList = list;
        }

        public void setAdveSpaceCode(String code) {
            this.adveSpaceCode = code;
        }

        public void setAdveSpaceName(String name) {
            this.adveSpaceName = name;
        }

        public void setAndroidVersion(String version) {
            this.androidVersion = version;
        }

        public void setBindPosition(String bindPosition) {
            this.bindPosition = bindPosition;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIosVersion(String version) {
            this.iosVersion = version;
        }

        /**
         * One ad in a space. It is also a banner item: getXBannerUrl gives the banner view the
         * image address. The hot-zone JSON is parsed lazily into a cached list of HotZone objects.
         */
        public static class AdveInfoListBean extends SimpleBannerInfo implements Serializable {
            /**
             * Service category details attached to the ad, held as the voucher module's response
             * type.
             */
            private CategoryInfoByServiceCodeRes adveServiceMap;
            /**
             * 广告图片地址
             */
            private String adveImgUrl;
            /**
             * 排序
             */
            private int adveSort;
            /**
             * 广告高
             */
            private float adveSpaceHeight;
            /**
             * 广告宽
             */
            private float adveSpaceWidth;
            /**
             * 应用名(\)
             */
            private String applicationName;
            /**
             * 应用类型(\)
             */
            private String applicationType;
            /**
             * 频道
             */
            private String channel;
            /**
             * 热区(json)
             */
            private String hotZone;

            /**
             * 解析后的热区列表
             */
            private List<HotZone> hotZones;

            /**
             * 信息id
             */
            private int infoId;
            /**
             * 广告跳转地址
             */
            private String jumpAddress;
            /**
             * 链接地址(\)
             */
            private String linkAddress;
            /**
             * 主标题 底价
             */
            private String mainCostPrice;
            /**
             * 主标题
             */
            private String mainTitle;
            /**
             * 主标题 现价
             */
            private String mainTitlePrice;

            private String remark;
            /**
             * 券id
             */
            private String ticketId;

            /**
             * 商品名称
             */
            private String waresName;

            /**
             * The only constructor. It stores the given string as the image address, and every
             * other field keeps its default.
             */
            public AdveInfoListBean(String string) {
                adveImgUrl = string;
            }

            public String getAdveImgUrl() {
                return adveImgUrl;
            }

            public CategoryInfoByServiceCodeRes getAdveServiceMap() {
                return this.adveServiceMap;
            }

            public int getAdveSort() {
                return this.adveSort;
            }

            /**
             * A height of 0, meaning unset, is returned as Integer.MAX_VALUE converted to float
             * (about 2.147e9), so an unset size never comes back as 0.
             */
            public float getAdveSpaceHeight() {
                return adveSpaceHeight == 0 ? Integer.MAX_VALUE : adveSpaceHeight;
            }

            /**
             * The width follows the same rule as the height: 0 is replaced by Integer.MAX_VALUE.
             */
            public float getAdveSpaceWidth() {
                return adveSpaceWidth == 0 ? Integer.MAX_VALUE : adveSpaceWidth;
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

            public String getHotZone() {
                return this.hotZone;
            }

            /**
             * The list is built on first use and cached. Setting a new hotZone string after a
             * successful parse does not rebuild it.
             */
            public List<HotZone> getHotZones() {
                // Parsing happens only when there is JSON and no cached list yet. If the parse
                // yields null, the next call tries again.
                if (!TextUtils.isEmpty(hotZone) && hotZones == null) {
                    // The TypeToken carries the generic type List<HotZone>, so the parser can
                    // build HotZone items rather than untyped maps.
                    hotZones = (List<HotZone>) CommonUtils.parseJsonType(hotZone, new TypeToken<List<HotZone>>() {
                    }.getType());
                    // Each zone is resolved once, right after parsing, so zones read from the
                    // cache already have their jump fields and fractions filled.
                    if (hotZones != null) {
                        for (int i = 0; i < hotZones.size(); i++) {
                            hotZones.get(i).resolve();
                        }
                    }
                }
                // Returns null when hotZone is empty or null and nothing has been cached.
                return this.hotZones;
            }

            public int getInfoId() {
                return this.infoId;
            }

            public String getJumpAddress() {
                return this.jumpAddress;
            }

            public String getLinkAddress() {
                return this.linkAddress;
            }

            public String getMainCostPrice() {
                return this.mainCostPrice;
            }

            public String getMainTitle() {
                return this.mainTitle;
            }

            public String getMainTitlePrice() {
                return this.mainTitlePrice;
            }

            public String getRemark() {
                return remark;
            }

            public String getTicketId() {
                return this.ticketId;
            }

            public String getWaresName() {
                return this.waresName;
            }

            /**
             * The banner view reads the image through this override. The value is the same address
             * that getAdveImgUrl returns.
             */
            @Override
            public Object getXBannerUrl() {
                return adveImgUrl;
            }

            /**
             * True when the image address is null or empty, so the ad has no remote picture to
             * load.
             */
            public boolean isLocalAD() {
                return TextUtils.isEmpty(adveImgUrl);
            }

            public void setAdveImgUrl(String url) {
                this.adveImgUrl = url;
            }

            public void setAdveServiceMap(CategoryInfoByServiceCodeRes map) {
                this.adveServiceMap = map;
            }

            public void setAdveSort(int sort) {
                this.adveSort = sort;
            }

            public void setAdveSpaceHeight(float height) {
                this.adveSpaceHeight = height;
            }

            public void setAdveSpaceWidth(float width) {
                this.adveSpaceWidth = width;
            }

            public void setApplicationName(String name) {
                this.applicationName = name;
            }

            public void setApplicationType(String type) {
                this.applicationType = type;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setHotZone(String hotZone) {
                this.hotZone = hotZone;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
            }

            public void setJumpAddress(String address) {
                this.jumpAddress = address;
            }

            public void setLinkAddress(String address) {
                this.linkAddress = address;
            }

            public void setMainCostPrice(String price) {
                this.mainCostPrice = price;
            }

            public void setMainTitle(String title) {
                this.mainTitle = title;
            }

            public void setMainTitlePrice(String titlePrice) {
                this.mainTitlePrice = titlePrice;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTicketId(String id) {
                this.ticketId = id;
            }

            public void setWaresName(String name) {
                this.waresName = name;
            }
        }
    }
}

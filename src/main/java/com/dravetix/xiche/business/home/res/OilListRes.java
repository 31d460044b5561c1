/*
 * Holds a page of gas entries: header image URLs, a title and subtitle, a total count and a list
 * of ListBean entries. Each ListBean holds region codes, an address, coordinates, logos, a list of
 * LabelMap tags and a list of OilPriceListBean rows, and each price row may hold GunNosBean
 * entries. LabelMap and GunNosBean are nested directly in OilListRes, not in the classes that use
 * them, so they are referred to as OilListRes.LabelMap and OilListRes.GunNosBean. The only logic
 * is LabelMap.getTagNameByType; everything else stores and returns values unchanged.
 */
package com.dravetix.xiche.business.home.res;

import android.text.TextUtils;

import com.dravetix.xiche.R;

import java.io.Serializable;
import java.util.List;

public class OilListRes implements Serializable{

    private String discountImg;
    private String goImg;
    private String title;
    private String subtitle;
    /**
     * Stored separately from list and never derived from list.size(). For example, a list of 10
     * entries can sit beside a totalCount of 57, so paging decisions should read this field rather
     * than count the list.
     */
    private int totalCount;
    /**
     * Null until set.
     */
    private List<ListBean> list;

    public String getDiscountImg() {
        return discountImg;
    }

    public String getGoImg() {
        return goImg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDiscountImg(String discountImg) {
        this.discountImg = discountImg;
    }

    public void setGoImg(String goImg) {
        this.goImg = goImg;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One gas entry in the page. Every field except id is a string or a list, and none is parsed
     * here.
     */
    public static class ListBean implements Serializable {

        private String cityCode;
        private String countyCode;
        private String createDate;
        private String createDateStr;
        /**
         * A string, so sorting it as text gives the wrong order. For example, "10" sorts before
         * "9", so parse it before comparing distances.
         */
        private String distance;
        private String gasAddress;
        /**
         * Latitude and longitude are strings. Double.parseDouble throws NullPointerException on
         * null and NumberFormatException on an empty string, so parsing must handle both cases.
         */
        private String gasAddressLatitude;
        private String gasAddressLongitude;
        private String gasId;
        private String gasLogoBig;
        private String gasLogoSmall;
        private String gasName;
        private String gasType;
        /**
         * Defaults to 0 when never set.
         */
        private int id;
        /**
         * Kept as a string rather than a boolean. Callers decide which values count as true.
         */
        private String isInvoice;
        private String provinceCode;
        private String remark;
        private String state;
        private String updateDate;
        private String updateDateStr;
        /**
         * Holds OilListRes.LabelMap elements and is null until set.
         */
        private List<LabelMap> labelMap;
        private List<OilPriceListBean> oilPriceList;

        public String getCityCode() {
            return cityCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getDistance() {
            return distance;
        }

        public String getGasAddress() {
            return gasAddress;
        }

        public String getGasAddressLatitude() {
            return gasAddressLatitude;
        }

        public String getGasAddressLongitude() {
            return gasAddressLongitude;
        }

        public String getGasId() {
            return gasId;
        }

        public String getGasLogoBig() {
            return gasLogoBig;
        }

        public String getGasLogoSmall() {
            return gasLogoSmall;
        }

        public String getGasName() {
            return gasName;
        }

        public String getGasType() {
            return gasType;
        }

        public int getId() {
            return id;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUpdateDateStr() {
            return updateDateStr;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setGasAddress(String gasAddress) {
            this.gasAddress = gasAddress;
        }

        public void setGasAddressLatitude(String gasAddressLatitude) {
            this.gasAddressLatitude = gasAddressLatitude;
        }

        public void setGasAddressLongitude(String gasAddressLongitude) {
            this.gasAddressLongitude = gasAddressLongitude;
        }

        public void setGasId(String gasId) {
            this.gasId = gasId;
        }

        public void setGasLogoBig(String gasLogoBig) {
            this.gasLogoBig = gasLogoBig;
        }

        public void setGasLogoSmall(String gasLogoSmall) {
            this.gasLogoSmall = gasLogoSmall;
        }

        public void setGasName(String gasName) {
            this.gasName = gasName;
        }

        public void setGasType(String gasType) {
            this.gasType = gasType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsInvoice(String isInvoice) {
            this.isInvoice = isInvoice;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }

        public List<LabelMap> getLabelMap() {
            return labelMap;
        }

        public void setLabelMap(List<LabelMap> labelMap) {
            this.labelMap = labelMap;
        }

        public List<OilPriceListBean> getOilPriceList() {
            return oilPriceList;
        }

        public void setOilPriceList(List<OilPriceListBean> oilPriceList) {
            this.oilPriceList = oilPriceList;
        }

        /**
         * One price row of a gas entry. It holds the fuel naming fields, three prices and the gun
         * numbers.
         */
        public static class OilPriceListBean implements Serializable {

            private String createDate;
            private String gasId;
            /**
             * Gun numbers appear both as this single string and as the gunNos list. Nothing keeps
             * the two consistent, so a caller should pick one source.
             */
            private String gunNoArr;
            private int id;
            private String oilName;
            /**
             * A String here but an int in OilNoListRes. Matching the two needs a conversion: an
             * OilNoListRes with oilNo 5 matches this row only through
             * String.valueOf(5).equals(oilNo), which fails on any extra characters.
             */
            private String oilNo;
            private String oilType;
            /**
             * The three prices are doubles that default to 0.0 when absent. Most decimal amounts
             * are not exact in binary floating point, so format them to fixed decimals for display
             * instead of printing the raw double.
             */
            private double priceGun;
            private double priceOfficial;
            private double priceYfq;
            /**
             * Null until set. Each element is an OilListRes.GunNosBean.
             */
            private List<GunNosBean> gunNos;

            public String getCreateDate() {
                return createDate;
            }

            public String getGasId() {
                return gasId;
            }

            public String getGunNoArr() {
                return gunNoArr;
            }

            public int getId() {
                return id;
            }

            public String getOilName() {
                return oilName;
            }

            public String getOilNo() {
                return oilNo;
            }

            public String getOilType() {
                return oilType;
            }

            public double getPriceGun() {
                return priceGun;
            }

            public double getPriceOfficial() {
                return priceOfficial;
            }

            public double getPriceYfq() {
                return priceYfq;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setGasId(String gasId) {
                this.gasId = gasId;
            }

            public void setGunNoArr(String gunNoArr) {
                this.gunNoArr = gunNoArr;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOilName(String oilName) {
                this.oilName = oilName;
            }

            public void setOilNo(String oilNo) {
                this.oilNo = oilNo;
            }

            public void setOilType(String oilType) {
                this.oilType = oilType;
            }

            public void setPriceGun(double priceGun) {
                this.priceGun = priceGun;
            }

            public void setPriceOfficial(double priceOfficial) {
                this.priceOfficial = priceOfficial;
            }

            public void setPriceYfq(double priceYfq) {
                this.priceYfq = priceYfq;
            }

            public List<GunNosBean> getGunNos() {
                return gunNos;
            }

            public void setGunNos(List<GunNosBean> gunNos) {
                this.gunNos = gunNos;
            }

        }
    }

    /**
     * Wraps a single gun number string, used as the element type of OilPriceListBean.gunNos.
     */
    public static class GunNosBean implements Serializable {

        private String gunNo;

        public String getGunNo() {
            return gunNo;
        }

        public void setGunNo(String gunNo) {
            this.gunNo = gunNo;
        }
    }

    /**
     * A tag attached to a gas entry through ListBean.labelMap. tagType selects the icon returned
     * by getTagNameByType.
     */
    public static class LabelMap implements Serializable {

        private String gasId;
        private int id;
        private String tagDescription;
        private String tagImageName;
        private String tagIndexDescription;
        private String tagName;
        private String tagType;

        public String getGasId() {
            return gasId;
        }

        public int getId() {
            return id;
        }

        public String getTagDescription() {
            return tagDescription;
        }

        public String getTagImageName() {
            return tagImageName;
        }

        public String getTagIndexDescription() {
            return tagIndexDescription;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Despite its name, it returns a drawable resource id, not a tag name. TextUtils.equals is
         * null-safe, so a null tagType does not throw. Trace: "3" gives icon_oil_type3; "1" or "2"
         * gives icon_oil_type2; anything else, including null, "" or "4", falls through to
         * icon_oil_type1.
         */
        public int getTagNameByType() {
            if (TextUtils.equals(tagType, "3")) {
                return R.mipmap.icon_oil_type3;
            }
            if (TextUtils.equals(tagType, "1") || TextUtils.equals(tagType, "2")) {
                return R.mipmap.icon_oil_type2;
            }
            return R.mipmap.icon_oil_type1;
        }

        public String getTagType() {
            return tagType;
        }

        public void setGasId(String gasId) {
            this.gasId = gasId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTagDescription(String tagDescription) {
            this.tagDescription = tagDescription;
        }

        public void setTagImageName(String tagImageName) {
            this.tagImageName = tagImageName;
        }

        public void setTagIndexDescription(String tagIndexDescription) {
            this.tagIndexDescription = tagIndexDescription;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }
    }
}

/*
 * Response holder for the default engine oil choice and related service goods. defalutBeanList
 * holds the oil items, and serviceGoodsBean groups the ticket offers and service entries. The
 * static getEngineOilCodes walks the oil items and joins their codes into one comma-separated
 * String. DefalutBeanListBean is also the item type of EngineOilListRes.maintainOilEngineList, so
 * changing its fields changes both responses. Every class here implements Serializable, so the
 * whole object graph can be serialized when its lists are serializable.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @name 默认机油实体
 *
 */
public class EngineOilDefaultRes implements Serializable {


    /**
     * May be null. getEngineOilCodes guards against that, but other readers must check for null
     * themselves.
     */
    private List<DefalutBeanListBean> defalutBeanList;
    private ServiceGoodsBeanBean serviceGoodsBean;


    /**
     * Static and takes the response as an argument, so a null response yields "" instead of a
     * NullPointerException. Items that are null, or whose code is null or empty by
     * TextUtils.isEmpty, are skipped. A comma is added only once the result already holds a code,
     * so there is no leading or trailing comma. Example: items with codes "A1", a null item, "",
     * "B2", "A1" give "A1,B2,A1". Duplicates are kept and order follows the list. The result is
     * one String of the kind StoreListReq's engineOilCodes field holds for several codes.
     */
    public static String getEngineOilCodes(EngineOilDefaultRes engineOilDefaultRes) {
        if (engineOilDefaultRes == null) return "";
        // Starts empty, so a null list, or a list with no usable codes, returns "".
        String engineOilCodes = "";
        List<DefalutBeanListBean> defaultList = engineOilDefaultRes.getDefalutBeanList();
        if (defaultList != null) {
            // Calls get(i) by index on each pass; for a List with slow random access, such as
            // LinkedList, each call walks the list.
            for (int i = 0; i < defaultList.size(); i++) {
                // The item is checked for null before its code is read, so a null entry is skipped
                // rather than throwing.
                if (null != defaultList.get(i) &&
                        !TextUtils.isEmpty(defaultList.get(i).getEngineOilCode())) {
                    // The emptiness test on the running result decides the separator, since the
                    // result is empty only before the first accepted code.
                    if (!TextUtils.isEmpty(engineOilCodes)) {
                        engineOilCodes += ",";
                    }
                    // Appends by String concatenation, which creates a new String for each
                    // accepted item.
                    engineOilCodes += defaultList.get(i).getEngineOilCode();
                }
            }
        }

        return engineOilCodes;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this response.
     */
    public List<DefalutBeanListBean> getDefalutBeanList() {
        return defalutBeanList;
    }

    public ServiceGoodsBeanBean getServiceGoodsBean() {
        return serviceGoodsBean;
    }

    /**
     * Stores the given list without copying it, so later changes by the caller show up here.
     */
    public void setDefalutBeanList(List<DefalutBeanListBean> defalutBeanList) {
        this.defalutBeanList = defalutBeanList;
    }

    public void setServiceGoodsBean(ServiceGoodsBeanBean serviceGoodsBean) {
        this.serviceGoodsBean = serviceGoodsBean;
    }

    /**
     * Groups two lists: ticket offers in maintaiServiceGiveList and service entries in
     * maintaiServiceResBean. Despite its singular name, maintaiServiceResBean holds a List.
     */
    public static class ServiceGoodsBeanBean implements Serializable {

        /**
         * maintaiServiceGiveList : [{"ruleFull":1.0,"ruleReduce":1.0,"ticketId":"3","ticketMold":"2","ticketName":"维保卷（有起用金额）"},{"ruleFull":1.0,"ruleReduce":1.0,"ticketId":"3","ticketMold":"2","ticketName":"维保卷（有起用金额）"}]
         * maintaiServiceResBean : [{"id":0,"serviceCode":"RZFW-116","serviceImg":"产品图片地址","serviceName":"订单里的服务名称","servicePrice":0},{"id":1,"serviceCode":"RZFW-117","serviceImg":"产品图片地址","serviceName":"订单里的服务名称","servicePrice":1}]
         */


        private List<MaintaiServiceGiveListBean> maintaiServiceGiveList;
        /**
         * Null until set; neither list has a default value.
         */
        private List<MaintaiServiceResBean> maintaiServiceResBean;

        public List<MaintaiServiceGiveListBean> getMaintaiServiceGiveList() {
            return maintaiServiceGiveList;
        }

        public List<MaintaiServiceResBean> getMaintaiServiceResBean() {
            return maintaiServiceResBean;
        }

        public void setMaintaiServiceGiveList(List<MaintaiServiceGiveListBean> maintaiServiceGiveList) {
            this.maintaiServiceGiveList = maintaiServiceGiveList;
        }

        public void setMaintaiServiceResBean(List<MaintaiServiceResBean> maintaiServiceResBean) {
            this.maintaiServiceResBean = maintaiServiceResBean;
        }


        /**
         * One ticket offer. ruleFull and ruleReduce are kept as Strings, so any numeric use needs
         * parsing first, and a non-numeric value fails at that point rather than when it is
         * assigned.
         */
        public static class MaintaiServiceGiveListBean implements Serializable {
            /**
             * ruleFull : 1.0
             * ruleReduce : 1.0
             * ticketId : 3
             * ticketMold : 2
             * ticketName : 维保卷（有起用金额）
             */
            private String ruleFull;
            private String ruleReduce;
            private String ticketId;
            private String ticketMold;
            private String ticketName;
            private String voucherImg;

            public String getRuleFull() {
                return ruleFull;
            }

            public String getRuleReduce() {
                return ruleReduce;
            }

            public String getTicketId() {
                return ticketId;
            }

            public String getTicketMold() {
                return ticketMold;
            }

            public String getTicketName() {
                return ticketName;
            }

            public String getVoucherImg() {
                return voucherImg;
            }

            public void setRuleFull(String ruleFull) {
                this.ruleFull = ruleFull;
            }

            public void setRuleReduce(String ruleReduce) {
                this.ruleReduce = ruleReduce;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setTicketMold(String ticketMold) {
                this.ticketMold = ticketMold;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public void setVoucherImg(String voucherImg) {
                this.voucherImg = voucherImg;
            }
        }

        /**
         * One service entry. servicePrice is a String while serviceSettlementPrice is a boxed
         * Double, so they need different handling: the String must be parsed, and the Double may
         * be null.
         */
        public static class MaintaiServiceResBean implements Serializable {
            /**
             * id : 0
             * serviceCode : RZFW-116
             * serviceImg : 产品图片地址
             * serviceName : 订单里的服务名称
             * servicePrice : 0.0
             * serviceSettlementPrice : 2.1
             * serviceType : 1
             */
            private String id;
            private String serviceCode;
            private String serviceImg;
            private String serviceName;
            private String servicePrice;
            private Double serviceSettlementPrice;
            private String serviceType;

            public String getId() {
                return id;
            }

            public String getServiceCode() {
                return serviceCode;
            }

            public String getServiceImg() {
                return serviceImg;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServicePrice() {
                return servicePrice;
            }

            /**
             * Returns null when unset, and unboxing that null into a double throws a
             * NullPointerException.
             */
            public Double getServiceSettlementPrice() {
                return serviceSettlementPrice;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setServiceCode(String serviceCode) {
                this.serviceCode = serviceCode;
            }

            public void setServiceImg(String serviceImg) {
                this.serviceImg = serviceImg;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setServicePrice(String servicePrice) {
                this.servicePrice = servicePrice;
            }

            public void setServiceSettlementPrice(Double serviceSettlementPrice) {
                this.serviceSettlementPrice = serviceSettlementPrice;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }
        }
    }


    /**
     * 机油列表
     */
    public static class DefalutBeanListBean implements Serializable {

        /**
         * Public with no getter or setter, unlike every other field in this bean, so code reads
         * and writes it directly.
         */
        public String hint;
        private String brand;
        private String brandImage;
        private String brandName;
        private String capacity;//容量
        private String capacityColor;//容量颜色
        private String cprice;//市场价
        private String displayName;
        /**
         * engineNum and num are ints, so an unset value reads as 0 rather than null and cannot be
         * told apart from a real zero.
         */
        private int engineNum;
        /**
         * The only field that getEngineOilCodes reads; a null or empty code leaves the item out of
         * the joined result.
         */
        private String engineOilCode;
        private String engineOilName;
        private String engineOilTypeCode;
        private String engineOilTypeColor;
        private String engineOilTypeTag;
        private String image;
        private String imgUrl;
        private String introduce;
        private int num;
        private String oilLevel;
        private String oilLevelColor;
        private String pid;
        /**
         * price and cprice are Strings, so comparing or adding them needs parsing first.
         */
        private String price;
        private String series;
        private String seriesNo;
        private String viscosity;//粘度
        /**
         * capacity, viscosity, oilLevel and the engine oil type each have a matching Color field
         * stored beside them. The bean keeps each pair as independent fields, so both halves of a
         * pair are set separately.
         */
        private String viscosityColor;//粘度颜色

        public String getBrand() {
            return brand;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getCapacityColor() {
            return capacityColor;
        }

        public String getCprice() {
            return cprice;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getEngineNum() {
            return engineNum;
        }

        public String getEngineOilCode() {
            return engineOilCode;
        }

        public String getEngineOilName() {
            return engineOilName;
        }

        public String getEngineOilTypeCode() {
            return engineOilTypeCode;
        }

        public String getEngineOilTypeColor() {
            return engineOilTypeColor;
        }

        public String getEngineOilTypeTag() {
            return engineOilTypeTag;
        }

        public String getImage() {
            return image;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getNum() {
            return num;
        }

        public String getOilLevel() {
            return oilLevel;
        }

        public String getOilLevelColor() {
            return oilLevelColor;
        }

        public String getPid() {
            return pid;
        }

        public String getPrice() {
            return price;
        }

        public String getSeries() {
            return series;
        }

        public String getSeriesNo() {
            return seriesNo;
        }

        public String getViscosity() {
            return viscosity;
        }

        public String getViscosityColor() {
            return viscosityColor;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandImage(String brandImage) {
            this.brandImage = brandImage;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setCapacityColor(String capacityColor) {
            this.capacityColor = capacityColor;
        }

        public void setCprice(String cprice) {
            this.cprice = cprice;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEngineNum(int engineNum) {
            this.engineNum = engineNum;
        }

        public void setEngineOilCode(String engineOilCode) {
            this.engineOilCode = engineOilCode;
        }

        public void setEngineOilName(String engineOilName) {
            this.engineOilName = engineOilName;
        }

        public void setEngineOilTypeCode(String engineOilTypeCode) {
            this.engineOilTypeCode = engineOilTypeCode;
        }

        public void setEngineOilTypeColor(String engineOilTypeColor) {
            this.engineOilTypeColor = engineOilTypeColor;
        }

        public void setEngineOilTypeTag(String engineOilTypeTag) {
            this.engineOilTypeTag = engineOilTypeTag;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOilLevel(String oilLevel) {
            this.oilLevel = oilLevel;
        }

        public void setOilLevelColor(String oilLevelColor) {
            this.oilLevelColor = oilLevelColor;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public void setSeriesNo(String seriesNo) {
            this.seriesNo = seriesNo;
        }

        public void setViscosity(String viscosity) {
            this.viscosity = viscosity;
        }

        public void setViscosityColor(String viscosityColor) {
            this.viscosityColor = viscosityColor;
        }
    }
}

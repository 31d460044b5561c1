/*
 * Holds the car wash store detail payload: the user's car, the store detail, image and service
 * lists, and three lists of service categories. Each CategoryServiceDetailResBean groups
 * SubcategoryinfoBeanList items, and each item carries its own voucher list and car-type list, so
 * the data forms a tree that the nested types mirror. Besides plain getters and setters, a few
 * methods derive display values from stored fields: the car title, the two price strings, the pay
 * price and the ticketMold checks. The outer lists start empty, while the lists inside the nested
 * types stay null until set.
 */
package com.dravetix.xiche.business.store.res;

import android.text.TextUtils;

import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

/**
 * 洗车门店详情返回
 */

public class StoreDedtailData implements Serializable {

    /**
     * The user's car as sent with the store detail: brand and model codes and names, the plate
     * number, the user code and the bigCar flag, all kept as strings.
     */
    public static class CarWashStoreCarLoveResBean implements Serializable {

        /**
         * 大小车标识
         */
        private String  bigCar;

        /**
         * 车辆品牌id
         */
        private String  brandCode;

        /**
         * 车品牌名称
         */
        private String  brandName;

        /**
         * 车系id
         */
        private String  modelCode;

        /**
         * 车系名称
         */
        private String  modelName;

        /**
         * 车牌号
         */
        private String plateNumber;

        /**
         * 用户id
         */
        private String  userCode;

        public String getBigCar() {
            return bigCar;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        /**
         * Joins brand and model with "•" by plain string concatenation, so a null part is written
         * as the text "null". For example, brandName "A" and modelName null give "A•null".
         */
        public String getCarTitle() {
            return brandName + "•" + modelName;
        }

        public String getModelCode() {
            return modelCode;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setBigCar(String bigCar) {
            this.bigCar = bigCar;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }

    /**
     * Has no initializer, so the getter returns null until setCarWashStoreCarLoveResBean is
     * called.
     */
    private CarWashStoreCarLoveResBean carWashStoreCarLoveResBean;

    /**
     * 门店详情
     */
    private CarWashStoreDetailBean               carWashStoreDetailBean;

    /**
     * The outer lists start as empty ArrayLists, so their getters return a non-null list until a
     * setter stores another list or null.
     */
    private List<CarWashStoreImgBeanList>        carWashStoreImgBeanList        = new ArrayList<CarWashStoreImgBeanList>();

    private List<CarWashStoreServicBeanList>     carWashStoreServicBeanList     = new ArrayList<CarWashStoreServicBeanList>();

    /**
     * Three lists share the element type CategoryServiceDetailResBean, and nothing in this class
     * tells them apart except the field that holds them; callers pick the category list, the
     * maintain list or the paint list by getter.
     */
    private List<CategoryServiceDetailResBean>   categoryServiceDetailResBean   = new ArrayList<CategoryServiceDetailResBean>();

    private List<CategoryServiceDetailResBean>   maintainServiceBean = new ArrayList<CategoryServiceDetailResBean>();

    private List<CategoryServiceDetailResBean>   paintServiceBean = new ArrayList<CategoryServiceDetailResBean>();

    /**
     * 我的爱车
     */
    public CarWashStoreCarLoveResBean getCarWashStoreCarLoveResBean() {
        return carWashStoreCarLoveResBean;
    }

    public CarWashStoreDetailBean getCarWashStoreDetailBean() {
        return carWashStoreDetailBean;
    }

    public List<CarWashStoreImgBeanList> getCarWashStoreImgBeanList() {
        return carWashStoreImgBeanList;
    }

    public List<CarWashStoreServicBeanList> getCarWashStoreServicBeanList() {
        return carWashStoreServicBeanList;
    }

    public List<CategoryServiceDetailResBean> getCategoryServiceDetailResBean() {
        return categoryServiceDetailResBean;
    }

    public List<CategoryServiceDetailResBean> getMaintainServiceBean() {
        return maintainServiceBean;
    }

    public List<CategoryServiceDetailResBean> getPaintServiceBean() {
        return paintServiceBean;
    }

    public void setCarWashStoreCarLoveResBean(
            CarWashStoreCarLoveResBean carWashStoreCarLoveResBean) {
        this.carWashStoreCarLoveResBean = carWashStoreCarLoveResBean;
    }

    public void setCarWashStoreDetailBean(CarWashStoreDetailBean carWashStoreDetailBean) {
        this.carWashStoreDetailBean = carWashStoreDetailBean;
    }

    /**
     * The setters store the caller's list itself rather than a copy, so later changes made through
     * either reference are visible to both, and passing null makes the matching getter return
     * null.
     */
    public void setCarWashStoreImgBeanList(List<CarWashStoreImgBeanList> carWashStoreImgBeanList) {
        this.carWashStoreImgBeanList = carWashStoreImgBeanList;
    }

    public void setCarWashStoreServicBeanList(
            List<CarWashStoreServicBeanList> carWashStoreServicBeanList) {
        this.carWashStoreServicBeanList = carWashStoreServicBeanList;
    }

    public void setCategoryServiceDetailResBean(
            List<CategoryServiceDetailResBean> categoryServiceDetailResBean) {
        this.categoryServiceDetailResBean = categoryServiceDetailResBean;
    }

    public void setMaintainServiceBean(
            List<CategoryServiceDetailResBean> maintainServiceBean) {
        this.maintainServiceBean = maintainServiceBean;
    }

    public void setPaintServiceBean(
            List<CategoryServiceDetailResBean> paintServiceBean) {
        this.paintServiceBean = paintServiceBean;
    }

    /**
     * One service item inside a category. Its prices are primitive doubles that default to 0.0,
     * except displayPrice, which is a boxed Double so that it can be absent. Its voucher and
     * car-type lists start as null.
     */
    public static class SubcategoryinfoBeanList implements Serializable {

        /**
         * 电子券
         */
        public static class ServiceVoucherBean implements Serializable{

            /**
             * ruleFull and ruleReduce are stored as numbers and no code here reads them;
             * ticketMold is the string code that the is* checks below compare against.
             */
            private double ruleFull;
            private double ruleReduce;
            private String serviceCode;
            private String ticketId;
            private String ticketMold;
            private double userCouponId;
            private String voucherDesc;
            public double getRuleFull() {
                return ruleFull;
            }
            public double getRuleReduce() {
                return ruleReduce;
            }

            public String getServiceCode() {
                return serviceCode;
            }

            public String getTicketId() {
                return ticketId;
            }

            public String getTicketMold() {
                return ticketMold;
            }

            public double getUserCouponId() {
                return userCouponId;
            }

            public String getVoucherDesc() {
                return voucherDesc;
            }

            /**
             * TextUtils.equals handles null on either side, so a null ticketMold makes this check
             * and every other ticketMold check return false instead of throwing.
             */
            public boolean isFree(){
                return TextUtils.equals(ticketMold, "2");
            }

            public boolean isQuota(){
                return TextUtils.equals(ticketMold, "5");
            }

            /**
             * True for "3" or "4", so it holds whenever isVIPReduction or isVIPFree holds; "2" and
             * "5" fall only under isFree and isQuota.
             */
            public boolean isVIP(){
                return TextUtils.equals(ticketMold, "3") || TextUtils.equals(ticketMold, "4");
            }

            public boolean isVIPFree(){
                return TextUtils.equals(ticketMold, "4");
            }

            public boolean isVIPReduction(){
                return TextUtils.equals(ticketMold, "3");
            }

            public void setRuleFull(double ruleFull) {
                this.ruleFull = ruleFull;
            }

            public void setRuleReduce(double ruleReduce) {
                this.ruleReduce = ruleReduce;
            }

            public void setServiceCode(String serviceCode) {
                this.serviceCode = serviceCode;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setTicketMold(String ticketMold) {
                this.ticketMold = ticketMold;
            }

            public void setUserCouponId(double userCouponId) {
                this.userCouponId = userCouponId;
            }

            public void setVoucherDesc(String voucherDesc) {
                this.voucherDesc = voucherDesc;
            }
        }

        /**
         * Adds bigCar and cityCode to whatever fields it inherits from
         * EngineOilDefaultRes.DefalutBeanListBean.
         */
        public static class CarTypeInfoResBeanListBean extends EngineOilDefaultRes.DefalutBeanListBean
                implements Serializable {
            private String bigCar;
            private String cityCode;


            public String getBigCar() {
                return bigCar;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setBigCar(String bigCar) {
                this.bigCar = bigCar;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }
        }
        /**
         * Unlike the outer class's lists, this list and serviceVoucher have no initializer, so
         * their getters return null until a setter is called.
         */
        private List<CarTypeInfoResBeanListBean> carTypeInfoResBeanList;

        /**
         * 大类code
         */
        private String                                     categoryCode;

        /**
         * 大类名称
         */
        private String                                     categoryName;

        private double                                           couponPrice;

        private double                                           cprice;

        private String                                     createDate;

        /**
         * Boxed so that null can mark a missing value; getPayPrice depends on this to fall back to
         * couponPrice.
         */
        private Double                                           displayPrice;

        /**
         * 有效期
         */
        private String                                     effectDay;

        private String                                     maintainType;

        private String                                     orderNum;

        private double                                           price;

        /**
         * 保养套餐编号
         */
        private String                                     proNumber;

        private String                                     score;

        /**
         * 项目code编码
         */
        private String                                     serviceCode;

        /**
         * 图片地址
         */
        private String                                     serviceImg;

        /**
         * 项目名称
         */
        private String                                     serviceName;


        /**
         * 电子券列表
         */
        private List<ServiceVoucherBean> serviceVoucher;

        /**
         * 门店code编码
         */
        private String                                     shopCode;

        private String                                     subDescribe;

        /**
         * 小类code
         */
        private String                                     subcategoryCode;

        /**
         * 小类名称
         */
        private String                                     subcategoryName;

        /**
         * 副标题
         */
        private String                                     subtitle;

        /**
         * 减额
         */
        private String                                     subtractMoney;

        /**
         * totalAmount and subtractMoney are kept as strings while the prices above are doubles,
         * and no code here converts between the two kinds.
         */
        private String                                     totalAmount;

        private String                                     unionDiscountStr;

        public List<CarTypeInfoResBeanListBean> getCarTypeInfoResBeanList() {
            return carTypeInfoResBeanList;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getCprice() {
            return cprice;
        }
        /**
         * Returns the same value as getCprice; getCpriceToString reads the price through it.
         */
        public double getCpriceToDouble() {
			return cprice;
		}
		public String getCpriceToString() {
			// Drops the fraction when cprice is above zero and its text is not exactly "0.01", and
			// otherwise uses Double's own text. For example, 25.0 gives "25", 25.8 gives "25"
			// because the int cast truncates, 0.5 gives "0", 0.01 gives "0.01" and 0.0 gives
			// "0.0". Values above Integer.MAX_VALUE clamp to 2147483647 under Java's narrowing
			// rule.
			return (getCpriceToDouble() > 0 && !"0.01".equals("" + cprice)) ? "" + (int) getCpriceToDouble() : "" + cprice;
		}

        public String getCreateDate() {
            return createDate;
        }

        public Double getDisplayPrice() {
            return displayPrice;
        }

        public String getEffectDay() {
            return effectDay;
        }

        public String getMaintainType() {
            return maintainType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPayPrice()
        {
            // Uses displayPrice when it is non-null and couponPrice otherwise, and returns the
            // text after CommonUtils.trimTrailingZeros. A primitive couponPrice is never absent,
            // so an unset one still yields "0.0" before trimming. For example, displayPrice 19.9
            // sends "19.9", while displayPrice null with couponPrice 12.0 sends "12.0".
            return CommonUtils.trimTrailingZeros(  displayPrice!=null?displayPrice.toString():""+couponPrice)  ;
        }
        public double getPrice() {
            return price;
        }
        public double getPriceToDouble() {
			return price;
		}
		
		public String getPriceToString() {
			// Same rule as getCpriceToString applied to price: 30.0 gives "30", 30.6 gives "30",
			// 0.01 stays "0.01" and any value at or below zero keeps Double's text, such as "0.0".
			return (getPriceToDouble() > 0 && !"0.01".equals("" + price)) ? "" + (int) getPriceToDouble() : "" + price;
		}

        public String getProNumber() {
            return proNumber;
        }

        public String getScore() {
            return score;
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

        public List<ServiceVoucherBean> getServiceVoucher() {
            return serviceVoucher;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getSubDescribe() {
            return subDescribe;
        }

        public String getSubcategoryCode() {
            return subcategoryCode;
        }

        public String getSubcategoryName() {
            return subcategoryName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSubtractMoney() {
            return subtractMoney;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getUnionDiscountStr() {
            return unionDiscountStr;
        }

        public void setCarTypeInfoResBeanList(List<CarTypeInfoResBeanListBean> carTypeInfoResBeanList) {
            this.carTypeInfoResBeanList = carTypeInfoResBeanList;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDisplayPrice(Double displayPrice) {
            this.displayPrice = displayPrice;
        }

        public void setEffectDay(String effectDay) {
            this.effectDay = effectDay;
        }

        public void setMaintainType(String maintainType) {
            this.maintainType = maintainType;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProNumber(String proNumber) {
            this.proNumber = proNumber;
        }

        public void setScore(String score) {
            this.score = score;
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

        public void setServiceVoucher(List<ServiceVoucherBean> serviceVoucher) {
            this.serviceVoucher = serviceVoucher;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setSubDescribe(String subDescribe) {
            this.subDescribe = subDescribe;
        }

        public void setSubcategoryCode(String subcategoryCode) {
            this.subcategoryCode = subcategoryCode;
        }

        public void setSubcategoryName(String subcategoryName) {
            this.subcategoryName = subcategoryName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSubtractMoney(String subtractMoney) {
            this.subtractMoney = subtractMoney;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setUnionDiscountStr(String unionDiscountStr) {
            this.unionDiscountStr = unionDiscountStr;
        }


    }

    /**
     * 项目bean
     */

    public static class CategoryServiceDetailResBean implements Serializable {

        /**
         * 大类code
         */
        private String                    categoryCode;

        /**
         * 大类名称
         */
        private String                    categoryName;

        /** 套餐详情链接 */
        private String                    jumpUrl;

        /**
         * One category with its code, name and jumpUrl, plus its items; this list is null until
         * set, so callers iterating it must check for null.
         */
        private List<SubcategoryinfoBeanList> subcategoryinfoBeanList;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<SubcategoryinfoBeanList> getSubcategoryinfoBeanList() {
            return subcategoryinfoBeanList;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSubcategoryinfoBeanList(
                List<SubcategoryinfoBeanList> subcategoryinfoBeanList) {
            this.subcategoryinfoBeanList = subcategoryinfoBeanList;
        }
    }


}

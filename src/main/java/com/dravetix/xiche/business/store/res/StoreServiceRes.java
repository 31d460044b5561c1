/*
 * Holds the data part of a store-service response: one bean each for the user's car, the store and
 * the service, kept in plain get/set fields with no checks. Nested types carry the store's
 * address, hours and position as strings, and the service's prices, media, sort keys and vouchers,
 * plus image size data. Only two spots hold logic. ServiceBeanBean derives a pay-price string and
 * a video flag from its fields, and ServiceImagesBean reports zero dimensions as 1. The root class
 * and each nested class here implement Serializable, so the object can go through Java
 * serialization.
 */
package com.dravetix.xiche.business.store.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import app.util.CommonUtils;

/**
 * Root of the response payload. Java serialization of it walks all three fields, so the runtime
 * class of each non-null field must itself be Serializable. Any field may be null when the
 * response omits it, and the getters return it unchanged.
 */
public class StoreServiceRes implements Serializable{

    private CarWashStoreCarLoveResBeanBean carWashStoreCarLoveResBean;
    /**
     * Declared with the type CarWashStoreDetailBean, which is a different type from the nested
     * CarWashStoreDetailBeanBean defined below.
     */
    private CarWashStoreDetailBean carWashStoreDetailBean;
    private ServiceBeanBean serviceBean;

    public CarWashStoreCarLoveResBeanBean getCarWashStoreCarLoveResBean() {
        return carWashStoreCarLoveResBean;
    }

    public CarWashStoreDetailBean getCarWashStoreDetailBean() {
        return carWashStoreDetailBean;
    }

    public ServiceBeanBean getServiceBean() {
        return serviceBean;
    }

    public void setCarWashStoreCarLoveResBean(CarWashStoreCarLoveResBeanBean carWashStoreCarLoveResBean) {
        this.carWashStoreCarLoveResBean = carWashStoreCarLoveResBean;
    }

    public void setCarWashStoreDetailBean(CarWashStoreDetailBean carWashStoreDetailBean) {
        this.carWashStoreDetailBean = carWashStoreDetailBean;
    }

    public void setServiceBean(ServiceBeanBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    /**
     * Extends the car bean from StoreDedtailData with a model year and a displacement. Both are
     * kept as raw strings, with no parsing or format check.
     */
    public static class CarWashStoreCarLoveResBeanBean extends StoreDedtailData.CarWashStoreCarLoveResBean {

        private String carYear;
        private String displacement;

        public String getCarYear() {
            return carYear;

        }
        public String getDisplacement() {
            return displacement;

        }
        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }
        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }
    }

    /**
     * Store details exactly as received. Coordinates, hours, rating, open and status flags, and
     * order count are all strings, so callers must parse them and handle null or non-numeric
     * values themselves.
     */
    public static class CarWashStoreDetailBeanBean implements Serializable {

        private String address;
        private String cityName;
        private String cityNumber;
        private String distance;
        private String doorPhotoUrl;

        public String getDoorPhotoUrl() {
            return doorPhotoUrl;
        }

        private String endTime;
        private String id;
        private String isOpen;
        private String isStatus;
        /**
         * Latitude and longitude are strings, and nothing here converts or range-checks them
         * before they reach a map or a distance calculation.
         */
        private String latitude;
        private String longitude;
        private String openTimeEnd;
        private String openTimeStart;
        private String orderNum;
        private String rating;
        private String shopCode;
        private String shopName;
        private String startTime;
        private String telephone;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityNumber() {
            return cityNumber;
        }

        public void setCityNumber(String cityNumber) {
            this.cityNumber = cityNumber;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDoorPhotoUrl(String doorPhotoUrl) {
            this.doorPhotoUrl = doorPhotoUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getIsStatus() {
            return isStatus;
        }

        public void setIsStatus(String isStatus) {
            this.isStatus = isStatus;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getOpenTimeEnd() {
            return openTimeEnd;
        }

        public void setOpenTimeEnd(String openTimeEnd) {
            this.openTimeEnd = openTimeEnd;
        }

        public String getOpenTimeStart() {
            return openTimeStart;
        }

        public void setOpenTimeStart(String openTimeStart) {
            this.openTimeStart = openTimeStart;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Service offer shown for a store. Prices mix types: displayPrice is a boxed Double that can
     * be null. cprice, price, couponPrice and totalAmount are primitive doubles that read as 0.0
     * when never set. subtractMoney and redPacket are strings.
     */
    public static class ServiceBeanBean implements Serializable {

        private String bigCar;

        public String getBigCar() {
            return bigCar;
        }

        public void setBigCar(String bigCar) {
            this.bigCar = bigCar;
        }

        private String createDate;
        /**
         * Boxed so that null can mean no display price, which makes getPayPrice fall back to
         * cprice. A value of 0.0 is a real price and does not trigger the fallback.
         */
        private Double displayPrice;
        private String effectDay;
        private int fiterCprice;

        public String getHeadFileType() {
            return headFileType;
        }

        public void setHeadFileType(String headFileType) {
            this.headFileType = headFileType;
        }

        private String headFileType;
        private String headFileUrl;
        /**
         * An int here, while the store bean keeps its orderNum as a String. An absent value reads
         * as 0.
         */
        private int orderNum;
        private String shopCode;
        private double cprice;
        private double price;
        private String proNumber;
        private String serviceCode;
        private String serviceName;
        private String subDescribe;
        private int subSort;
        private String subcategoryCode;
        private String unionDiscountStr;
        private String score;
        private String serviceType;
        private String subtractMoney;

        /**
         * Primitive sort key, like subSort: a missing value reads as 0, the same as an explicit 0,
         * so such entries sort together with real zeros.
         */
        private int serviceSort;
        private double totalAmount;
        private String redPacket;
        private String videoCover;
        private double couponPrice;

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getSubtractMoney() {
            return subtractMoney;
        }

        public void setSubtractMoney(String subtractMoney) {
            this.subtractMoney = subtractMoney;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public void setRedPacket(String redPacket) {
            this.redPacket = redPacket;
        }

        public int getServiceSort() {
            return serviceSort;
        }

        public void setServiceSort(int serviceSort) {
            this.serviceSort = serviceSort;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }


        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Elements use the voucher type from StoreDedtailData, not the ServiceVoucherBean nested
         * in this class.
         */
        private List<StoreDedtailData.SubcategoryinfoBeanList.ServiceVoucherBean> serviceVoucher;
        private List<ServiceImagesBean> serviceImages;

        public List<ServiceImagesBean> getServiceImages() {
            return serviceImages;
        }

        public void setServiceImages(List<ServiceImagesBean> serviceImages) {
            this.serviceImages = serviceImages;
        }

        /**
         * TextUtils.equals compares null-safely. A null head file type, or any value other than
         * exactly "1" (for example "01" or " 1"), yields false, so such entries are treated as
         * non-video.
         */
        public boolean isVideo() {
            return TextUtils.equals(headFileType, "1");
        }

        public String getHeadFileUrl() {
            return headFileUrl;
        }

        public void setHeadFileUrl(String headFileUrl) {
            this.headFileUrl = headFileUrl;
        }

        public List<StoreDedtailData.SubcategoryinfoBeanList.ServiceVoucherBean> getServiceVoucher() {
            return serviceVoucher;
        }

        public void setServiceVoucher(List<StoreDedtailData.SubcategoryinfoBeanList.ServiceVoucherBean> serviceVoucher) {
            this.serviceVoucher = serviceVoucher;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Double getDisplayPrice() {
            return displayPrice;
        }

        /**
         * Price to pay: the display price when set, otherwise cprice.
         */
        public String getPayPrice() {
            // Starts empty so the else branch can build the text by string concatenation. Either
            // branch overwrites or extends it, so the string passed on is never null.
            String result = "";
            if (displayPrice != null) {
                // Double.toString renders 25.5 as "25.5" and 30.0 as "30.0". Values of ten million
                // or more come out in exponent form, such as "1.0E7".
                result = displayPrice.toString();
            } else {
                // Concatenating a double uses the same formatting as Double.toString, so a cprice
                // of 30 gives "30.0". A cprice that was never set gives "0.0".
                result += cprice;
            }
            // Both branches hand a plain decimal string to CommonUtils.trimTrailingZeros, and its
            // output is what callers display as the pay price.
            return CommonUtils.trimTrailingZeros(result);
        }

        public void setDisplayPrice(Double displayPrice) {
            this.displayPrice = displayPrice;
        }

        public String getEffectDay() {
            return effectDay;
        }

        public void setEffectDay(String effectDay) {
            this.effectDay = effectDay;
        }

        public int getFiterCprice() {
            return fiterCprice;
        }

        public void setFiterCprice(int fiterCprice) {
            this.fiterCprice = fiterCprice;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public double getCprice() {
            return cprice;
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getProNumber() {
            return proNumber;
        }

        public void setProNumber(String proNumber) {
            this.proNumber = proNumber;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getSubDescribe() {
            return subDescribe;
        }

        public void setSubDescribe(String subDescribe) {
            this.subDescribe = subDescribe;
        }

        public int getSubSort() {
            return subSort;
        }

        public void setSubSort(int subSort) {
            this.subSort = subSort;
        }

        public String getSubcategoryCode() {
            return subcategoryCode;
        }

        public void setSubcategoryCode(String subcategoryCode) {
            this.subcategoryCode = subcategoryCode;
        }

        public String getUnionDiscountStr() {
            return unionDiscountStr;
        }

        public void setUnionDiscountStr(String unionDiscountStr) {
            this.unionDiscountStr = unionDiscountStr;
        }

        /**
         * Holds a voucher rule as two ints plus ticket and coupon identifiers. The class only
         * stores these values and applies no rule itself.
         */
        public static class ServiceVoucherBean implements Serializable {

            private int ruleFull;
            private int ruleReduce;
            private String ticketId;
            private String ticketMold;
            private int userCouponId;

            public int getRuleFull() {
                return ruleFull;
            }

            public void setRuleFull(int ruleFull) {
                this.ruleFull = ruleFull;
            }

            public int getRuleReduce() {
                return ruleReduce;
            }

            public void setRuleReduce(int ruleReduce) {
                this.ruleReduce = ruleReduce;
            }

            public String getTicketId() {
                return ticketId;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public String getTicketMold() {
                return ticketMold;
            }

            public void setTicketMold(String ticketMold) {
                this.ticketMold = ticketMold;
            }

            public int getUserCouponId() {
                return userCouponId;
            }

            public void setUserCouponId(int userCouponId) {
                this.userCouponId = userCouponId;
            }
        }
    }

    /**
     * Image entry with an id, a sort position and pixel size. The no-arg constructor leaves every
     * field at its default, and the String constructor sets only the URL, leaving id, sort, width
     * and height at 0.
     */
    public static class ServiceImagesBean implements Serializable {
        private String imageUrl;
        private int imageId;
        private int imageSort;
        private int width;
        private int height;

        public ServiceImagesBean() {
        }

        public ServiceImagesBean(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getHeight() {
            // A stored 0 (also the value when height is never set) is reported as 1, so a ratio
            // built from width and height never divides by zero. For example, width 600 and height
            // 0 gives 600/1. Negative values pass through unchanged.
            return height == 0 ? 1 : height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            // Same zero-to-1 rule as getHeight. The setters still store the raw 0, so only these
            // getters substitute 1, and serialized data keeps the original 0.
            return width == 0 ? 1 : width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setImageSort(int imageSort) {
            this.imageSort = imageSort;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageId() {
            return imageId;
        }

        public int getImageSort() {
            return imageSort;
        }

    }
}

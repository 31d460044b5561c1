/*
 * Serializable share payload: an image string, one store with its service categories and prices,
 * and a list of parameter entries. It does not extend HttpResHeader, unlike ShareRes, and it nests
 * StoreBean, CategoryBeansBean, ServiceBeansBean and ParamListBean as mutable beans. No field is
 * initialized, so every list and object reads null until its setter runs, and the getters return
 * the stored references directly.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;
import java.util.List;

public class ShareDataRes implements Serializable{

    private String image;
    /**
     * Null until setStore is called; reading store fields before then throws NullPointerException.
     */
    private StoreBean store;
    private List<ParamListBean> paramList;

    public String getImage() {
        return image;
    }

    public StoreBean getStore() {
        return store;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<ParamListBean> getParamList() {
        return paramList;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public void setParamList(List<ParamListBean> paramList) {
        this.paramList = paramList;
    }

    /**
     * Store summary: address, area, door photo, rating and codes, plus the categories of services
     * the store offers.
     */
    public static class StoreBean implements Serializable{

        private String address;
        private String areaName;
        private String doorPhotoUrl;
        /**
         * An int id reads 0 when unset; rating is kept as a String and is never parsed here.
         */
        private int id;
        private String rating;
        private String shopCode;
        private String shopName;
        /**
         * Null until setCategoryBeans is called; each entry groups services under one
         * categoryCode.
         */
        private List<CategoryBeansBean> categoryBeans;

        public String getAddress() {
            return address;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getDoorPhotoUrl() {
            return doorPhotoUrl;
        }

        public int getId() {
            return id;
        }

        public String getRating() {
            return rating;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public List<CategoryBeansBean> getCategoryBeans() {
            return categoryBeans;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setDoorPhotoUrl(String doorPhotoUrl) {
            this.doorPhotoUrl = doorPhotoUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setCategoryBeans(List<CategoryBeansBean> categoryBeans) {
            this.categoryBeans = categoryBeans;
        }

        /**
         * One category of services: a code and the list of services in it, with no ordering
         * imposed.
         */
        public static class CategoryBeansBean implements Serializable{

            private String categoryCode;
            /**
             * Null until set; the setter stores the caller's list without copying it.
             */
            private List<ServiceBeansBean> serviceBeans;

            public String getCategoryCode() {
                return categoryCode;
            }

            public List<ServiceBeansBean> getServiceBeans() {
                return serviceBeans;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public void setServiceBeans(List<ServiceBeansBean> serviceBeans) {
                this.serviceBeans = serviceBeans;
            }

            /**
             * A single service with its name and two prices.
             */
            public static class ServiceBeansBean implements Serializable{

                /**
                 * cprice and price are boxed Doubles, so an unset price reads null, and unboxing
                 * it, for example in cprice * 2 or when assigning it to a double, throws
                 * NullPointerException.
                 */
                private Double cprice;
                /**
                 * As doubles, values such as 19.9 are binary approximations, so summing several
                 * can show tiny rounding errors, which matters if totals are displayed.
                 */
                private Double price;
                private String serviceName;

                public Double getCprice() {
                    return cprice;
                }

                public Double getPrice() {
                    return price;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public void setCprice(Double cprice) {
                    this.cprice = cprice;
                }

                public void setPrice(Double price) {
                    this.price = price;
                }

                public void setServiceName(String serviceName) {
                    this.serviceName = serviceName;
                }
            }
        }
    }

    /**
     * A parameter entry: code, name and value strings, create and update dates in two string forms
     * each, and an operator, remark and state.
     */
    public static class ParamListBean implements Serializable{

        /**
         * createDate and createDateStr are separate fields; neither is derived from the other
         * here.
         */
        private String createDate;
        private String createDateStr;
        /**
         * An int id reads 0 when unset.
         */
        private int id;
        private String operator;
        /**
         * paraCode, paraName and paraValue are independent strings; this class offers no lookup by
         * code, so finding a value means scanning paramList.
         */
        private String paraCode;
        private String paraName;
        private String paraValue;
        private String remark;
        private String state;
        /**
         * updateDate and updateDateStr are likewise stored independently of each other.
         */
        private String updateDate;
        private String updateDateStr;

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public int getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getParaCode() {
            return paraCode;
        }

        public String getParaName() {
            return paraName;
        }

        public String getParaValue() {
            return paraValue;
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

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setParaCode(String paraCode) {
            this.paraCode = paraCode;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public void setParaValue(String paraValue) {
            this.paraValue = paraValue;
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
    }
}

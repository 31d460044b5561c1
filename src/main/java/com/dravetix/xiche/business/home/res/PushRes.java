/*
 * Carries one push message: name, code, text, image URL, start and end times and jump fields, plus
 * two optional nested objects. AddressBeanBean holds application and link details, and OrderBean
 * holds order, service and shop identifiers. All values are stored as given. The times are not
 * parsed or compared, so any check that a message is inside its time window happens in callers.
 * Each nested object stays null until set.
 */
package com.dravetix.xiche.business.home.res;

import java.io.Serializable;

public class PushRes implements Serializable {

    /**
     * Null unless the message carries address details, so check it before use.
     */
    private AddressBeanBean addressBean;
    private String content;
    /**
     * Start and end times are plain strings. Nothing here checks that startTime precedes endTime.
     */
    private String endTime;
    private String jumpPage;
    private String pushCode;
    private String pushName;
    private String startTime;
    private String imgUrl;
    /**
     * jumpType and jumpPage are separate strings, and nothing here checks which combinations are
     * valid.
     */
    private String jumpType;

    /**
     * Null unless the message refers to an order.
     */
    private OrderBean orderBean;

    public AddressBeanBean getAddressBean() {
        return addressBean;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public String getJumpType() {
        return jumpType;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public String getPushCode() {
        return pushCode;
    }

    public String getPushName() {
        return pushName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAddressBean(AddressBeanBean addressBean) {
        this.addressBean = addressBean;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Application and link details for the push target. All four fields are strings and may be
     * null.
     */
    public static class AddressBeanBean implements Serializable{

        private String applicationName;
        private String applicationType;
        private String channel;
        private String linkAddress;

        public String getApplicationName() {
            return applicationName;
        }

        public String getApplicationType() {
            return applicationType;
        }

        public String getChannel() {
            return channel;
        }

        public String getLinkAddress() {
            return linkAddress;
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

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }
    }

    /**
     * Order context for the push. Every identifier, including orderNo, is a string, so compare
     * them with equals rather than parsing them as numbers.
     */
    public static class OrderBean implements Serializable {

        private String evaluateType;
        private String orderNo;
        private String serviceCode;
        private String serviceName;
        private String shopCode;
        private String shopName;

        public String getEvaluateType() {
            return evaluateType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setEvaluateType(String evaluateType) {
            this.evaluateType = evaluateType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}

/*
 * Holds the maintenance pre-order response as two lists: ticket entries that carry rule, id, mold
 * and name strings, and service entries that carry code, image, name, type and a double price. The
 * outer object and both nested classes are Serializable beans that are filled through setters and
 * read through getters. No member computes, converts or checks anything, so either list stays null
 * if it was never set.
 */
package com.dravetix.xiche.business.maintenance.javabean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 保养预下单接口返回实体
 */
@Deprecated
public class MaintainServiceGoodsRes implements Serializable {

    /**
     * Ticket entries. The getter returns this same list reference, not a copy, so a caller that
     * edits the returned list changes this object's state.
     */
    private List<MaintaiServiceGiveListBean> maintaiServiceGiveList;
    /**
     * Service entries, each a MaintaiServiceResBeanBean. Like the ticket list, it is stored and
     * returned exactly as given, with no null check or copying.
     */
    private List<MaintaiServiceResBeanBean> maintaiServiceResBean;

    public List<MaintaiServiceGiveListBean> getMaintaiServiceGiveList() {
        return maintaiServiceGiveList;
    }

    public List<MaintaiServiceResBeanBean> getMaintaiServiceResBean() {
        return maintaiServiceResBean;
    }

    public void setMaintaiServiceGiveList(List<MaintaiServiceGiveListBean> maintaiServiceGiveList) {
        this.maintaiServiceGiveList = maintaiServiceGiveList;
    }

    public void setMaintaiServiceResBean(List<MaintaiServiceResBeanBean> maintaiServiceResBean) {
        this.maintaiServiceResBean = maintaiServiceResBean;
    }

    /**
     * One ticket from the give list. Every field, including ruleFull and ruleReduce, is an
     * unparsed String, so a caller has to convert these before doing any arithmetic.
     */
    public static class MaintaiServiceGiveListBean implements Serializable{
        private String ruleFull;
        private String ruleReduce;
        private String ticketId;
        private String ticketMold;
        private String ticketName;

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
    }

    /**
     * One service entry. Its identifying fields are Strings that are passed through unchanged.
     */
    public static class MaintaiServiceResBeanBean implements Serializable{
        private String id;
        private String serviceCode;
        private String serviceImg;
        private String serviceName;
        /**
         * A primitive double, so a price that was never set reads as 0.0 rather than null.
         */
        private double servicePrice;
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

        public double getServicePrice() {
            return servicePrice;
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

        public void setServicePrice(double servicePrice) {
            this.servicePrice = servicePrice;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }
}

/*
 * Serializable holder for one ticket's details: channel, id, name, the full and reduce rule
 * amounts, application name, link address, URLs and a mold code. The outer class only wraps the
 * nested TicketInfoBean. That bean is null until setTicketInfo runs, so readers must check it
 * before calling its getters.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

public class RefundVoucherRes implements Serializable {

    private TicketInfoBean ticketInfo;

    public TicketInfoBean getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(TicketInfoBean ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    /**
     * The nested bean implements Serializable as well, since serializing the outer object would
     * throw NotSerializableException on a non-serializable field.
     */
    public static class TicketInfoBean implements Serializable {

        private String channel;
        private String ticketId;
        private String ticketName;
        /**
         * Both rule amounts are int here, while the voucher beans in StoreActivityQueryRes hold
         * fields of the same names as double, so moving values between them needs a conversion.
         */
        private int ruleReduce;
        private int ruleFull;
        private String applicationName;
        private String linkAddress;
        private String url;
        private String imageUrl;
        /**
         * Kept as a raw string with no isFree or isVIP helpers like those in
         * StoreActivityQueryRes, so callers compare the code themselves.
         */
        private String ticketMold;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public int getRuleReduce() {
            return ruleReduce;
        }

        public void setRuleReduce(int ruleReduce) {
            this.ruleReduce = ruleReduce;
        }

        public int getRuleFull() {
            return ruleFull;
        }

        public void setRuleFull(int ruleFull) {
            this.ruleFull = ruleFull;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTicketMold() {
            return ticketMold;
        }

        public void setTicketMold(String ticketMold) {
            this.ticketMold = ticketMold;
        }
    }
}

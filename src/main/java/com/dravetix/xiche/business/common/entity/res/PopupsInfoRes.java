/*
 * Carries a list of popups on top of HttpResHeader, each with its image, link, priority and the
 * tickets tied to it. Both PopupsInfo and its nested TicketListBean are mutable beans with no
 * logic beyond get and set. Neither data nor ticketList is initialized, so both read null until
 * set.
 */
package com.dravetix.xiche.business.common.entity.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;
import java.util.List;

/**
 * 获取弹窗的相关信息
 */

public class PopupsInfoRes extends HttpResHeader {

    /**
     * Null until setData runs; iterating getData() before then throws NullPointerException.
     */
    private List<PopupsInfo> data;

    public List<PopupsInfo> getData() {
        return data;
    }

    public void setData(List<PopupsInfo> data) {
        this.data = data;
    }

    /**
     * Each popup itself extends HttpResHeader and is Serializable, so it carries the inherited
     * members too.
     */
    public static class PopupsInfo extends HttpResHeader implements Serializable {
        private String applicationName;
        private String applicationType;
        private String channel;
        private String channelCode;
        /**
         * id and popupsPriority are ints, so unset values read as 0, while the String fields read
         * null.
         */
        private int id;
        private String linkAddress;
        private String popupsCode;
        private String popupsImgUrl;
        private String popupsName;
        /**
         * Priority is only stored; this class never sorts or compares popups by it.
         */
        private int popupsPriority;
        private String popupsType;

        /**
         * Null until setTicketList is called; tickets point back through their own popupsCode
         * string, which nothing here checks against the enclosing popupsCode.
         */
        private List<TicketListBean> ticketList;

        public String getApplicationName() {
            return applicationName;
        }

        public String getApplicationType() {
            return applicationType;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public int getId() {
            return id;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getPopupsCode() {
            return popupsCode;
        }

        /**
         * The image URL and link address are stored as plain strings; nothing here validates their
         * format.
         */
        public String getPopupsImgUrl() {
            return popupsImgUrl;
        }

        public String getPopupsName() {
            return popupsName;
        }

        public int getPopupsPriority() {
            return popupsPriority;
        }

        public String getPopupsType() {
            return popupsType;
        }

        /**
         * Returns the live list or null; no defensive copy is made.
         */
        public List<TicketListBean> getTicketList() {
            return ticketList;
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

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setPopupsCode(String popupsCode) {
            this.popupsCode = popupsCode;
        }

        public void setPopupsImgUrl(String popupsImgUrl) {
            this.popupsImgUrl = popupsImgUrl;
        }

        public void setPopupsName(String popupsName) {
            this.popupsName = popupsName;
        }

        public void setPopupsPriority(int popupsPriority) {
            this.popupsPriority = popupsPriority;
        }

        public void setPopupsType(String popupsType) {
            this.popupsType = popupsType;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setTicketList(List<TicketListBean> ticketList) {
            this.ticketList = ticketList;
        }

        /**
         * One ticket attached to a popup; every field, id included, is a String here, unlike the
         * int id of PopupsInfo.
         */
        public static class TicketListBean implements Serializable {
            private String id;
            private String popupsCode;
            /**
             * state is kept as text, with no meaning assigned to it in this class.
             */
            private String state;
            private String ticketId;
            private String ticketName;

            public String getId() {
                return id;
            }

            public String getPopupsCode() {
                return popupsCode;
            }

            public String getState() {
                return state;
            }

            public String getTicketId() {
                return ticketId;
            }

            public String getTicketName() {
                return ticketName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPopupsCode(String popupsCode) {
                this.popupsCode = popupsCode;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }
        }
    }
}

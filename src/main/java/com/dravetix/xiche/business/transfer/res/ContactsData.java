/*
 * One rider contact, read from responses and also sent, through the HttpReqHeader base, as the
 * body of an edit request, which is why every field has a setter.
 */
package com.dravetix.xiche.business.transfer.res;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 乘车人（联系人）；修改联系人时也作为请求体发送
 */
public class ContactsData extends HttpReqHeader {

    private String id;
    private String contactName;
    private String contactPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Puts name and phone on one line separated by two spaces; a null part appears as the text
     * null.
     */
    public String getContactNameAndContactPhone() {
        return contactName + "  " + contactPhone;
    }
}

/*
 * Sends the new contact's name and phone, both fixed at construction with no setters. Neither
 * value is checked here.
 */
package com.dravetix.xiche.business.transfer.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

/**
 * 新增联系人请求
 */
public class ContactReq extends HttpReqHeader {

    private String contactName;
    private String contactPhone;

    public ContactReq(String contactName, String contactPhone) {
        this.contactName = contactName;
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}

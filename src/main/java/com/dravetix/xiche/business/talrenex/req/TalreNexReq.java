/*
 * Request body for adding or updating a card record: an id (set by the popup only for updates),
 * the card number, an optional phone and a state string. State starts as "1" unless setState
 * changes it, and the popup never changes it.
 */
package com.dravetix.xiche.business.talrenex.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class TalreNexReq extends HttpReqHeader {

    private String id;
    private String talreNex;
    private String talreNexPhoneNo;
    private String state = "1";

    public String getId() {
        return id;
    }

    public String getTalreNex() {
        return talreNex;
    }

    public String getTalreNexPhoneNo() {
        return talreNexPhoneNo;
    }

    public String getState() {
        return state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTalreNex(String talreNex) {
        this.talreNex = talreNex;
    }

    public void setTalreNexPhoneNo(String talreNexPhoneNo) {
        this.talreNexPhoneNo = talreNexPhoneNo;
    }

    public void setState(String state) {
        this.state = state;
    }
}

/*
 * Holds a tag record: a ticket id plus two image references, one for the checked state and one for
 * the unchecked state, with pass-through getters and setters and no other logic.
 */
package com.dravetix.xiche.business.carwash.res;

import java.io.Serializable;

public class TagListRes implements Serializable{

    private String ticketId;
    private String checkImage;
    private String uncheckImage;

    public String getCheckImage() {
        return checkImage;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUncheckImage() {
        return uncheckImage;
    }

    public void setCheckImage(String checkImage) {
        this.checkImage = checkImage;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setUncheckImage(String uncheckImage) {
        this.uncheckImage = uncheckImage;
    }
}

/*
 * Query request identifying one violation ticket by plate number, punish code, punish date and
 * fine amount. All four are strings.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class PeccancyTicketQueryReq extends HttpReqHeader {
    /**
     * The fine is a String here but a double in PeccancyTicketCreateReq, so the caller formats it
     * as text.
     */
    private String fineAmount;
    private String plateNumber;
    private String punishCode;
    private String punishDate;

    public String getFineAmount() {
        return fineAmount;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPunishCode() {
        return punishCode;
    }

    public String getPunishDate() {
        return punishDate;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPunishCode(String punishCode) {
        this.punishCode = punishCode;
    }

    public void setPunishDate(String punishDate) {
        this.punishDate = punishDate;
    }
}

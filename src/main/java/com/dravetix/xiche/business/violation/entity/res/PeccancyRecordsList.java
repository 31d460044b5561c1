/*
 * Holds one violation record as five strings, for points deducted, fine, behaviour, site and time,
 * plus a public isCheck flag.
 */
package com.dravetix.xiche.business.violation.entity.res;

import java.io.Serializable;

public class PeccancyRecordsList implements Serializable {

    private String deduction;
    private String fine;
    /**
     * Field and accessor names keep their underscores, as in getPeccancy_beh.
     */
    private String peccancy_beh;
    private String peccancy_site;
    private String peccancy_time;
    /**
     * Not part of the record data: a public field that starts false and is read and written
     * directly, with no getter or setter.
     */
    public boolean isCheck = false;

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getPeccancy_beh() {
        return peccancy_beh;
    }

    public void setPeccancy_beh(String peccancy_beh) {
        this.peccancy_beh = peccancy_beh;
    }

    public String getPeccancy_site() {
        return peccancy_site;
    }

    public void setPeccancy_site(String peccancy_site) {
        this.peccancy_site = peccancy_site;
    }

    public String getPeccancy_time() {
        return peccancy_time;
    }

    public void setPeccancy_time(String peccancy_time) {
        this.peccancy_time = peccancy_time;
    }
}

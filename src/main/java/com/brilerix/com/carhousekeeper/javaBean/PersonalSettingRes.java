/*
 * Response body that adds three string fields to HttpResHeader: a head portrait value, an autoins
 * date and a car registration date. Each has a plain getter and setter and stays null until set.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class PersonalSettingRes extends HttpResHeader {
    private String userHeadPortrait;
    private String autoinsDate;
    private String carDateReg;

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getAutoinsDate() {
        return autoinsDate;
    }

    public void setAutoinsDate(String autoinsDate) {
        this.autoinsDate = autoinsDate;
    }


    public String getCarDateReg() {
        return carDateReg;
    }

    public void setCarDateReg(String carDateReg) {
        this.carDateReg = carDateReg;
    }
}

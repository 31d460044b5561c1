/*
 * Request header extended with one imgPlate string, stored and returned as given.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class GetBannerReq extends HttpReqHeader {
    private String imgPlate;

    public String getImgPlate() {
        return imgPlate;
    }

    public void setImgPlate(String imgPlate) {
        this.imgPlate = imgPlate;
    }
}

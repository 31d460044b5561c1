/*
 * One insurer entry: code, name and imgUrl, all strings. Serializable, so a chosen entry can be
 * put in an Intent extra.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class InsurerQueryList implements Serializable {
    private String code;
    private String imgUrl;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

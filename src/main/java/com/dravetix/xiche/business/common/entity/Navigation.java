/*
 * Serializable holder for a navigation entry with four string fields. The constructor sets all
 * four, and setters can replace each one.
 */
package com.dravetix.xiche.business.common.entity;

import java.io.Serializable;

/**
 * Description: 导航实体
 */

public class Navigation implements Serializable {
    private String pack;
    private String name;
    private String id;
    private String apkUrl;//地图安装包下载地址

    /**
     * The arguments come in the order id, name, pack, url, which differs from the field order. A
     * swapped argument still compiles, because every parameter is a String.
     */
    public Navigation(String id, String name, String pack,String url) {
        this.id = id;
        this.name = name;
        this.pack = pack;
        apkUrl = url;
    }
    public String getApkUrl() {
        return apkUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPack() {
        return pack;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }
}

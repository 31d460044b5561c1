/*
 * Carries a single image address string; unlike the response classes that extend HttpResHeader, it
 * has no header fields of its own.
 */
package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

/**
 * desc   : 获取新人礼包详情地址实体
 */
public class QueryNewUserVoucherRes implements Serializable {
    private String storeDetailImgUrl;

    public String getStoreDetailImgUrl() {
        return storeDetailImgUrl;
    }

    public void setStoreDetailImgUrl(String storeDetailImgUrl) {
        this.storeDetailImgUrl = storeDetailImgUrl;
    }

}

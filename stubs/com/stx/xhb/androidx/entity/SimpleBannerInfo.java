// Stand-in for com.stx.xhb.androidx.entity.SimpleBannerInfo (XBanner library, not served by any
// registry): a banner item that gives only its image URL.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}

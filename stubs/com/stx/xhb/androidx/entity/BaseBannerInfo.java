// Stand-in for com.stx.xhb.androidx.entity.BaseBannerInfo (XBanner library, not served by any registry):
// an item an XBanner shows.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}

package com.brilerix.com.carhousekeeper.activity;

/** A banner's or an article's page: extra "banner" is its address. */
public class BannerDetailsActivity extends SettingWebActivity {
    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("banner");
    }
}

package com.brilerix.com.carhousekeeper.activity;

/** The rescue, claims and car-loan pages of the home screen: a titled web page ("title", "URL"). */
public class RescueClaimsActivity extends SettingWebActivity {
}

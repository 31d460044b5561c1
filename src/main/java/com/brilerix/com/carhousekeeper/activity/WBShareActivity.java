package com.brilerix.com.carhousekeeper.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪微博分享回调activity
 */

public class WBShareActivity extends WBShareCallBackActivity {
}

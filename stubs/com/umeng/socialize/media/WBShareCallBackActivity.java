// Stand-in for Umeng Share's WBShareCallBackActivity (not served here): the screen Weibo returns to after a share;
// with no Weibo client it only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

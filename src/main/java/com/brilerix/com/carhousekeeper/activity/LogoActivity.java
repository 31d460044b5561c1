/*
 * Marks the guide as seen in shared preferences, then shows the first guide fragment in the logo
 * container.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.view.View;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.fragment.LogoFragmentOne;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

/** The first start's guide page; once seen ("logo" = "1"), the start goes straight home. */
public class LogoActivity extends BaseActivity {
    @Override
    protected void initView() {
        // Written as soon as the screen builds, before any guide page shows, so leaving the guide
        // midway still counts as seen.
        SharedPrefUtils.saveEntity("logo", "1");
        getSupportFragmentManager().beginTransaction().replace(R.id.logoContent, new LogoFragmentOne()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logo;
    }

    @Override
    public void onClick(View v) {
    }
}

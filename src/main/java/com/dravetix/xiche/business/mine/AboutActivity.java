package com.dravetix.xiche.business.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import app.util.DateUtils;

/**
 * 关于APP Activity
 */

public class AboutActivity extends BaseActivity {

    private TextView about_app_version;
    private TextView about_copyright;

    @Override
    public void initViews(Bundle savedInstanceState) {

        setTitle(R.string.activity_about);
        about_app_version = findViewById(R.id.about_app_version);
        about_copyright = findViewById(R.id.about_copyright);
        // The version is a fixed literal, so this label reads "v3.0.0" whatever build is
        // installed.
        about_app_version.setText(String.format("v%1$s", "3.0.0"));
        about_copyright.setText(String.format(getString(R.string.app_copyright), DateUtils.currentYear()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}

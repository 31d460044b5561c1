/*
 * Activity whose only content is a WebViewFragment. initViews creates the fragment, adds it into
 * the layout's R.id.cnscrollview container and shows it, and the static startActivity launches
 * this screen from any BaseActivity.
 */
package com.dravetix.xiche.business.news;

import android.os.Bundle;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import app.webview.WebViewFragment;

import app.util.FragmentUtils;

/**
 * Screen that only hosts the news web fragment.
 */
public class NewsActivity extends BaseActivity {

    private WebViewFragment mNewsFragment;

    public static void startActivity(BaseActivity activity){
        activity.startActivity(NewsActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mNewsFragment = WebViewFragment.newInstance();
        // That container id must exist in the layout returned by getLayoutId.
        FragmentUtils.addFragment(getSupportFragmentManager(), mNewsFragment, R.id.cnscrollview);
        FragmentUtils.showFragment(mNewsFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.incliude_layout;
    }
}

package com.dravetix.xiche.business.news;

import android.os.Bundle;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import news.NewsFragment;

import app.util.FragmentUtils;

/**
 * Screen that only hosts a NewsFragment.
 */
public class NewsActivity extends BaseActivity {

    private NewsFragment mNewsFragment;

    /**
     * Convenience launcher, so callers need not reference the class literal themselves.
     */
    public static void startActivity(BaseActivity activity){
        activity.startActivity(NewsActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mNewsFragment = NewsFragment.newInstance();
        // The fragment is added into the container view inside the layout returned by getLayoutId,
        // so that view must exist in this layout.
        FragmentUtils.addFragment(getSupportFragmentManager(), mNewsFragment, R.id.cnscrollview);
        FragmentUtils.showFragment(mNewsFragment);
    }

    @Override
    public int getLayoutId() {
        // Must contain the cnscrollview container that initViews adds the fragment to.
        return R.layout.incliude_layout;
    }
}

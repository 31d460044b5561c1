/*
 * Hosts a StoreChannelFragment and refreshes it when the screen resumes, if other code has asked
 * for that. A public static isRefresh flag carries the request. It is cleared when the view is set
 * up, and in onResume it is cleared first and then the fragment's onRefreshing runs. Activity
 * results are passed on to the fragment as well.
 */
package com.dravetix.xiche.business.store;

import android.content.Intent;
import android.os.Bundle;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import app.carwash.store.StoreChannelFragment;

import androidx.annotation.Nullable;

import app.util.CommonUtils;
import app.util.FragmentUtils;

public class StoreChannelActivity extends BaseActivity{

    /** 标识是否刷新数据 **/
    public static boolean isRefresh;

    private StoreChannelFragment mStoreChannelFragment;

    public static void startActivity(BaseActivity context){
        if(context == null)
            return;
        Intent intent = new Intent(context,StoreChannelActivity.class);
        CommonUtils.startPage(context,intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Clears a request left from an earlier instance, so the first resume of a new screen does
        // not trigger a refresh.
        isRefresh = false;
        mStoreChannelFragment = StoreChannelFragment.newInstance();
        FragmentUtils.addFragment(getSupportFragmentManager(),mStoreChannelFragment, R.id.cnscrollview);
        FragmentUtils.showFragment(mStoreChannelFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the fragment can handle requests it started. This depends on
        // initViews having already created mStoreChannelFragment.
        mStoreChannelFragment.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh){
            // The flag is cleared before onRefreshing runs, so one request leads to one refresh.
            isRefresh = false;
            mStoreChannelFragment.onRefreshing();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_fragments;
    }
}

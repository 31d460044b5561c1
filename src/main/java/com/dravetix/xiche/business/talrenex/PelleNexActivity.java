/*
 * Hosts the oil-card recharge flow in a single PelleNexFragment, preloaded with a card when the
 * caller passes one. The activity forwards activity results and restarts to that fragment.
 */
package com.dravetix.xiche.business.talrenex;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.talrenex.res.TalreNexListData;

import app.pellenex.PelleNexFragment;
import app.util.FragmentUtils;

/**
 * 油卡充值
 */
public class PelleNexActivity extends BaseMVVMActivity {

    private TalreNexListData.LocalTalreNexListData mTalreNexListData;

    public static void startActivity(BaseActivity activity) {
        startActivity(activity, null);
    }

    /**
     * A null activity is ignored; the card is stored under "ARG_0" only when given, and initViews
     * reads the same key.
     */
    public static void startActivity(BaseActivity activity, TalreNexListData.LocalTalreNexListData talreNexListData) {
        if (activity == null) return;
        Bundle bundle = new Bundle();
        if (talreNexListData != null) bundle.putSerializable("ARG_0", talreNexListData);
        activity.startActivity(PelleNexActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pellenex;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("充值油卡");
        setBgWhite();

        // mTalreNexListData may be null when no card was passed in. The fragment is added, shown
        // and told it is visible, because it refreshes on onHiddenChanged(false).
        mTalreNexListData = (TalreNexListData.LocalTalreNexListData) getSerializable("ARG_0");
        mPelleNexFragment = PelleNexFragment.newInstance(mTalreNexListData,false);
        FragmentUtils.addFragment(getSupportFragmentManager(), mPelleNexFragment, R.id.pellenex_layout);
        FragmentUtils.showFragment(mPelleNexFragment);
        mPelleNexFragment.onHiddenChanged(false);
    }

    @Override
    public void observe() {

    }

    /**
     * Assigned in initViews and null before it runs, which is why the forwarding methods below
     * check it.
     */
    private PelleNexFragment mPelleNexFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is also forwarded to the fragment after the base class has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPelleNexFragment != null) {
            mPelleNexFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Fragments have no onRestart callback of their own, so the activity calls the fragment's
        // onRestart method directly.
        if (mPelleNexFragment != null) mPelleNexFragment.onRestart();
    }
}

/*
 * Pairs each screen with a presenter. onCreate gets it from initPresenter and binds the activity
 * as its view before super.onCreate runs, so the presenter is ready during initViews. onDestroy
 * calls onComplete and clears it after the base teardown.
 */
package com.dravetix.xiche.base.activity;

import android.os.Bundle;

import app.loading.LoadingView;

import com.dravetix.xiche.mvp.presenter.BasePresenter;

import androidx.annotation.NonNull;

/**
 * activity基类
 */

public abstract class BaseMvpActivity <V extends LoadingView,P extends BasePresenter<V>> extends BaseActivity implements LoadingView{

    public P presenter;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        presenter = initPresenter();
        if (null != presenter) {
            // The unchecked cast relies on the subclass implementing V.
            presenter.onResult((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onComplete();
            presenter = null;
        }
    }

    /**
     * May return null, in which case no presenter is bound or released.
     */
    public abstract P initPresenter() ;

    @Override
    public void showLoadding() {
        super.showLoadding();
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
    }
}

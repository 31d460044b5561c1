/*
 * Binds a presenter to the activity's lifecycle. onCreate asks the subclass for the presenter and
 * hands it this activity as its view before the base onCreate runs. onDestroy calls the
 * presenter's onComplete and then drops the reference.
 */
package com.dravetix.xiche.base.fragment;

import android.os.Bundle;

import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;
import androidx.annotation.Nullable;

public abstract class BaseMvpFragmentActivity<V extends LoadingView, P extends BasePresenter<V>> extends BaseActivity
        implements LoadingView {

    public P presenter;

    public abstract P initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = initPresenter();
        // Unchecked cast: the subclass must itself implement V, or the presenter meets a
        // ClassCastException when it uses the view.
        if (null != presenter) presenter.onResult((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onComplete();
        }
        presenter = null;
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
    }
}

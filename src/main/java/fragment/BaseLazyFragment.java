/*
 * Maps the base page's hooks onto three subclass steps. initView(View) ignores the root view and
 * calls initView(), and init() calls initObserver() before initListener().
 */
package fragment;

import android.view.View;

import app.base2.VisibleHintFragment;

/**
 * A page built in three steps (views, observers, listeners) once its layout is inflated; its data is
 * loaded by checkNet/onLoadData when the page decides it is shown.
 */
public abstract class BaseLazyFragment extends VisibleHintFragment {

    public abstract void initView();

    public abstract void initObserver();

    public abstract void initListener();

    @Override
    public void initView(View rootView) {
        initView();
    }

    @Override
    public void init() {
        initObserver();
        initListener();
    }

    /**
     * Nothing is needed before or after the views here, so these hooks stay empty for subclasses
     * to override.
     */
    @Override
    public void initBeforeView() {
    }

    @Override
    public void initAfterView() {
    }
}

/*
 * Fragment base whose init step only calls the subclass's loadContent and whose view setup does
 * nothing.
 */
package app.base;

import android.view.View;

import app.base2.VisibleHintFragment;

public abstract class SimpleBaseFragment extends VisibleHintFragment {
    @Override
    public void initView(View view) {
    }

    @Override
    public void init() {
        loadContent();
    }

    public abstract void loadContent();
}

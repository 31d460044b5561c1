/*
 * Presenter for the map contract whose attach and detach do nothing.
 */
package app.presenter;

import contract.MapContract;

public class StubPresenter extends MapContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

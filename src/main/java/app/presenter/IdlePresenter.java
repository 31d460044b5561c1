/*
 * Empty presenter for EmptyContract; its attach and detach hooks do nothing.
 */
package app.presenter;

import contract.EmptyContract;

public class IdlePresenter extends EmptyContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

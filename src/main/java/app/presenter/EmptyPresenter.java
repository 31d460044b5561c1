/*
 * Supplies a BackActivityContract presenter whose attach and detach hooks do nothing.
 */
package app.presenter;

import contract.BackActivityContract;

public class EmptyPresenter extends BackActivityContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

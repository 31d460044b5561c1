/*
 * Presenter for the order contract whose attach and detach hooks do nothing.
 */
package app.presenter;

import contract.MyOrderContract;

public class SimplePresenter extends MyOrderContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

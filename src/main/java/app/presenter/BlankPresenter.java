/*
 * Does nothing for the ExpediteSuccessContract screen: its attach and detach hooks are empty.
 */
package app.presenter;

import contract.ExpediteSuccessContract;

public class BlankPresenter extends ExpediteSuccessContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }
}

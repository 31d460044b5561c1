/*
 * Pairs an empty presenter with a view, here named View rather than View2, that can go back, open
 * the expedited service screen for an order or return to the main screen.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface ExpediteSuccessContract {
    abstract class Presenter extends BasePresenter<View> {
    }

    interface View extends LoadingView {
        void backAct();

        void toExpeditedServiceAct(String serviceType,String maintOrderNo);

        void backMianActivity();
    }

}

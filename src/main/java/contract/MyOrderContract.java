/*
 * Pairs an empty presenter with a view that can open the order screen.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface MyOrderContract {
    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends LoadingView {
        void toMyOderActivity();
    }

}

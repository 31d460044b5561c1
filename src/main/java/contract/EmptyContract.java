/*
 * Declares a presenter and a view that add nothing beyond what BasePresenter and LoadingView
 * provide.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface EmptyContract {

    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends LoadingView {

    }

}

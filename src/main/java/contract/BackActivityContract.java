/*
 * Declares a presenter that adds nothing to BasePresenter, paired with a view whose only extra
 * ability is going back.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface BackActivityContract {

    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends LoadingView {
         void backActivity();

    }

}

/*
 * Pairs a presenter that checks login, logs out and reports the account with a view that toggles
 * its log out button, clears cache and handles logout.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface SettingsContract {

    abstract class Presenter extends BasePresenter<View2> {
        public abstract boolean isLogin();

        public abstract void logout();

        public abstract String getLoginAccount();
    }

    interface View2 extends LoadingView {

        void VisibilityLogOutBut(boolean visity);

        void clearCache();

        void LoginOut();
    }

}

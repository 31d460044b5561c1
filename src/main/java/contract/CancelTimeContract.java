/*
 * Pairs a presenter that loads a cancel time and a guidance image with a view that shows the time
 * text and moves on to guidance.
 */
package contract;

import android.widget.ImageView;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface CancelTimeContract {

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadCancelTime();

        public abstract void loadGuidanceImage(String carWashOrderNo, ImageView guideImg);
    }

    interface View2 extends LoadingView {
        void setCancelTimeTex(String canTime);

        void toGuidanceAct();
    }

}

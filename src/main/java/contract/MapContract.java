/*
 * Pairs an empty presenter with a view that centres a map and turns text into a Bitmap.
 */
package contract;

import android.graphics.Bitmap;

import app.loading.LoadingView;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

public interface MapContract {
    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends LoadingView {

        /**
         * Takes longitude before latitude.
         */
        void setMapCenter(double longitude,double latitude);

        Bitmap ConvertViewtoBitmap(String text);
    }

}

/*
 * Pairs a presenter that shares H5 content from an EXH5ShareValueData with a view that receives
 * share URL text.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.common.entity.h5.EXH5ShareValueData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

/**
 * 分享模块（契约类）
 */
public interface ShareContract {

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 分享 H5 内容
         */
        public abstract void shareH5Content(EXH5ShareValueData shareData);

    }

    interface View2 extends LoadingView {
        void setShareUrl(String text);
    }
}

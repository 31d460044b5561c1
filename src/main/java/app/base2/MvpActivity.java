/*
 * Fragment base that creates its presenter in onCreate, attaches itself to it as the view, and
 * detaches it in onDestroy. Loading dialog requests are not applied directly: showLoadding and
 * hideLoadding post a message to handler, and handleMessage shows or dismisses the dialog only
 * while self is present and not finishing.
 */
package app.base2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import app.loading.LoadingView;

import com.dravetix.xiche.mvp.presenter.BasePresenter;
import com.dravetix.xiche.util.LoadingDialog;

public abstract class MvpActivity<V extends LoadingView, P extends BasePresenter<V>> extends LazyLoadFragment implements LoadingView {
    public P presenter;
    private LoadingDialog loadingDialog;
    public static final int SHOW_LOADING = 2;
    public static final int HIDE_LOADING = 3;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = initPresenter();
        if (this.presenter != null) {
            // The cast is unchecked, so a subclass must itself implement V for the presenter to
            // receive the right type.
            this.presenter.onResult((V) this);
        }
        loadingDialog = new LoadingDialog(getActivity());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.presenter != null) {
            this.presenter.onComplete();
            this.presenter = null;
        }
    }
    public abstract P initPresenter();
    @Override
    public void showLoadding() {
        // Returns quietly while the dialog is not yet built, as before onCreate, or when self is
        // null.
        if (self ==null||loadingDialog==null){
           return;
        }
        setLoadingDialog(SHOW_LOADING);
    }

    @Override
    public void hideLoadding() {
        if (self ==null||loadingDialog==null){
            return;
        }
        setLoadingDialog(HIDE_LOADING);
    }
    private void sendLoadingMessage(int type) {
        handler.sendEmptyMessage(type);
    }
    public void setLoadingDialog(final int type) {
        // The caller only posts the message; the dialog itself is always shown or dismissed
        // in handleMessage on the handler's thread.
        sendLoadingMessage(type);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages are handled on that thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    if (self !=null&& !self.isFinishing()) {
                        // The isShowing checks mean a repeated show or hide request does nothing.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                    break;
                case HIDE_LOADING:
                    if (self !=null&& !self.isFinishing()) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}

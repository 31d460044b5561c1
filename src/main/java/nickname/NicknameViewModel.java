/*
 * Sends a nickname change on an IO thread and posts the server's answer to the main thread through
 * setData. Errors go to accept, which only hides the loading indicator.
 */
package nickname;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.user.javabean.req.EditNickNameReq;

import app.http.ApiClient;
import app.net.viewmodel.BaseViewModel;
import app.user.api2.EditNickNameApi;

/**
 * 修改昵称: the data is the server's answer whether it succeeded or not, its data holding the
 * message to show.
 */
public class NicknameViewModel extends BaseViewModel<BaseResT<String>> {

    public void updateNickname(String nickName) {
        // The subscription is handed to addRequestWithLoading. This view model is itself the error
        // consumer, so failures reach accept below.
        addRequestWithLoading(ApiClient.getInstance().createJsonService(EditNickNameApi.class)
                .editNickName(new EditNickNameReq(nickName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this));
    }

    /**
     * A failed request leaves the last answer in place, since the page reads every answer it gets.
     */
    @Override
    public void accept(Throwable throwable) {
        hideLoading();
    }
}

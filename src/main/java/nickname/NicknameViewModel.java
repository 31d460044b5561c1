package nickname;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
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
        addRequestWithLoading(ApiClient.getInstance().createJsonService(EditNickNameApi.class)
                .editNickName(new EditNickNameReq(nickName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, this));
    }

    /**
     * A failed request gives the page a failed answer holding the no-network message, since the
     * page reads every answer it gets and can't take none.
     */
    @Override
    public void accept(Throwable throwable) {
        BaseResT<String> failed = new BaseResT<>();
        failed.setData(CNApplication.getInstance().getString(R.string.state_nonet));
        setData(failed);
    }
}

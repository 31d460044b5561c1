/*
 * Declares a phone check contract: the presenter requests a code with no arguments, and the view
 * shows a tip for a mobile number.
 */
package contract;

import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

public interface PhoneVerifyContract {
    @SuppressWarnings("RedundantModifier")
    public interface PhoneVerifyView extends LoadingView {
        // 显示验证提示信息
        void showVerifyTip(String mobile);
    }

    public abstract class PhoneVerifyPresenter extends BasePresenter<PhoneVerifyView> {
        // 请求手机验证码
        public abstract void requestPhoneCode();
    }
}

package contract;

import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

/**
 * 微信绑定Contract
 */
public interface WxBindContract {

    /**
     * 微信绑定View接口
     */
    interface WxBindView extends LoadingView {
        /**
         * Starts the countdown for resending the SMS code once a code has been requested.
         */
        void triggerVerificationCodeTime();
        /**
         * Hands the WeChat identity back to the view so it can continue the bind flow.
         */
        void toWxBind(String openid, String unionid, String nickName);
        /**
         * Closes the screen when the bind is finished.
         */
        void finishAct();
    }

    /**
     * 微信绑定Presenter抽象类
     */
    abstract class WxBindPresenter extends BasePresenter<WxBindView> {

        /**
         * 发送验证码
         *
         * @param phone 手机号
         */
        public abstract void sendSmsCode(String phone);

        /**
         * 检查手机号是否已注册
         *
         * @param phone 手机号
         */
        public abstract void checkPhoneRegistered(String phone);

        /**
         * 校验验证码
         *
         * @param code 验证码
         */
        public abstract void checkSmsCode(String code);

        /**
         * 获取用户输入的手机号
         */
        public abstract String getPhoneNumber();

        /**
         * 绑定微信
         *
         * @param phone    手机号
         * @param code     验证码
         * @param openid   微信openid
         * @param unionid  微信unionid
         * @param nickName 微信昵称
         */
        public abstract void verifyAndBind(String phone, String code, String openid, String unionid, String nickName);

        /**
         * 直接绑定微信
         *
         * @param phone    手机号
         * @param openid   微信openid
         * @param unionid  微信unionid
         * @param nickName 微信昵称
         */
        public abstract void bindWeChat(String phone, String openid, String unionid, String nickName, String headImgUrl);
    }
}

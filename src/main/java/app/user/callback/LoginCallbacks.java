/*
 * Groups empty nested classes that each bind one view-model base class to a login-related response
 * type, so callers can create typed holders for login, image-code checks, VIP status and the
 * switch list. The nested classes add no members and share no state.
 */
package app.user.callback;

import com.dravetix.xiche.business.common.entity.res.SwitAllListResData;
import com.dravetix.xiche.business.user.login.res.CheckImgCodeRes;
import com.dravetix.xiche.business.user.login.res.GetImgCodeRes;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.business.user.login.res.LoginDataRes;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.HeaderRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

/**
 * login call back
 */

public class LoginCallbacks {

    //登录
    public static class LoginDataCall extends HeaderRequestViewModel<LoginDataRes> {
    }

    /**
     * The only nested class built on ListRequestViewModel, binding it to SwitAllListResData.
     */
    public static class SwitchListCall extends ListRequestViewModel<SwitAllListResData> {
    }

    //校验图形验证码
    public static class CheckImgCodeCall extends BaseResponseViewModel<CheckImgCodeRes> {
    }

    //获取验证码
    public static class GetImgCodeCall extends BaseResponseViewModel<GetImgCodeRes> {
    }

    //判断用户是否是vip
    public static class IsVipCall extends BaseResponseViewModel<IsVIPRRes> {
    }
}

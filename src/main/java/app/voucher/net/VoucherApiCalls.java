/*
 * Gives each response type its own concrete, empty subclass of one of three request view-model
 * bases. The groups are: plain-response calls on BaseResponseViewModel, header-aware calls on
 * HeaderRequestViewModel, and two boolean calls on BooleanRequestViewModel. None adds members, so
 * all request and response behaviour comes from the chosen base class with its type argument.
 */
package app.voucher.net;

import com.dravetix.xiche.base.javabean.BaseResBoolean;
import com.dravetix.xiche.business.carwash.res.GetCashCouponInfoRes;
import com.dravetix.xiche.business.store.res.QueryNewUserVoucherRes;
import com.dravetix.xiche.business.store.res.TakeNewUserVoucherRes;
import com.dravetix.xiche.business.user.javabean.res.CrosTokenRes;
import com.dravetix.xiche.business.user.login.res.ExchangeRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.CheckTaskRes;

import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.HeaderRequestViewModel;
import app.net.viewmodel.BaseResponseViewModel;

public class VoucherApiCalls {

    public static class CheckTaskCall extends BaseResponseViewModel<CheckTaskRes> {
    }
    public static class ExchangeCall extends HeaderRequestViewModel<ExchangeRes> {
    }
    public static class QueryNewUserVoucherCall extends BaseResponseViewModel<QueryNewUserVoucherRes> {
    }
    public static class TakeNewUserVoucherCall extends HeaderRequestViewModel<TakeNewUserVoucherRes> {
    }
    public static class CashCouponInfoCall extends BaseResponseViewModel<GetCashCouponInfoRes> {
    }
    public static class CategoryInfoCall extends BaseResponseViewModel<CategoryInfoByServiceCodeRes> {
    }

    /**
     * Uses the header-aware base with a plain BaseResBoolean payload, unlike the two
     * boolean-request calls below.
     */
    public static class BaseResBooleanCall extends HeaderRequestViewModel<BaseResBoolean> {
    }

    /**
     * EmptyCallOne and EmptyCallTwo have the same base and empty bodies; only their class identity
     * differs.
     */
    public static class EmptyCallOne extends BooleanRequestViewModel {
    }

    public static class EmptyCallTwo extends BooleanRequestViewModel {
    }
    public static class CrosTokenCall extends BaseResponseViewModel<CrosTokenRes> {
    }
}

/*
 * Pairs a presenter that exchanges, selects and lists cash coupons with a view that shows the
 * list, refreshes it and reports errors.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface CashCouponContract {
    abstract class Presenter extends BasePresenter<View2> {
        public abstract void exchangeCoupon(String storeId);

        /**
         * Takes the whole list, the chosen coupon and useCashPrice as a double amount in one call.
         */
        public abstract void selectCoupon(List<GetCashCouponInfoResData> cashCouponInfoResData,GetCashCouponInfoResData couponData
                                         ,double useCashPrice);

        /**
         * memValue is a double and exchangeType a boolean; the other inputs are strings.
         */
        public abstract void getCouponList(String exchangeCode,String bindMobile,double memValue,String
                                            validity,boolean exchangeType);
    }

    interface View2 extends LoadingView {
        void manageErroLin(String erroCode);

        void addData(List<GetCashCouponInfoResData> cashCouponInfoResData);

        void refreshData();
    }

}

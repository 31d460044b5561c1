/*
 * Pairs a presenter that loads coupons with a view that takes the loaded list or an error code.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface CouponListContract {
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadCouponList();
    }

    interface View2 extends LoadingView {

        void addDataList(List<GetCashCouponInfoResData> couponInfoResDataList);

        void manageErroLin(String erroCode);
    }

}
